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
 * Binding of `form_question_date_time_item`: the title, the description and a date and a time
 * field, whose texts are written back into the question's date and time (two-way).
 */
class FormQuestionDateTimeItemBinding(bindingComponent: DataBindingComponent?, root: View) :
    SimpleDataBinding(bindingComponent, root) {

    val rootLayout: View = view(R.id.rootLayout)
    val titleLabel: TextView = view(R.id.titleLabel)
    val descriptionText: TextView = view(R.id.descriptionText)
    val dateLayout: TextInputLayout = view(R.id.dateLayout)
    val etDate: EditText = view(R.id.etDate)
    val etTime: EditText = view(R.id.etTime)
    val divider: View = view(R.id.divider)

    /** The date field's layout and field as the date-pick listener names them. */
    val inputLayout: TextInputLayout get() = dateLayout
    val inputEdit: EditText get() = etDate

    /** The time field's layout and field as the time-pick listener names them. */
    val secondLayout: TextInputLayout = view(R.id.secondLayout)
    val secondEdit: EditText get() = etTime

    var question: Question.DateTimeQuestion? = null
        set(value) { field = value; markDirty() }

    /** The bound question as the date-pick listener names it. */
    val item: Question.DateTimeQuestion? get() = question

    init {
        TextBindingAdapters.setTextWatcher(etDate, InverseBindingListener {
            question?.date = TextBindingAdapters.getText(etDate)
        })
        TextBindingAdapters.setTextWatcher(etTime, InverseBindingListener {
            question?.time = TextBindingAdapters.getText(etTime)
        })
        attach()
    }

    override fun bindValues() {
        val question = question
        LabelBindingAdapter.setRequiredLabel(titleLabel, question?.required ?: false, question?.title)
        TextBindingAdapters.setText(descriptionText, question?.description)
        TextBindingAdapters.setText(etDate, question?.date)
        TextBindingAdapters.setText(etTime, question?.time)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FormQuestionDateTimeItemBinding {
            val root = inflater.inflate(R.layout.form_question_date_time_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return FormQuestionDateTimeItemBinding(null, root)
        }
    }
}
