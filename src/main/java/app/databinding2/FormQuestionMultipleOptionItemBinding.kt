/*
 * Wraps an inflated multiple-choice drop-down row. bindValues fills only the title, the required
 * mark and the description from the question. Nothing here fills the options list or the opening
 * field; they are reachable through the aliases below. Setting question records it and then calls
 * markDirty. inflate builds the views and passes them to the constructor.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import app.forms2.models.Question
import app.labels.LabelBindingAdapter
import app.ui.text.TextBindingAdapters
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of `form_question_multiple_option_item`, a drop-down of check boxes: the title, the
 * description, the field that opens the list and the list of options.
 */
class FormQuestionMultipleOptionItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val rootLayout: View = view(R.id.rootLayout)
    /**
     * bindValues writes the question's title and required mark into this view.
     */
    val counterView: TextView = view(R.id.counterView)
    val descriptionText: TextView = view(R.id.descriptionText)
    val optionsLayout: TextInputLayout = view(R.id.optionsLayout)
    val optionsField: TextView = view(R.id.optionsField)
    val optionsList: RecyclerView = view(R.id.optionsList)
    val divider: View = view(R.id.divider)

    /** The same views under the names the click dispatchers and the selection lambda use. */
    val dropdownLayout: TextInputLayout get() = optionsLayout
    val dropdownView: TextView get() = optionsField
    val options: RecyclerView get() = optionsList

    /**
     * Nullable; with null, bindValues shows an unmarked label with a null title and a null
     * description.
     */
    var question: Question.MultipleOptionQuestion? = null
        set(value) { field = value; markDirty() }

    init {
        // No text watcher is registered, so this binding writes nothing back into the question.
        attach()
    }

    override fun bindValues() {
        val question = question
        LabelBindingAdapter.setRequiredLabel(counterView, question?.required ?: false, question?.title)
        TextBindingAdapters.setText(descriptionText, question?.description)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormQuestionMultipleOptionItemBinding {
            // Layout params come from the parent; the root joins it only when attachToParent is
            // true and parent is non-null.
            val root = inflater.inflate(R.layout.form_question_multiple_option_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormQuestionMultipleOptionItemBinding(null, root)
        }
    }
}
