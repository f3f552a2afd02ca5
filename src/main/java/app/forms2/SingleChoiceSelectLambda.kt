/*
 * Toggles a tapped option of a single-choice row. On the first tap while the empty-state view
 * shows, it hides that view and clears the row's background.
 */
package app.forms2

import android.view.View
import app.forms2.models.AnswerOption

class SingleChoiceSelectLambda(private val holder: FormQuestionAdapter.MultipleSelectionHolder): (AnswerOption) -> Unit {
        override fun invoke(option: AnswerOption) {
            if (holder.binding.emptyView.visibility == View.VISIBLE) {
                holder.binding.emptyView.visibility = View.GONE
                holder.binding.rootLayout.background = null
            }
            option.selected = !option.selected
        }
    }
