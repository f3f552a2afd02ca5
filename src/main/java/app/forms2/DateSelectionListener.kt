/*
 * Handles the confirm press of a date picker for a date-and-time question row. The selected
 * millisecond value is formatted twice: as a locale-dependent display string written into the
 * row's text field, and as a Locale.US "yyyy-MM-dd" string stored on the bound DateTimeQuestion.
 * The row's error is cleared, and its highlight is cleared once a time is also picked.
 */
package app.forms2

import android.view.View
import app.forms2.models.Question.DateTimeQuestion
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DateSelectionListener(
    private val holder: FormQuestionAdapter.DateTimeQuestionHolder
) : MaterialPickerOnPositiveButtonClickListener<Long> {
override fun onPositiveButtonClick(selection: Long?) {
                val formatter = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
                val date = formatter.format(selection)
                holder.binding.inputLayout.error = null
                holder.binding.inputEdit.setText(date)

                holder.dateSelected = true
                // Both halves must be chosen before the divider and background are removed, so a
                // date alone keeps the row highlighted.
                if (holder.timeSelected) {
                    holder.binding.divider.visibility = View.GONE
                    holder.binding.rootLayout.background = null
                }
                (holder.binding.item as DateTimeQuestion).apply {
                    this.date =
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(selection)
                }
            }
}
