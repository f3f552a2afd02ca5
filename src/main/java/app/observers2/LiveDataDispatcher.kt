/*
 * One observer class fans LiveData updates out to many screens. The integer kind picks a branch in
 * onChanged. That branch casts target to the screen or view model it expects and value to its
 * payload type, then updates bindings, adapters or view model state. Nothing is kept between
 * calls, so each emission is handled on its own. If kind, target and the observed payload type
 * don't match, the first cast in the branch fails, and every kind outside 0 to 13 falls to the
 * assessment branch.
 */
package app.observers2

import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import athletics.AthleticsItem
import com.branelor.app.chat.thread.MessagesThreadViewModel
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import app.util.AppUtils
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.core_ui.InstructionDialog
import com.branelor.image_editor.ChooseInputPhotoBottomSheetDialog
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.minidokaid.R
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment
import editor.OnInputPhotoOptionSelected
import filters.FilterMapper
import java.util.Locale
import kotlinx.coroutines.launch
import com.branelor.data.Resource as Resource2
import organizations.Organization
import organizations.Section
import organizations.SectionType
import settings.ConfigureSettingsCallback

/**
 * Observer shared by several screens; [kind] selects which screen's handler runs
 * and [target] is the screen or view model it works on.
 */
class LiveDataDispatcher(val kind: Int, val target: Any) : Observer<Any?> {
    /**
     * The suppression covers the unchecked list casts in kinds 6 and 11 and in the default branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {

            0 -> {
                val f = target as CombinedFeedFragment
                val organization = value as Organization
                val section = organization.feedSection
                // Reload the feed only when the section changed
                val feedDataSource = f.feedViewModel.feedDataSource
                val sectionId = section.id
                val currentId = feedDataSource.sectionId
                // A null current id means no section has been loaded yet, so the first emission
                // always refreshes. For example, if the current id is 5, a section with id 5 skips
                // the refresh, while id 7 is stored and then refreshed.
                if (currentId == null || sectionId != currentId) {
                    feedDataSource.sectionId = sectionId
                    feedDataSource.refresh()
                }
                val feedViewModel = f.feedViewModel
                // Filters are rebuilt from the section on every emission, even when the refresh
                // above was skipped.
                val filterItems = section.filters.map { FilterMapper.toFilter(it.name, it.id) }
                // postValue hands the value to the main thread, so observers of filters and
                // selectedFilter get these updates later, not during this call.
                feedViewModel.filters.postValue(filterItems)
                // A null selection clears any filter picked for the previous organization.
                feedViewModel.selectedFilter.postValue(null)
            }

            1 -> {
                val f = target as LiveFeedFragment
                val section = value as Section
                // Sections of any other type are ignored completely.
                if (section.type == SectionType.LIVE_FEED) {
                    val viewModel = f.viewModel
                    viewModel.toRefresh.value = section.filters
                    f.viewModel.configureMenus(null)
                }
            }

            2 -> {
                val a = target as MainActivity
                val organization = value as Organization
                a.binding.menuDrawer.setOrganizationAlias(organization.alias)
            }

            3 -> {
                val s = target as SubmitAssignmentFragment
                val assignment = value as AssignmentUI
                // An empty id hides the whole screen, but the teacher hint below is still set.
                s.binding.root.isVisible = assignment.id.isNotEmpty()
                s.binding.teacherHintView.setTeacherHint(assignment.teacher.fullName)
            }

            4 -> {
                val s = target as ViewAssignmentFragment
                // The payload is a string resource id that is passed straight to the snackbar.
                val stringId = value as Int
                AppUtils.showSnackbarDefault(s.binding.root, stringId, true)
            }

            5 -> {
                val dialog = target as AttachmentsBottomSheetDialog
                // True disables all six options and shows the loading text; false enables them
                // again and clears the text. Only null leaves the dialog as it is.
                val processing = value as Boolean?
                if (processing != null) {
                    dialog.binding.cameraOption.isEnabled = !processing
                    dialog.binding.galleryOption.isEnabled = !processing
                    dialog.binding.videoOption.isEnabled = !processing
                    dialog.binding.documentOption.isEnabled = !processing
                    dialog.binding.linkOption.isEnabled = !processing
                    dialog.binding.audioOption.isEnabled = !processing
                    dialog.binding.statusText.text = if (processing) dialog.requireContext().getString(R.string.loading_text) else ""
                }
            }

            6 -> {
                val f = target as MessagesThreadFragment
                var filteredList = value as List<RecipientUI>
                val userType = f.viewModel.currentUser.userType
                // Guardians and students are offered only recipients whose role equals the staff
                // string resource id. Every other user type gets the full list.
                filteredList = when (userType) {
                    "guardian" -> filteredList.filter { it.role == R.string.staff_type }
                    "student" -> filteredList.filter { it.role == R.string.staff_type }
                    else -> filteredList
                }
                f.recipientsAdapter.submitList(filteredList)
            }

            7 -> {
                val m = target as MessagesThreadViewModel
                // The query and each name are lowercased with the same default locale, so the
                // match ignores case. For example, "  Ann " becomes "ann", which has three
                // characters and filters the list, while "an" shows everyone.
                val query = (value as String).lowercase(Locale.getDefault()).trim()
                // Name search starts at three characters; shorter queries show everyone
                m.filteredRecipients.setValue(
                    if (query.length >= 3) {
                        // When the recipients LiveData holds null, a long query yields an empty
                        // list, while a short query passes the null through unchanged.
                        m.recipients.value?.filter { r: RecipientUI ->
                            r.fullName.lowercase(Locale.getDefault()).contains(query)
                        }?.toList() ?: emptyList()
                    } else m.recipients.value
                )
            }

            8 -> {
                val a = target as ImageEditorActivity
                // The cast only checks the payload type, and the number itself is never used.
                value as Int
                val fragmentManager = a.supportFragmentManager
                val onSelectedOption = OnInputPhotoOptionSelected(a)
                val dialog = ChooseInputPhotoBottomSheetDialog()
                dialog.onSelectedOption = onSelectedOption
                // The dialog is tagged with its simple class name in the fragment manager.
                dialog.show(fragmentManager, ChooseInputPhotoBottomSheetDialog::class.simpleName)
            }

            9 -> {
                val f = target as DocumentsFragment
                val value2 = value as Boolean
                val sharedMenuViewModel = f.sharedMenuViewModel
                val hidden = !value2
                // emit is a suspend call, so it runs in a coroutine in the view model's scope.
                // menuHidden receives the inverse of the payload.
                sharedMenuViewModel.viewModelScope.launch {
                    sharedMenuViewModel.menuHidden.emit(hidden)
                }
                // The toolbar item is updated right away and does not wait for the coroutine to
                // emit.
                f.binding.toolbar.menu.findItem(R.id.menu_view_details).setVisible(value2)
            }

            10 -> {
                val f = target as AthleticsFragment
                val details = value as AthleticsItem
                AppUtils.openLink(f.requireContext(), details.link, details.title)
            }

            11 -> {
                val f = target as FormV2DetailsFragment
                // Casting to List<Nothing> lets the list be handed to the adapter whatever its
                // element type.
                val list = value as List<Nothing>
                f.individualFormAdapter.submitList(list)
                val builder = SpannableStringBuilder()
                // The plural form is chosen by the list size, and the size is also its format
                // argument. For example, four items pick the quantity form for 4 with the argument
                // "4".
                val s = f.view?.resources?.getQuantityString(R.plurals.questions, list.size, list.size.toString())
                builder.append(s)
                f.binding.dateText.visibility = View.VISIBLE
                f.binding.emptyText.visibility = View.VISIBLE
                // emptyText is reused here to show the question count rather than an empty
                // message.
                f.binding.emptyText.text = builder.toString()
            }

            12 -> {
                val f = target as NotificationsFragment
                val result = value as Resource2<*>
                // Once loading is over, show either the list or the empty state
                if (result !is Resource2.LoadingResource) {
                    // Visibility depends on what the adapter already holds, not on the resource's
                    // own data. For example, an error result with an empty adapter shows the empty
                    // view.
                    f.binding.notificationsList.isVisible = !f.adapter.currentList.isNullOrEmpty()
                    f.binding.emptyView.isVisible = f.adapter.currentList.isNullOrEmpty()
                }
            }

            13 -> {
                val f = target as SettingsFragment
                val processing = value as Boolean
                // Both cards stop taking clicks while processing is true and accept them again
                // when it is false.
                f.binding.thirdCard.isClickable = !processing
                f.binding.secondCard.isClickable = !processing
                // The instruction dialog opens on every emission for as long as the
                // configure_settings_seen preference reads false.
                if (!f.viewModel.appPreferences.sharedPreferences.getBoolean("configure_settings_seen", false)) {
                    val fm = f.parentFragmentManager
                    val title = f.getString(R.string.configure_settings)
                    val message = f.getString(R.string.customize_settings_message)
                    InstructionDialog.Companion.show(null, fm, title, message, null, null, null, ConfigureSettingsCallback(f))
                }
            }

            else -> {
                // Any kind not matched above is treated as the assessment screen.
                val f = target as SubmitAssessmentFragment
                val list = value as List<Nothing>
                // The payload list replaces the adapter's question list as it is.
                f.questionsAdapter.submitList(list)
            }
        }
    }
}
