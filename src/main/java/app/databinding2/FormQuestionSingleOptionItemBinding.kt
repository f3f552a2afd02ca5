/*
 * Wraps an inflated single-choice drop-down row. Its views are looked up at construction.
 * bindValues fills the title label and the description from the question; it does not touch the
 * picked-option field or the option container. Setting question records it and calls markDirty.
 * inflate builds the layout and wraps it.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.forms2.models.Question
import app.labels.LabelBindingAdapter
import app.ui.text.TextBindingAdapters
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of `form_question_single_option_item`, a drop-down single choice: the title, the
 * description, the field that shows the picked option and the list of options under it.
 */
class FormQuestionSingleOptionItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val rootLayout: View = view(R.id.rootLayout)
    /**
     * Carries the question title plus its required mark, as bindValues writes them.
     */
    val dropdownLabel: TextView = view(R.id.dropdownLabel)
    val descriptionText: TextView = view(R.id.descriptionText)
    val selectedOptionLayout: TextInputLayout = view(R.id.selectedOptionLayout)
    val selectedOption: TextView = view(R.id.selectedOption)
    /**
     * A plain LinearLayout, not a RadioGroup, so it does not itself keep only one child checked.
     */
    val radioGroup: LinearLayout = view(R.id.radioGroup)
    val divider: View = view(R.id.divider)

    var question: Question.SingleOptionQuestion? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }

    override fun bindValues() {
        val question = question
        // Without a question, the label is unmarked and its title is null.
        LabelBindingAdapter.setRequiredLabel(dropdownLabel, question?.required ?: false, question?.title)
        TextBindingAdapters.setText(descriptionText, question?.description)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormQuestionSingleOptionItemBinding {
            // Params come from parent; the root is added to it only when attachToParent is true
            // and parent is non-null.
            val root = inflater.inflate(R.layout.form_question_single_option_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormQuestionSingleOptionItemBinding(null, root)
        }
    }
}
