/*
 * Dispatches every value delivered to one LiveData observer to a screen-specific handler picked by
 * the constructor's integer kind. Kinds 0 to 10 each name one screen, and any other kind falls
 * through to the class-info screen. Each branch casts target to its screen type and the value to
 * the type that screen expects, so a mismatched kind, target or value throws a ClassCastException
 * on the first emission. Handlers then feed the value into that screen's adapter, view model or
 * layout, and a few ignore the value and use the emission only as a signal.
 */
package app.observers2

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import app.attachments2.Attachment2
import app.attachments2.ThumbnailAdapter
import app.util.AppUtils
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.rooms.assessments.graded_view.GradedAssessmentFragment
import com.branelor.rooms.class_info.ui.ClassInfoFragment
import com.branelor.data.Resource as Resource2
import androidx.paging.PagedList
import i8.BreadCrumbItem
import com.branelor.app.ui.SelectableItem

/**
 * Observer shared by several screens: [kind] selects the screen and [target] is that screen.
 */
class ScreenObserver(val kind: Int, val target: Any) : Observer<Any?> {
    /**
     * Runs once per LiveData emission; kind is fixed at construction, so one instance always
     * drives the same branch.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as CombinedFeedFragment
                val perItem = value as SelectableItem
                // Only react once the feed holds a value that is not loading
                val state = fragment.feedViewModel.feedState.getValue()
                if (state == null || state is Resource2.LoadingResource<*>) return
                fragment.feedViewModel.selectItem(perItem)
            }
            1 -> {
                val fragment = target as HomeFragment
                // The emitted value is ignored; writing Unit on each change makes every emission
                // re-notify updateTrigger's observers, even though the value never differs.
                fragment.homeViewModel.updateTrigger.value = Unit
            }
            2 -> {
                val activity = target as MainActivity
                val perItem = value as Boolean
                if (perItem) {
                    // With a single feature, anchor the title's end to the layout's end
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(activity.binding.mainLayout)
                    constraintSet.clear(activity.binding.titleText.getId(), 6)
                    // The constraint set is cloned from the live layout first, so only the title's
                    // constraints change and every other constraint is kept when it is applied
                    // back.
                    constraintSet.connect(activity.binding.titleText.getId(), ConstraintSet.END, activity.binding.mainLayout.getId(), 7, 46)
                    constraintSet.applyTo(activity.binding.mainLayout)
                } else {
                    activity.binding.titleText
                }
                // Returns straight out of onChanged, so nothing after the when block runs for this
                // kind.
                return
            }
            3 -> {
                val fragment = target as SubmitAssignmentFragment
                val perItem = value as Int
                // The Int is handed to showSnackbarDefault unchanged, together with the fragment's
                // root view as the snackbar's host.
                AppUtils.showSnackbarDefault(fragment.binding.root, perItem, true)
            }
            4 -> {
                val fragment = target as ViewAssignmentFragment
                // The check is only for null, so false hides the keyboard just as true does.
                val perItem = value as Boolean?
                if (perItem != null) {
                    AppUtils.hideKeyboard(fragment.binding.root, null)
                }
            }
            5 -> {
                val activity = target as ImageEditorActivity
                val perItem = value as java.util.ArrayList<Attachment2>?
                if (perItem == null) return
                // Fall back to selecting from the view model's images only when the crop view has
                // no cropped image and none is selected yet; an empty list selects nothing.
                if (activity.binding.cropImageView.getCroppedImage() == null && activity.viewModel.selectedAttachment.value == null) {
                    val original = activity.viewModel.images.getValue() as java.util.ArrayList<Attachment2>?
                    if (original != null) {
                        val lastItem = original.takeIf { l -> !l.isEmpty() }?.let { it.last() as Attachment2? }
                        if (lastItem != null) {
                            activity.viewModel.selectImage(lastItem)
                        }
                    }
                }
                // A new adapter is built from the emitted list on every emission instead of
                // updating the old one, and it is stored on the activity before it is attached to
                // the list view.
                activity.thumbnailAdapter = ThumbnailAdapter(perItem, activity.viewModel, activity.thumbnailMaxPositions, activity.isAltDescriptionRequired)
                activity.binding.thumbnailList.adapter = activity.thumbnailAdapter
                // This runs after the adapter swap, so the done button reflects the newly stored
                // adapter and selection.
                activity.updateDoneButton()
            }
            6 -> {
                val fragment = target as DocumentsFragment
                val perItem = value as DocumentFolder
                // The folder id is stored before the list is submitted, so the fragment's state
                // matches the documents shown.
                fragment.currentFolderId = perItem.folderId
                fragment.adapter.submitList(perItem.documents)
                // Breadcrumbs come from the view model's whole folder stack, not from the emitted
                // folder, and a folder with a null name still gets a crumb.
                fragment.binding.breadCrumbView.setBreadCrumbList(
                    fragment.viewModel.folderStack.value.map { folder ->
                        BreadCrumbItem(folder.folderName ?: "", folder.folderId)
                    } as MutableList<BreadCrumbItem>
                )
            }
            7 -> {
                val fragment = target as AthleticsFragment
                val perItem = value as Resource2<*>?
                if (perItem !is Resource2.LoadingResource) {
                    val hasEmpty2 = fragment.adapter.currentList.isNullOrEmpty()
                    fragment.binding.athleticsList.setVisibility(if (hasEmpty2) 8 else 0)
                    // The list and the empty view always get opposite visibility values, both
                    // taken from whether the adapter's current list is null or empty.
                    fragment.binding.emptyView.setVisibility(if (fragment.adapter.currentList.isNullOrEmpty()) 0 else 8)
                    if (!fragment.adapter.currentList.isNullOrEmpty()) {
                        fragment.binding.athleticsList.scrollToPosition(0)
                        fragment.binding.appBarLayout.setExpanded(true)
                    }
                }
            }
            8 -> {
                val fragment = target as EventsFragment
                val perItem = value as PagedList<events.EventItem>?
                fragment.adapter.submitList(perItem)
                // Scrolls to the top after each submission, including a null list.
                fragment.binding.eventsList.scrollToPosition(0)
            }
            9 -> {
                val fragment = target as FormV2DetailsFragment
                // The emitted value is ignored; any emission clears the form's loading flag.
                fragment.formViewModel.setLoading(false)
            }
            10 -> {
                val fragment = target as GradedAssessmentFragment
                val perItem = value as List<Any>?
                fragment.adapter.submitList(perItem)
            }
            else -> {
                // Every kind outside 0 to 10, for example 11 or -1, lands here and is cast to
                // ClassInfoFragment.
                val fragment = target as ClassInfoFragment
                val perItem = value as List<Any>?
                fragment.classInfoAdapter.submitList(perItem)
            }
        }
    }
}
