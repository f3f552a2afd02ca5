/*
 * Sends LiveData changes to per-screen UI reactions through one Observer class: the integer given
 * at construction picks a branch of onChanged, and that branch casts both the held target and the
 * emitted value to the types it expects. A kind that does not match the target, or a value of
 * another type, throws at the first cast. Most branches write into the target's binding or view
 * model. Kind 7 instead updates a mediator source, and any kind not in 0 through 11 goes to the
 * last branch, which posts to a view model's LiveData.
 */
package app.submission.history

import android.transition.TransitionManager
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.work.WorkInfo
import com.branelor.app.extensions.isValid
import com.branelor.app.extensions.orZero
import app.util.AppUtils
import app.badges.model.BadgeCount
import app.badges.model.BadgeType
import app.chat.thread.MessagesThreadViewModel
import app.chat.thread.ThreadMenuItemClickListener
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.minidokaid.R
import content.FormsContent
import forms.FormsMediator
import messages.MessagesAdapter
import com.branelor.chat.ui.models.MessageUI
import models.FormsUiState
import menu.MenuItemType
import com.branelor.data.Resource as Resource2
import com.branelor.app.ui.SelectableItem
import app.stream.StreamsViewModel

/**
 * Observer shared by several screens; [kind] selects which screen's reaction runs for [target].
 */
class FragmentObserver<T>(private val kind: Int, private val target: Any): Observer<T> {

