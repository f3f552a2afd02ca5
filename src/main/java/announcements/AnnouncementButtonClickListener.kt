package announcements

import android.app.DatePickerDialog
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import formbuilder.FormFieldBuilder
import java.util.Calendar
import java.util.Locale

/**
 * Click listener that [kind] gives its action. Kind 1: a form (v1) date input opens a date picker
 * that starts at the form builder's calendar and puts the picked day into the input as yyyy-MM-dd.
 */
class AnnouncementButtonClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> {
                val input = first as TextInputEditText
                val calendar = (second as FormFieldBuilder).calendar
                DatePickerDialog(
                    input.context,
                    { _, year, month, day ->
                        input.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
                        input.error = null
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        }
    }
}
