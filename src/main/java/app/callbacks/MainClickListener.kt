package app.callbacks

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.athletics.AthleticsFiltersListener
import com.branelor.app.ui.SelectableItem
import java.lang.Runnable as ClickAction
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.chat.ui.MessagesListFragment
import com.branelor.chat.ui.MessagesThreadMembersFragment
import com.branelor.core_ui.HaveQuestionView
import com.branelor.core_ui.customviews.PermissionEmbedded
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.minidokaid.R
import com.branelor.selection_bottom_dialog.SelectionBottomSheetDialog
import java.io.Serializable

/**
 * kind picks both the action and the type target must have, and a mismatch throws
 * ClassCastException on click. Kinds outside 0–11 expect a ClickAction.
 */
class MainClickListener(val kind: Int, val target: Any): View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (target as MainActivity).apply {
                    managerFunctions.track(supportFragmentManager)
                    mainViewModel.openMenu()
                }
            }
            1 -> {
                (target as SchoolsMenuFragment).requireActivity().onBackPressed()
            }
            2 -> {
                (target as ViewAssignmentFragment).resetAttachmentList()
            }
            3 -> {
                (target as MessagesListFragment).findNavController().navigate(
                    R.id.messages_thread_nav_graph
                )
            }
            4 -> {
                (target as MessagesThreadMembersFragment).findNavController().navigateUp()
            }
            5 -> {
                (target as HaveQuestionView).showDialog()
            }
            6 -> {
                (target as PermissionEmbedded).onCancelClickListener.invoke()
            }
            7 -> {
                (target as ImageEditorActivity).apply {
                    // The images go back under "images" with RESULT_OK before finish(), so the
                    // caller gets them in its activity result.
                    val returnIntent = Intent()
                    returnIntent.putExtra(
                        "images",
                        viewModel.images.value as Serializable?
                    )
                    setResult(Activity.RESULT_OK, returnIntent)
                    finish()
                }
            }
            8 -> {
                (target as DocumentsBottomSheetDialog).apply {
                    // The copy_link string is used both as the clip label and as the toast text.
                    val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(
                            requireContext().getString(R.string.copy_link),
                            documentOptions.url
                    )
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(requireContext(), R.string.copy_link, Toast.LENGTH_SHORT).show()
                }
            }
            9 -> {
                (target as AthleticsFragment).apply {
                    // Null team-sport lists become empty arrays, so the dialog still opens, just
                    // with no items.
                    SelectionBottomSheetDialog.show(
                        childFragmentManager,
                        getString(R.string.choose_team_sport),
                        viewModel.teamSports.value?.map { SelectableItem.from(it.name, it.id) }?.toTypedArray().orEmpty(),
                        viewModel.selectedTeamSports.value?.map { SelectableItem.from(it.name, it.id) }?.toTypedArray().orEmpty(),
                        onFiltersSelected = AthleticsFiltersListener(this)
                    )
                }
            }
            10 -> {
                (target as DiningFragment).apply {
                    // If menuLabel or its fields are null, a fixed fallback URL and an empty title
                    // are passed to the web view.
                    findNavController().navigate(
                            R.id.webview_fragment_nav_graph,
                            bundleOf(
                                    "url" to (viewModel.menuLabel.value?.title
                                            ?:"https://www.usda.gov/non-discrimination-statement"),
                                    "title" to (viewModel.menuLabel.value?.subtitle ?:"")
                            )
                    )
                }
            }
            11 -> {
                (target as FormV2DetailsFragment).handleExit()
            }
            else -> (target as ClickAction).run()
        }
    }
}