  override fun onChanged(value: T) {
    when (kind) {
      0 -> {
        val fragment = target as SubmitAssignmentFragment
        // Only FAILED and SUCCEEDED reach the view model; every other work state is ignored.
        if ((value as WorkInfo).state == WorkInfo.State.FAILED) {
          fragment.viewModel.showError()
        }
        if (value.state == WorkInfo.State.SUCCEEDED) {
          fragment.viewModel.onSuccess()
        }
      }

      1 -> {
        (target as AttachmentsBottomSheetDialog).let {
          // A true value disables both buttons and false enables them; a null value throws at the
          // cast.
          it.binding.primaryButton.isEnabled = !(value as Boolean)
          it.binding.secondaryButton.isEnabled = !(value as Boolean)
        }
      }

      2 -> {
        (target as LoginFragment).let {
          // A null value is ignored, while any non-null value, true or false, hides the keyboard.
          if ((value as Boolean?) == null) {
            return@let
          }
          AppUtils.hideKeyboard(it.binding.root, null)
        }
      }

      3 -> {
        (target as MessagesThreadFragment).let {
          val threadMode = value as MessagesThreadViewModel.ThreadMode?
          if (threadMode == MessagesThreadViewModel.ThreadMode.THREAD) {
            it.binding.tvThreadName.text =
              it.viewModel.threadLiveData.value?.threadName()
            // Uses the student label unless the thread's participant role id passes isValid.
            var role = it.resources.getText(
              (it.viewModel.threadLiveData.value?.participantRole()).takeIf { id -> id.isValid() }
                ?: R.string.student_type
            ).toString()
            val topRow = it.viewModel.threadLiveData.value?.getWards()?.split(",")
            // For a guardian with more than two comma-separated wards, the label becomes the first
            // two plus a count of the rest, so "A,B,C,D" gives "A, B, +2". Otherwise the role text
            // stays.
            if (role == it.getString(R.string.guardian_type) && (topRow?.size).orZero() > 2) {
              val shownWards = topRow?.subList(0, 2)?.toMutableList()
              shownWards?.add("+${(topRow?.size).orZero() - 2}")
              role = (shownWards ?: emptyList<String>()).joinToString()
            }
            it.binding.tvParticipants.text = role

            it.binding.toolbar.apply {
              // Skips inflating when the toolbar already has visible items, so repeated THREAD
              // emissions do not add the attachments menu twice.
              if (menu.hasVisibleItems()) return@apply
              inflateMenu(R.menu.messages_attachments_menu)
              menu.findItem(R.id.attachments_menu)
                .setOnMenuItemClickListener(ThreadMenuItemClickListener(it))
            }
          } else {
            // Any mode other than THREAD, null included, clears the menu, so the next THREAD
            // emission inflates it again.
            it.binding.toolbar.menu.clear()
          }
        }
      }

      4 -> {
        (target as DiningFragment).let {
          it.binding.setState(value as Resource2<*>?)
          // A loading resource only updates the binding state. Any other value, null included,
          // goes on to select the adapter's first menu, if the list has one.
          if ((value is Resource2.LoadingResource<*>)) return@let
          if (!it.diningAdapter.currentList.isNullOrEmpty()) {
            (it.viewModel.selectedMenu as MutableLiveData<Any?>).value = it.diningAdapter.currentList.first()
          }
        }
      }

      5 -> {
        (target as EventsFragment).let {
          it.binding.apply {
            // The pair holds (calendar open, animate), and the second flag only decides whether
            // the change is animated.
            val isCalendarOpen = (value as Pair<*, *>).first as Boolean
            if ((value.second as Boolean)) {
              TransitionManager.beginDelayedTransition(
                container
              )
            }
            navigationView.getChildAt(0).findViewById<View>(R.id.menu_calendar)
              ?.setBackgroundResource(R.drawable.circle_menu_item_primary)
            // The calendar item's background is fully opaque (255) when open and faint (25 of 255)
            // when closed.
            navigationView.getChildAt(0).findViewById<View>(R.id.menu_calendar)?.background
              ?.setAlpha(if (isCalendarOpen) 255 else 25)
            navigationView.menu.getItem(1)?.icon?.setTint(
              AppUtils.resolveThemeColor(
                it.requireContext(),
                if (isCalendarOpen) R.attr.colorOnPrimary else R.attr.colorPrimary
              )
            )
            calendarView.isVisible = isCalendarOpen
          }
        }
      }

      6 -> {
        (target as FormsFragment).let {
          // The emitted value is not read, so any emission hides the submit button and starts the
          // overlay animation.
          it.bSubmit.visibility = View.INVISIBLE
          it.animateOverlay(true)
        }
      }

      7 -> {
        (target as FormsMediator.Source).let { source ->
          source.content = value as FormsContent?
          source.items?.let {
            // Content is stored on every emission, but the pair is published only while items is
            // non-null.
            source.value = Pair(value, it)
          }
        }
      }

      8 -> {
        (target as NewsFragment).let {
          // Emissions for menu types other than NEWS are ignored. News items are stored before
          // load runs.
          if ((value as FormsUiState).type == MenuItemType.NEWS) {
            it.viewModel.newsItems.value = value.items
            it.viewModel.load(null)
          }
        }
      }

      9 -> {
        (target as SettingsFragment).let {
          it.binding.tvSelectedValue.text = (value as SelectableItem?)?.title
        }
      }

      10 -> {
        (target as StaffFragment).let {
          // Visibility is recomputed only once loading ends. The list and the empty view alternate
          // by whether the adapter has items, and a null list counts as empty.
          if (((value as Resource2<*>?) !is Resource2.LoadingResource<*>)) {
            it.binding.staffList.isVisible =
              it.adapter.currentList?.isNotEmpty() == true
            it.binding.emptyView.isVisible =
              it.adapter.currentList.isNullOrEmpty()
          }
        }
      }

      11 -> {
        (target as MessagesAdapter.MessageHolder).let {
          it.binding.setMessage(value as MessageUI?)
        }
      }

      else -> {
        (target as StreamsViewModel).let { streamsViewModel ->
          (value as BadgeCount?)?.let {
            // Only stream badges for the currently selected class are forwarded. A null value is
            // dropped. postValue lets the update come from any thread.
            if (it.classId == streamsViewModel.classesRepository.selection.value.data.classId && it.type == BadgeType.STREAM) {
              streamsViewModel.networkStatusLive.postValue(it)
            }
          }
        }
      }
    }
  }
}
