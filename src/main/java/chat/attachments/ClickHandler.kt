/*
 * One View.OnClickListener class serves unrelated screens: opcode picks a branch, and owner and
 * data are cast to the types that branch needs, so a mismatched owner or data fails with
 * ClassCastException when clicked. Opcode 0 reveals a document row's options button and timestamp
 * for three seconds, opcode 1 starts an attachment download through the owner's view model, and
 * any other opcode shows a date picker in the activity that hosts the holder's view.
 */
package chat.attachments

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.MaterialDatePicker
import files.AttachmentActions
import app.forms2.FormQuestionAdapter
import models.Attachment

// Shared click listener; opcode selects which action runs on owner and data.
class ClickHandler(val opcode: Int, val owner: Any, val data: Any): View.OnClickListener {
    override fun onClick(v: View?) {
        when(opcode){
            0 -> {
                owner as AttachmentListAdapter
                data as AttachmentListAdapter.DocumentViewHolder
                // The row is read through the holder's current adapter position, so the branch
                // acts on whatever attachment fills the row when tapped.
                if (owner.currentList[data.bindingAdapterPosition] != null) {
                    val binding = data.binding
                    // Both visibilities are sampled before either change, so one tap can reveal
                    // the options button and the timestamp together.
                    val layoutOptionsVisible =
                        binding.bOptions.visibility == View.VISIBLE
                    val layoutTimeVisible = binding.timestamp.visibility == View.VISIBLE
                    val root = binding.root
                    if (!layoutOptionsVisible) {
                        // Each reveal happens only when the view model calls the message's
                        // resolution type unresolved; a null type is passed as an empty string.
                        if (owner.viewModel.isUnresolved(owner.message.flagDetails.resolutionType ?: "")) {
                            // ChangeBounds animates the row's layout change as the hidden view
                            // appears.
                            TransitionManager.beginDelayedTransition(
                                root as ViewGroup,
                                ChangeBounds()
                            )
                            binding.bOptions.visibility = View.VISIBLE
                            // Hides the button again 3000 ms later; until then a tap skips this
                            // reveal because the button is already visible.
                            binding.bOptions.postDelayed({
                                binding.bOptions.visibility =
                                    View.GONE
                            }, 3000L)
                        }
                    }
                    if (!layoutTimeVisible) {
                        if (owner.viewModel.isUnresolved(owner.message.flagDetails.resolutionType ?: "")) {
                            TransitionManager.beginDelayedTransition(
                                root as ViewGroup,
                                ChangeBounds()
                            )
                            binding.timestamp.visibility = View.VISIBLE
                            // Flushes pending data binding so the timestamp shows current text as
                            // it appears.
                            binding.executePendingBindings()
                            binding.timestamp.postDelayed({
                                binding.timestamp.visibility =
                                    View.GONE
                            }, 3000L)
                        }
                    }
                }
            }
            1 ->  {
                owner as AttachmentActions
                data as Attachment
                owner.viewModel.downloadAttachment(attachment = data)
            }
            else -> {
                // Every opcode other than 0 and 1 ends here; the picker is shown with a null tag
                // through the supportFragmentManager of the activity behind the holder's root
                // view.
                owner as MaterialDatePicker<*>
                owner.run {
                    data as FormQuestionAdapter.DateQuestionHolder
                    val activity: FragmentActivity  = (data.binding.root.context) as FragmentActivity
                    show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
