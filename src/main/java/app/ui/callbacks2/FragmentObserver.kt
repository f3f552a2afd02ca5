/*
 * Routes LiveData emissions from several screens through one Observer class: kind picks the
 * handler, target is cast to that screen's type, and each value is cast to the type its branch
 * expects, so a mismatched kind, target or value fails with a cast exception. Handlers refresh
 * adapters and button states, show snackbars and run navigation commands. Others reload the dining
 * list with its filter styling, or switch the forms submit button into a loading state.
 */
package app.ui.callbacks2

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import app.athletics.AthleticsItem
import app.chat.thread.MessagesThreadViewModel.ReportStatus
import app.common.Logger
import app.core.Event as Resource
import com.branelor.data.Resource as Resource2
import app.extensions.StringUtils
import app.forms.LoadingAnimationCallback
import app.model.DiningItem
import app.model.TimestampedValue
import app.selection.FormsRepository
import com.branelor.app.ui.SelectableItem
import app.ui.MessageMapper
import app.util.AppUtils
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.core_ui.BaseFragmentVM
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.minidokaid.R

// Shared observer; kind selects which screen's handler runs for the target.
class FragmentObserver(@JvmField val kind: Int, @JvmField val target: Any) : Observer<Any?> {
	override fun onChanged(value: Any?) {
		when (kind) {
			0 -> {
				val self = target as SchoolsMenuFragment
				@Suppress("UNCHECKED_CAST")
				val schools = value as List<TimestampedValue>
				// Schools reach the adapter already sorted by SchoolsComparator.
				self.adapter.setItems(schools.sortedWith(SchoolsComparator()))
			}
			1 -> {
				val self = target as AttachmentsBottomSheetDialog
				val isLoading = value as Boolean
				// Both capture buttons stay disabled while loading is true.
				self.binding.btnCamera.isEnabled = !isLoading
				self.binding.btnGallery.isEnabled = !isLoading
			}
			2 -> {
				val self = target as LoginFragment
				val message = value as String
				AppUtils.showSnackbarTextDefault(self.binding.root, message, true)
			}
			3 -> {
				val self = target as MessagesThreadFragment
				val status = value as ReportStatus?
				if (status != ReportStatus.Reset) self.viewModel.sendResultLive.postValue(ReportStatus.Reset)
				when (status) {
					ReportStatus.Removed -> {
						val root = self.binding.root
						val message = self.getString(R.string.flag_successfully_removed)
						AppUtils.showSnackbarTextDefault(root, message, false)
					}
					ReportStatus.RemoveFailed -> {
						val root = self.binding.root
						val message = self.getString(R.string.flag_fail_removed)
						AppUtils.showSnackbarTextDefault(root, message, true)
					}
					else -> {}
				}
			}
			4 -> {
				val self = target as BaseFragmentVM<*>
				val event = value as Resource<*>?
				val command = event?.data as MessageMapper?
				if (command != null) {
					// Only Navigate and Back commands act; a null event, null data or any other
					// command does nothing.
					when (command) {
						is MessageMapper.Navigate -> {
							val actionId = command.action.actionId
							// The action is looked up on the current destination. When no
							// destination id is found, the command is logged instead of calling
							// navigate, which rejects unknown actions.
							val destinationId = self.findNavController().currentDestination?.getAction(actionId)?.destinationId
							if (StringUtils.isNotNull(StringUtils.orZero(destinationId))) {
								val navController = self.findNavController()
								val extras = FragmentNavigatorExtras()
								navController.navigate(command.action.actionId, command.action.arguments, null, extras)
							} else {
								Logger.log(null, "Action: ${command.action.actionId} not found")
							}
						}
						is MessageMapper.Back -> self.findNavController().popBackStack()
						else -> {}
					}
				}
			}
			5 -> {
				val self = target as AthleticsFragment
				val item = value as AthleticsItem?
				self.adapter.submit(item)
			}
			6 -> {
				val self = target as DiningFragment
				val filter = value as DiningItem?
				val viewModel = self.viewModel
				val diningId = filter?.id
				val dataSourceFactory = viewModel.dataSourceFactory
				// The id is written only when it changes, but the source is invalidated on every
				// emission, so re-emitting the same filter still reloads.
				if (diningId != dataSourceFactory.diningId) {
					dataSourceFactory.diningId = diningId
				}
				dataSourceFactory.invalidate()
				val filterView = self.binding.toolbar.getChildAt(0).findViewById<View>(R.id.menu_filter)
				// The filter button's background looks filled while a filter is set and faint when
				// the filter is null.
				if (filterView != null) {
					val background = R.drawable.circle_menu_item_primary
					filterView.setBackgroundResource(background)
					filterView.background.alpha = if (filter != null) 255 else 25 // 10%
				}
				val icon = self.binding.toolbar.menu.findItem(R.id.menu_filter).icon
				if (icon != null) {
					val context = self.requireContext()
					// The icon tint follows the background: colorOnPrimary on the filled
					// background, colorPrimary on the faint one.
					val colorAttr = if (filter != null) R.attr.colorOnPrimary else R.attr.colorPrimary
					val tint = AppUtils.resolveThemeColor(context, colorAttr)
					icon.setTint(tint)
				}
			}
			7 -> {
				val self = target as FormsFragment
				val resource = value as Resource2<*>?
				when (resource) {
					is Resource2.LoadingResource -> {
						// Only LoadingResource changes the button, setting the sending text, the
						// primary tint and a three-dots drawable; other states leave it as it is.
						val resources = self.resources
						val sendingText = R.string.sending
						self.binding.submitButton.text = resources.getString(sendingText)
						val context = self.requireContext()
						self.binding.submitButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
						val loadingIcon = R.drawable.avd_three_dots_loading_ic
						self.binding.submitButton.icon = ResourcesCompat.getDrawable(self.resources, loadingIcon, null)
						(self.binding.submitButton.icon as AnimatedVectorDrawable).apply {
							// The drawable is cast to AnimatedVectorDrawable, and the callback is
							// registered before start so that it sees the first run.
							val callback = LoadingAnimationCallback(self, this)
							registerAnimationCallback(callback)
							start()
						}
					}
					else -> {}
				}
			}
			8 -> {
				val self = target as FormsRepository.FormsViewModel
				val items = value as List<*>?
				self.items = items
				val selected = self.selected
				if (selected != null) {
					// Items are always stored, but the pair is published only once a selection
					// exists.
					self.value = Pair(selected, items)
				}
			}
			else -> {
				val self = target as SettingsFragment
				val item = value as SelectableItem
				// The selected item's title becomes the primary text.
				self.binding.primaryText.text = item.title
			}
		}
	}
}
