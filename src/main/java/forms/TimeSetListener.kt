/*
 * Writes the time picked in a time-picker dialog into a text field and clears the field's error.
 */
package forms

import android.app.TimePickerDialog
import android.widget.EditText
import android.widget.TimePicker
import java.util.Locale

/** Puts the picked time into [input] as "HH:mm". */
class TimeSetListener(private val input: EditText) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // %02d pads both parts, so 9 and 5 give 09:05; Locale.US keeps ASCII digits whatever the
        // device language.
        input.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute))
        input.error = null
    }
}
