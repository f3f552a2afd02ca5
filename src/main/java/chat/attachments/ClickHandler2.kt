/*
 * Uses the same opcode dispatch as ClickHandler for five other actions, each branch first casting
 * owner and data. Opcode 0 reveals an image attachment row's options button and timestamp; 1 and 2
 * copy the hour and minute chosen in a MaterialTimePicker into a date-time or time question's
 * input and model; 3 expands a note by emitting a copy with isCollapsed false; any other opcode
 * asks the stream's view model to open an assessment.
 */
package chat.attachments

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import behavior.NoteEvent
import app.behavior.ui.NoteListAdapter
import com.google.android.material.timepicker.MaterialTimePicker
import app.forms2.FormQuestionAdapter
import items.AttachmentItem
import notes.NoteUI
import app.forms2.models.Question as QuestionUI
import app.stream.StreamAdapter

// Shared click listener; opcode selects which action runs on owner and data.
class ClickHandler2(val opcode: Int, val owner: Any, val data: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(opcode){
            0 -> {
                owner as AttachmentListAdapter
                data as AttachmentListAdapter.ImageViewHolder
                if (owner.currentList[data.bindingAdapterPosition] != null) {
                    val binding = data.binding
                    val layoutOptionsVisible = binding.bOptions.visibility == View.VISIBLE
                    val layoutTimeVisible = binding.timestamp.visibility == View.VISIBLE
                    val root = binding.root
                    // Unlike the document row in ClickHandler, the options button here appears on
                    // any tap whatever the resolution state; only the timestamp depends on
                    // isUnresolved.
                    if (!layoutOptionsVisible) {
                        TransitionManager.beginDelayedTransition(
                            root as ViewGroup,
                            ChangeBounds()
                        )
                        binding.bOptions.visibility = View.VISIBLE
                        // Both reveals undo themselves after 3000 ms, and a tap while a view is
                        // still visible leaves that view alone.
                        binding.bOptions.postDelayed({
                            binding.bOptions.visibility =
                                View.GONE
                        }, 3000L)
                    }
                    if (!layoutTimeVisible) {
                        if (owner.viewModel.isUnresolved(owner.message.flagDetails.resolutionType ?: "")) {
                            TransitionManager.beginDelayedTransition(
                                root as ViewGroup,
                                ChangeBounds()
                            )
                            binding.timestamp.visibility = View.VISIBLE
                            binding.executePendingBindings()
                            binding.timestamp.postDelayed({ binding.timestamp.visibility = View.GONE }, 3000L)
                        }
                    }
                }
            }
            1 ->{
                owner as MaterialTimePicker
                data as FormQuestionAdapter.DateTimeQuestionHolder
                // The same formatted text goes to the visible input and to the question model, so
                // the two hold the same value.
                val formatted = QuestionUI.DateTimeQuestion.Formatter.format(owner.hour, owner.minute)
                // Marks the time half as answered; the divider and root background are cleared
                // only once the date half is selected too.
                data.timeSelected = true
                if (data.dateSelected) {
                    data.binding.divider.visibility = View.GONE
                    data.binding.rootLayout.background = null
                }
                // Any error on the time input is cleared now that it holds a value.
                data.binding.secondLayout.error = null
                data.binding.secondEdit.setText(formatted)
                val question =
                    data.binding.item as QuestionUI.DateTimeQuestion
                question.time = formatted
            }
            2 -> {
                owner as MaterialTimePicker
                data as FormQuestionAdapter.TimeQuestionHolder
                val formatted = QuestionUI.DateTimeQuestion.Formatter.format(owner.hour, owner.minute)
                // For a plain time question, the divider and root background are cleared only
                // while the divider is visible.
                if (data.binding.divider.visibility == View.VISIBLE) {
                    data.binding.divider.visibility = View.GONE
                    data.binding.rootLayout.background = null
                }
                data.binding.timeLayout.error = null
                data.binding.timeInput.setText(formatted)
                // The model is cast to DateTimeQuestion here too, so a time question's model must
                // be of that type.
                val question =
                    data.binding.model as QuestionUI.DateTimeQuestion
                question.time = formatted
            }
            3 -> {
                owner as NoteListAdapter
                data as NoteUI
                // A copy is emitted rather than data being changed in place; ClickHandler3 opcode
                // 3 emits the collapsed counterpart.
                owner.viewModel.emit(NoteEvent(data.copy(isCollapsed = false)))
            }

            else -> {
                // Every opcode above 3 ends here.
                owner as StreamAdapter
                data as AttachmentItem.AssessmentItem
                owner.viewModel.openAssessment(data)
            }
        }
    }
}
