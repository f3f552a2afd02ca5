/*
 * Wraps an inflated e-mail row. The views are looked up once, at construction. bindValues copies
 * the bound question into the label, the description and the answer field. A text watcher copies
 * the user's edits back into the question's text. inflate builds the view tree and passes it to
 * the constructor with no binding component.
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
 * Binding of `form_question_email_item`, an e-mail row: the title (marked when required), the
 * description, and the answer field, whose text is written back into the question (two-way).
 */
class FormQuestionEmailItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val rootLayout: View = view(R.id.rootLayout)
    val titleLabel: TextView = view(R.id.titleLabel)
    val descriptionText: TextView = view(R.id.descriptionText)
    val titleLayout: TextInputLayout = view(R.id.titleLayout)
    val etAnswerResponse: EditText = view(R.id.etAnswerResponse)
    val divider: View = view(R.id.divider)

    /**
     * Stores the value before calling markDirty, so anything run from markDirty already sees the
     * new question; null is accepted.
     */
    var question: Question.EmailQuestion? = null
        set(value) { field = value; markDirty() }

    init {
        // The listener reads question at each edit, so it writes into whichever question is bound
        // at that moment; with none bound, the edit stays only in the field.
        TextBindingAdapters.setTextWatcher(etAnswerResponse, InverseBindingListener {
            question?.text = TextBindingAdapters.getText(etAnswerResponse)
        })
        attach()
    }

    override fun bindValues() {
        val question = question
        // A null question binds the label as not required, with a null title.
        LabelBindingAdapter.setRequiredLabel(titleLabel, question?.required ?: false, question?.title)
        TextBindingAdapters.setText(descriptionText, question?.description)
        TextBindingAdapters.setText(etAnswerResponse, question?.text)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormQuestionEmailItemBinding {
            // The parent is passed only so the root gets layout params from it. The root is added
            // by hand when attachToParent is true, and a null parent then receives nothing.
            val root = inflater.inflate(R.layout.form_question_email_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormQuestionEmailItemBinding(null, root)
        }
    }
}
