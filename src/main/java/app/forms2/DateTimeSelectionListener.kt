/*
 * Handles the confirm press of a date picker for a date-only question row. It clears the row's
 * highlight and error, shows the selection as a locale-dependent date, and stores a Locale.US
 * "yyyy-MM-dd" string on the bound DateTimeQuestion.
 */
package app.forms2

import android.view.View
import app.forms2.models.Question.DateTimeQuestion
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class DateTimeSelectionListener(
    private val holder: FormQuestionAdapter.DateQuestionHolder
) : MaterialPickerOnPositiveButtonClickListener<Long> {
override fun onPositiveButtonClick(selection: Long?) {
                // UTC keeps the formatted day equal to the day that the picker's UTC millisecond
                // selection stands for, whatever the device zone.
                val formatter = SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
                val date = formatter.format(selection)
                if (holder.binding.divider.visibility == View.VISIBLE) {
                    holder.binding.divider.visibility = View.GONE
                    holder.binding.rootLayout.background = null
                }
                holder.binding.titleLayout.error = null
                holder.binding.titleEdit.setText(date)
                (holder.binding.item as DateTimeQuestion).apply {
                    this.date = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(selection)
                }
            }
}
