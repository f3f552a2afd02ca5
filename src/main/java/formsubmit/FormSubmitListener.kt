package formsubmit

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.branelor.media.forms.provider.repository.api.models.FormFieldTypes
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.minidokaid.R
import com.google.gson.JsonObject
import formbuilder.FormFieldBuilder
import formmodels.FormModel

/**
 * Submit button of a form (v1); [kind] picks the action. Kind 1: reads each field's answer from the
 * views the builder kept (a text input's text, the chosen radio button's text, the picked boxes'
 * labels; a date field's date and time joined by a space). A required field without an answer is
 * marked (a drop-down on its title) and nothing is sent; otherwise the answers go to the screen's
 * view model by field tag.
 */
class FormSubmitListener(
    private val kind: Int,
    private val fragment: FormsFragment,
    private val builder: FormFieldBuilder,
    private val form: FormModel
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind != 1) return
        val answers = JsonObject()
        var missing = false
        form.fields.forEach { field ->
            val views = builder.entries.filter { it.tag == field.tag }.map { it.view }
            if (views.isEmpty()) return@forEach
            val answer = views.mapNotNull { answerOf(it) }.filter { it.isNotBlank() }.joinToString(" ")
            if (field.isRequired && answer.isBlank()) {
                missing = true
                views.forEach { view ->
                    // A drop-down is marked on its title, which shows its choice (label, title, arrow, then its
                    // options: the builder's ids are child indexes).
                    val marked = if (field.type == FormFieldTypes.DROPDOWN_FIELD) builder.layout.getChildAt(view.id - 2) else view
                    (marked as? TextView)?.error = view.resources.getString(R.string.required_field_missing)
                }
            } else {
                answers.addProperty(field.tag, answer)
            }
        }
        if (!missing) fragment.viewModel.submit(answers)
    }

    private fun answerOf(view: View): String? = when (view) {
        is EditText -> view.text?.toString()
        is RadioGroup -> view.findViewById<RadioButton>(view.checkedRadioButtonId)?.text?.toString()
        is TextView -> (view.tag as? List<*>)?.joinToString(", ")
        else -> null
    }
}
