/*
 * Passes a numeric reason code to the report fragment whenever the checked radio button in the
 * group changes.
 */
package app.chat.thread

import android.widget.RadioGroup
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.minidokaid.R

class ReportReasonListener(
    private val fragment: ReportMessageFragment,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(
        group: RadioGroup,
        checkedId: Int,
    ) {
        // Reads group.checkedRadioButtonId rather than checkedId: rb_illegal gives 4,
        // rb_inappropiate 3, rb_bullyng 2, and any other button, or none checked (-1), gives 5.
        when (group.checkedRadioButtonId) {
            R.id.rb_illegal ->
                fragment.selectReason(4)
            R.id.rb_inappropiate ->
                fragment.selectReason(3)
            R.id.rb_bullyng ->
                fragment.selectReason(2)
            else ->
                fragment.selectReason(5)
        }
    }
}
