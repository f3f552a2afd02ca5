/*
 * Wraps an inflated check-box question row. The views are looked up once. Setting question records
 * it and calls markDirty. bindValues copies only the title, the required mark and the description;
 * nothing here fills the options list. inflate creates the view tree and the binding.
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

/**
 * Binding of `form_question_multiple_select_item`: the title, the description and the list of
 * check-box options.
 */
class FormQuestionMultipleSelectItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val rootLayout: View = view(R.id.rootLayout)
    /**
     * Holds the question's title and required mark, as bindValues writes them.
     */
    val counterView: TextView = view(R.id.counterView)
    val descriptionText: TextView = view(R.id.descriptionText)
    val optionsList: RecyclerView = view(R.id.optionsList)
    val divider: View = view(R.id.divider)

    /** The error marker as the option-toggle lambda names it. */
    val emptyView: View get() = divider

    var question: Question.MultipleSelectionQuestion? = null
        set(value) { field = value; markDirty() }

    init {
        attach()
    }

    override fun bindValues() {
        val question = question
        // A null question binds as not required, with a null title.
        LabelBindingAdapter.setRequiredLabel(counterView, question?.required ?: false, question?.title)
        TextBindingAdapters.setText(descriptionText, question?.description)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormQuestionMultipleSelectItemBinding {
            // Layout params come from parent; the root is added to it only when attachToParent is
            // true and parent is non-null.
            val root = inflater.inflate(R.layout.form_question_multiple_select_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormQuestionMultipleSelectItemBinding(null, root)
        }
    }
}
