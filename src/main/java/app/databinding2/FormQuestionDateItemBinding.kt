/*
 * Binds a DateTimeQuestion to the form_question_date_item row. Setting question marks the binding
 * dirty, and bindValues then writes the required label, the description and the date. A text
 * watcher on etDate writes each edit back into the question's date. The views are looked up once,
 * when the binding is built.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import app.forms2.models.Question
import app.labels.LabelBindingAdapter
import app.ui.text.TextBindingAdapters
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of `form_question_date_item`: the title, the description and a date field, whose text
 * is written back into the question's date (two-way).
 */
class FormQuestionDateItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    /**
     * Property initializers run in declaration order before init, so every view is resolved before
     * the watcher is registered.
     */
    val rootLayout: View = view(R.id.rootLayout)
    val titleLabel: TextView = view(R.id.titleLabel)
    val descriptionText: TextView = view(R.id.descriptionText)
    val dateLayout: TextInputLayout = view(R.id.dateLayout)
    val etDate: EditText = view(R.id.etDate)
    val divider: View = view(R.id.divider)

    /** The date field's layout and field as the date-pick listener names them. */
    val titleLayout: TextInputLayout get() = dateLayout
    val titleEdit: EditText get() = etDate

    /**
     * Setting a question only marks the binding dirty; the views change when bindValues runs.
     */
    var question: Question.DateTimeQuestion? = null
        set(value) { field = value; markDirty() }

    /** The bound question as the date-pick listener names it. */
    val item: Question.DateTimeQuestion? get() = question

    init {
        // Each edit is written back into the bound question; when no question is set, the edit is
        // dropped.
        TextBindingAdapters.setTextWatcher(etDate, InverseBindingListener {
            question?.date = TextBindingAdapters.getText(etDate)
        })
        attach()
    }

    override fun bindValues() {
        val question = question
        // With no question, the label is shown as not required and given a null title.
        LabelBindingAdapter.setRequiredLabel(titleLabel, question?.required ?: false, question?.title)
        TextBindingAdapters.setText(descriptionText, question?.description)
        TextBindingAdapters.setText(etDate, question?.date)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormQuestionDateItemBinding {
            // The row is inflated unattached and then added by hand; with a null parent,
            // attachToParent adds nothing.
            val root = inflater.inflate(R.layout.form_question_date_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormQuestionDateItemBinding(null, root)
        }
    }
}
