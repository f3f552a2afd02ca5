/*
 * Wraps an inflated time-only row for a date-time question. The views are looked up once.
 * bindValues copies the title, the required flag, the description and the stored time into the
 * views. The watcher set in init writes each edit of the time field into question.time. The
 * question's date is neither shown nor written here. Setting question calls markDirty after
 * storing it, and inflate builds the view tree.
 */
package app.databinding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import app.forms2.models.Question
import app.labels.LabelBindingAdapter
import app.ui.text.TextBindingAdapters
import classroombinding.SimpleDataBinding
import com.branelor.minidokaid.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Binding of `form_question_time_item`: the counter, the title, the description and a time field,
 * whose text is written back into the question's time (two-way).
 */
class FormQuestionTimeItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val rootLayout: View = view(R.id.rootLayout)
    /**
     * Looked up but never written by bindValues; the title goes to titleLabel instead.
     */
    val questionsCounter: AppCompatTextView = view(R.id.questionsCounter)
    val titleLabel: TextView = view(R.id.titleLabel)
    val descriptionText: TextView = view(R.id.descriptionText)
    val timeLayout: TextInputLayout = view(R.id.timeLayout)
    val etTime: EditText = view(R.id.etTime)
    val divider: View = view(R.id.divider)

    /**
     * Uses the same date-time question type as the date-and-time row, but only its time property
     * is read and written here.
     */
    var question: Question.DateTimeQuestion? = null
        set(value) { field = value; markDirty() }

    /** The field and the bound question as the time-pick listener names them. */
    val timeInput: EditText get() = etTime
    val model: Question.DateTimeQuestion? get() = question

    init {
        TextBindingAdapters.setTextWatcher(etTime, InverseBindingListener {
            // Looks up question on each edit, so a later reassignment redirects edits; with no
            // question bound, the edit stays only in the field.
            question?.time = TextBindingAdapters.getText(etTime)
        })
        attach()
    }

    override fun bindValues() {
        val question = question
        LabelBindingAdapter.setRequiredLabel(titleLabel, question?.required ?: false, question?.title)
        TextBindingAdapters.setText(descriptionText, question?.description)
        TextBindingAdapters.setText(etTime, question?.time)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormQuestionTimeItemBinding {
            // Params come from parent; the root is added to it only when requested and parent is
            // non-null.
            val root = inflater.inflate(R.layout.form_question_time_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormQuestionTimeItemBinding(null, root)
        }
    }
}
