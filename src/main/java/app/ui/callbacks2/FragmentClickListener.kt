/*
 * Routes clicks from several screens through one listener class: kind picks the handler and target
 * is cast to that screen's type, so kind and target must be paired correctly at construction. Most
 * branches forward to one method on the target, and some then dismiss it. The larger branches
 * record a preference and open the schools dialog, animate a switch's labels and thumb as one set,
 * or start a sync and then reset the settings view model's repositories.
 */
package app.ui.callbacks2

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.chat.thread.UiState
import app.customviews.EndLabelColorListener
import app.customviews.StartLabelColorListener
import app.customviews.SwitchEndListener
import app.customviews.SwitchStartListener
import app.customviews.SwitchUpdateListener
import app.util.AppUtils
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.chat.ui.MessageOptionsBottomSheetDialog
import com.branelor.core_ui.HaveQuestionView
import com.branelor.core_ui.customviews.BranelorSwitch
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.rooms.assessments.submit_view.SaveAndExitDialog
import rooms.classes.ClassesRepository

// Shared click listener; kind selects which screen's handler runs for the target.
class FragmentClickListener(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
	override fun onClick(v: View) {
		when (kind) {
			// Sets the tapped flag before loading schools, then shows the selection dialog tagged
			// with its class name.
			0 -> {
				val self = target as SchoolsMenuFragment
				self.viewModel.preferencesStore.preferences.edit {
					putBoolean("subscribe_to_schools_button_tapped", true)
				}
				self.loadSchools()
				SelectSchoolsDialogFragment().show(self.parentFragmentManager, SelectSchoolsDialogFragment::class.simpleName)
			}
			1 -> {
				val self = target as SelectSchoolsDialogFragment
				self.dismiss()
			}
			2 -> {
				val self = target as ViewAssignmentFragment
				self.resetAttachmentList()
			}
			3 -> {
				val self = target as MessageOptionsBottomSheetDialog
				// A flagged message selects UiState.Content and an unflagged one UiState.Idle
				// before the sheet closes.
				val option = if (self.isFlagged) UiState.Content else UiState.Idle
				self.onOptionSelected(option)
				self.dismiss()
			}
			4 -> {
				val self = target as HaveQuestionView
				self.onHaveQuestionClick()
			}
			5 -> {
				val self = target as BranelorSwitch
				val binding = self.binding
				// Each label animates from its current default text colour. With isChecked true,
				// the start label heads to the selected colour and the end label to the unselected
				// one; when false, the targets are reversed.
				val startLabelColor = BranelorSwitch.textColor(binding.tvStart.textColors.defaultColor)
				val checked = self.isChecked
				val selectedColor = self.selectedTextColor
				val unselectedColor = self.unselectedTextColor
				val startLabelTarget = BranelorSwitch.textColor(if (checked) selectedColor else unselectedColor)
				val startLabelAnimator = ValueAnimator.ofArgb(startLabelColor, startLabelTarget)
				startLabelAnimator.addUpdateListener(StartLabelColorListener(self))

				val endLabelColor = BranelorSwitch.textColor(binding.tvEnd.textColors.defaultColor)
				val endLabelTarget = BranelorSwitch.textColor(if (self.isChecked) unselectedColor else selectedColor)
				val endLabelAnimator = ValueAnimator.ofArgb(endLabelColor, endLabelTarget)
				endLabelAnimator.addUpdateListener(EndLabelColorListener(self))

				val thumbBias = (binding.thumb.layoutParams as ConstraintLayout.LayoutParams).horizontalBias
				// Horizontal bias positions the thumb: it animates to 0 when checked and to 1 when
				// not, starting from the current bias, so a tap during a running animation starts
				// from the thumb's present position.
				val thumbAnimator = ValueAnimator.ofFloat(thumbBias, if (self.isChecked) 0f else 1f)
				thumbAnimator.addUpdateListener(SwitchUpdateListener(0, self))

				// Cancelling the previous set first keeps two sets from driving the same labels
				// and thumb at once.
				self.animatorSet?.cancel()

				// All three animators share the 300 ms duration and run together, and the end and
				// start listeners are attached before start().
				self.animatorSet = AnimatorSet().apply {
					duration = 300L
					addListener(SwitchEndListener(self))
					addListener(SwitchStartListener(self))
					playTogether(startLabelAnimator, endLabelAnimator, thumbAnimator)
					start()
				}
			}
			6 -> {
				val self = target as ImageEditorActivity
				self.showExitDialog()
			}
			7 -> {
				val self = target as DocumentsBottomSheetDialog
				AppUtils.shareText(self.requireContext(), self.documentOptions.url)
			}
			8 -> {
				val self = target as SettingsFragment
				val viewModel = self.viewModel
				// Starts the sync in the view model scope, then clears the class selection, the
				// listed items, both pending slots and the rooms info cache.
				viewModel.authRepository.runSyncTask(viewModel.viewModelScope)
				val classesRepository = viewModel.classesRepository
				classesRepository.selection.value = ClassesRepository.DEFAULT_SELECTION
				classesRepository.items.value = emptyList()
				val cache = classesRepository.pending
				cache.primary = null
				cache.secondary = null
				viewModel.roomsInfoRepository.clearCache()
			}
			else -> {
				val self = target as SaveAndExitDialog
				self.onExit.invoke()
				self.dismiss()
			}
		}
	}
}
