/*
 * Toggles one option of a multi-select dropdown row and adds it to or removes it from the holder's
 * selectedOptions list. It then shows the count of selected items, or nothing when none are
 * selected, and drops the row's highlight once at least one option is selected.
 */
package app.forms2

import android.view.View
import app.forms2.models.AnswerOption
import com.branelor.minidokaid.R

class MultiSelectToggleLambda(private val holder: FormQuestionAdapter.MultipleOptionHolder): (AnswerOption) -> Unit {
        override fun invoke(option: AnswerOption) {
            option.selected = !option.selected
            //add/remove to selection list
            if (!holder.selectedOptions.contains(option))
                holder.selectedOptions.add(option)
            else
                holder.selectedOptions.remove(option)

            //show count
            holder.binding.dropdownView.text = when {
                // An empty string is shown instead of a zero count when the last option is
                // deselected.
                holder.selectedOptions.isEmpty() -> ""
                else -> holder.binding.root.context.getString(
                    R.string.items_selected,
                    holder.selectedOptions.size
                )
            }
            if (holder.binding.divider.visibility == View.VISIBLE && holder.selectedOptions.size > 0) {
                holder.binding.divider.visibility = View.GONE
                holder.binding.rootLayout.background = null
            }
        }
    }
