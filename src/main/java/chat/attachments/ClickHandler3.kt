/*
 * Uses the same opcode dispatch for a third set of actions: opcode 0 hands an attachment and the
 * adapter's message to its listener, 1 and 2 show a time picker in the activity behind a date-time
 * or time question holder, 3 collapses a note by emitting a copy with isCollapsed true, and any
 * other opcode expands an assessment row's description and toggle.
 */
package chat.attachments

import android.view.View
import androidx.fragment.app.FragmentActivity
import behavior.NoteEvent
import app.behavior.ui.NoteListAdapter
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.google.android.material.timepicker.MaterialTimePicker
import app.forms2.FormQuestionAdapter
import items.AttachmentItem
import models.Attachment
import notes.NoteUI
import app.stream.StreamAdapter

// Shared click listener; opcode selects which action runs on owner and data.
class ClickHandler3(val opcode: Int, val owner: Any, val data: Any): View.OnClickListener {
    override fun onClick(v: View?) {
        when(opcode){
            0 -> {
                owner as AttachmentListAdapter
                data as Attachment
                // Makes the same call as the options button in AttachmentListAdapter, as a
                // reusable listener.
                owner.listener.onAttachmentClick(owner.message, data)
            }
            1 -> {
                owner as MaterialTimePicker
                // show runs on the picker itself through run, with a null fragment tag.
                owner.run {
                    data as FormQuestionAdapter.DateTimeQuestionHolder
                    val activity: FragmentActivity  = (data.binding.root.context) as FragmentActivity
                    show(activity.supportFragmentManager, null)
                }
            }
            2 -> {
                owner as MaterialTimePicker
                owner.run {
                    data as FormQuestionAdapter.TimeQuestionHolder
                    val activity: FragmentActivity  = (data.binding.root.context) as FragmentActivity
                    show(activity.supportFragmentManager, null)
                }
            }
            3 -> {
                owner as NoteListAdapter
                data as NoteUI
                owner.viewModel.emit(NoteEvent(data.copy(isCollapsed = true)))
            }

            else -> {
                owner as StreamAdapter.AssessmentViewHolder
                data as AttachmentItem.AssessmentItem
                owner.binding.run {
                    descriptionView.expand()
                    descriptionToggle.expand()

                    // The list is updated only when the assessment has attachments; with none, it
                    // stays as it was.
                    if (data.attachments.isNotEmpty()){
                        ExpandableAttachmentList.update(attachments)
                    }
                }
            }
        }
    }
}
