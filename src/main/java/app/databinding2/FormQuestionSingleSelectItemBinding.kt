/*
 * Wraps an inflated single-choice row built on a RadioGroup. The views are looked up once.
 * bindValues fills the title label and the description from the question. This class adds no
 * buttons to the radio group, and it does not write to questionsCounter. Setting question calls
 * markDirty after storing it; inflate creates the views and the binding.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import app.forms2.models.Question
import app.labels.LabelBindingAdapter
import app.ui.text.TextBindingAdapters
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R

/**
 * Binding of `form_question_single_select_item`: the counter, the title, the description and the
 * radio group that the adapter fills with one button per option.
 */
class FormQuestionSingleSelectItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val rootLayout: View = view(R.id.rootLayout)
    /**
     * Looked up for callers; bindValues never writes to it.
     */
    val questionsCounter: AppCompatTextView = view(R.id.questionsCounter)
    val titleLabel: TextView = view(R.id.titleLabel)
    val descriptionText: TextView = view(R.id.descriptionText)
    /**
     * As a RadioGroup, it keeps at most one of its RadioButton children checked at a time.
     */
    val radioGroup: RadioGroup = view(R.id.radioGroup)
    val divider: View = view(R.id.divider)

    /** The same views under the names the option-click listener uses. */
    val unsetIcon: View get() = divider
    val unsetRipple: View get() = rootLayout
    val optionRadioGroup: RadioGroup get() = radioGroup

    var question: Question.SingleSelectionQuestion? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }

    override fun bindValues() {
        val question = question
        // The title goes to titleLabel here, not to questionsCounter.
        LabelBindingAdapter.setRequiredLabel(titleLabel, question?.required ?: false, question?.title)
        TextBindingAdapters.setText(descriptionText, question?.description)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormQuestionSingleSelectItemBinding {
            // Params come from parent; the root is added to it only on request with a non-null
            // parent.
            val root = inflater.inflate(R.layout.form_question_single_select_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormQuestionSingleSelectItemBinding(null, root)
        }
    }
}
