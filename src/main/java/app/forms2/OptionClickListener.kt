package app.forms2

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.forms2.models.AnswerOption
import app.forms2.models.Question
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * Listens for clicks on the radio buttons of a multiple-choice question.
 *
 * It hides the unset indicator, unchecks every option of the [question] when the
 * question has a choice value, clears the radio group if the clicked [item] matches
 * that value and is checked, and finally stores the button's checked state on [item].
 *
 * @property holder The ViewHolder for the question item, used to access the view state.
 * @property question The choice question being interacted with.
 * @property item The specific [AnswerOption] that was clicked.
 */
internal class OptionClickListener(
    private val holder: FormQuestionAdapter.SingleSelectionHolder,
    private val question: Question.ChoiceQuestion,
    private val item: AnswerOption
) : View.OnClickListener {
    /**
     * The unset indicator is cleared before the checked state is stored, so any click marks the
     * question as touched.
     */
    override fun onClick(view: View?) {
        if (holder.binding.unsetIcon.isVisible) {
            holder.binding.unsetIcon.isGone = true
            holder.binding.unsetRipple.background = null
        }

        // The view must be a MaterialRadioButton; any other view throws ClassCastException.
        val checkBox = view as MaterialRadioButton

        // When qChoices is null, the other options keep their flags and only item is updated.
        question.qChoices?.toInt()?.let { limit ->
            question.options.forEach { it.isChecked = false }
            // Clicking the option whose answerId equals that value while it is checked clears the
            // whole radio group.
            if (item.answerId == limit) {
                if (checkBox.isChecked) {
                    holder.binding.optionRadioGroup.clearCheck()
                }
            }
        }
        // Stored last, so item reflects the button's state after any clearCheck above.
        item.isChecked = checkBox.isChecked
    }
}
