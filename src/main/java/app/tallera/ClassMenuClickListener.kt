/*
 * Handles clicks for several screens through one View.OnClickListener, choosing the action from
 * the integer kind and casting first and second to the types that action expects. The actions are
 * selecting a class from the menu, opening a time picker or a date picker for a form field,
 * expanding or collapsing an announcement, and fully expanding a selection bottom sheet. Only
 * class selection runs asynchronously, in a coroutine in the view model's scope. Every other
 * action changes views on the click thread.
 */
package app.tallera

import android.app.Dialog
import android.app.TimePickerDialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.selection_bottom_dialog.SelectionBottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import common.LifecycleScopeUtils
import formbuilder.FormFieldBuilder
import forms.TimeSetListener
import menumodel.ClassMenu
import app.forms2.FormQuestionAdapter
import app.stream.StreamAdapter
import items.AttachmentItem
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Click listener shared by several screens: [kind] selects the action,
 * [first] and [second] are the objects that action works on.
 */
class ClassMenuClickListener(val kind: Int, val first: Any?, val second: Any?) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = first as ClassMenuAdapter
                val menuItem = second as ClassMenu
                val viewModel = adapter.viewModel
                // SelectNewClassAction runs in a coroutine in the view model's scope, so the click
                // returns at once.
                LifecycleScopeUtils.viewModelScope(viewModel).launch {
                    SelectNewClassAction(viewModel, menuItem).run()
                }
            }
            1 -> {
                val editText = first as TextInputEditText
                val builder = second as FormFieldBuilder
                val context = editText.context
                val listener = TimeSetListener(editText)
                val calendar = builder.calendar
                // The dialog starts at the builder calendar's hour (0–23) and minute, so 14:05
                // opens as 2:05 PM because false selects the 12-hour display. TimeSetListener
                // receives the picked time for editText.
                TimePickerDialog(
                    context,
                    listener,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    false
                ).show()
            }
            2 -> {
                val datePicker = first as MaterialDatePicker<*>
                val holder = second as FormQuestionAdapter.DateQuestionHolder
                val context = holder.binding.root.context
                // The holder's context must be a FragmentActivity to reach its fragment manager,
                // and the picker is shown with no tag.
                datePicker.show((context as FragmentActivity).supportFragmentManager, null)
            }
            3 -> {
                val holder = first as StreamAdapter.AnnouncementViewHolder
                val item = second as AttachmentItem.AnnouncementItem
                // The body toggles on every click. The attachment list toggles only when the
                // announcement has attachments, so a plain announcement expands just its text.
                holder.binding.body.toggle()
                if (item.attachments.isNotEmpty()) {
                    ExpandableAttachmentList.toggleExpanded(holder.binding.attachments)
                }
            }
            else -> {
                val dialog = first as Dialog
                val sheet = second as SelectionBottomSheetDialog
                // Only a BottomSheetDialog is forced to expanded. With skipCollapsed set, dragging
                // it down skips the collapsed state.
                if (dialog is BottomSheetDialog) {
                    dialog.behavior.skipCollapsed = true
                    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
                // Swapping the button for the content happens for every dialog type, including one
                // that is not a bottom sheet.
                sheet.binding.expandButton.visibility = View.GONE
                sheet.binding.expandedContent.visibility = View.VISIBLE
            }
        }
    }
}
