/*
 * Routes LiveData updates to unrelated screens through one observer class. Each instance holds an
 * integer kind that picks a branch of onChanged, and a target that the branch casts to the
 * fragment, activity, function or view model it expects before applying the value. The kind given
 * at construction must match both the target's type and the type the observed LiveData emits, or
 * the casts throw ClassCastException. Kinds 0 to 16 have their own branches, and any other kind
 * falls to the last branch, which posts the selected item's id to a selection view model.
 */
package androidx.lifecycle

import app.util.AppUtils
import android.content.Intent
import android.provider.CalendarContract
import android.text.SpannableStringBuilder
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagedList
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.bumptech.glide.Glide
import org.jsoup.Jsoup
import org.jsoup.parser.Parser

import athletics.Game
import badge.UnreadBadge
import com.branelor.app.tallera.ClassesMenuFragment
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.sections.SectionsMenuFragment
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.auth.login.ui.TermsOfUseFragment
import com.branelor.chat.ui.MessagesThreadAttachmentsFragment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.chat.ui.worker.MessageThreadWorker
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.minidokaid.R
import editor.EditorImage
import events.EventsListRunnable
import feed.HomeFeed
import home.CombinedFeedAdapter
import home.EventsAdapter
import home.EventsScrollListener
import com.branelor.app.ui.SelectableItem
import observers.IndexedObserver
import organizations.SectionType
import sections.SectionsMenu
import com.branelor.app.filters.FiltersViewModel as SelectionViewModel
import app.core.Event
import com.branelor.data.Resource

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Both kind and target are fixed at construction, so one instance handles every value the same way
 * for its whole life.
 */
public class n_2(
	val kind: Int,
	val target: Any
) : Observer<Any?> {

	/**
	 * Each branch trusts that value has the type it casts to, and nullable casts such as Boolean?
	 * or EditorImage? are the only places where null is accepted.
	 */
	override fun onChanged(value: Any?) {
		when (kind) {
			// Kind 0 wraps a plain function, so any lambda taking the value can be observed
			// through this class.
			0 -> (target as (Any?) -> Unit)(value)

            // The list cast is unchecked because generics are erased, so the element types are not
            // verified here.
            1 -> (target as ClassesMenuFragment).adapter.submitList(value as List<Nothing>)

            // After a new paged list arrives, the feed jumps back to its first item so refreshed
            // content is seen from the top.
            2 -> {
                (target as CombinedFeedFragment).adapter.submitList(value as PagedList<app.data.FeedItem>)
                (target.binding.rvFeed.scrollToPosition(0))
            }

            // The binding gets every result and the refresh spinner stops even while loading. The
            // rest runs only once the resource is not loading, and it then assumes data is
            // non-null.
            3 -> {
                val result = value as Resource<HomeFeed>
                (target as HomeFragment).binding.setResult(result)
                target.binding.swipeRefreshLayout.isRefreshing = false
                if (result !is Resource.LoadingResource) {
                    // The profile picture is requested only for a non-empty URL, fitted inside the
                    // view and cropped to a circle.
                    val profilePicUrl = result.data!!.profile.imageUrl
                    if (profilePicUrl.isNotEmpty()) {
                        Glide.with(target)
                            .load(profilePicUrl)
                            .centerInside()
                            .circleCrop().into(target.binding.ivProfile)
                    }
                    // The view model's combined feed is set even when empty, but a new adapter is
                    // built only for a non-empty list, so an empty result leaves the earlier
                    // adapter attached.
                    target.getHomeViewModel().combinedFeed.value = result.data!!.combinedList
                    if (!result.data!!.combinedList.isNullOrEmpty()) {
                        target.combinedFeedAdapter = CombinedFeedAdapter(
                            target.getHomeViewModel(),
                            result.data!!.combinedList
                        )
                        target.binding.rvCombinedFeed.setAdapter(target.combinedFeedAdapter)
                    }
                    val homeViewModel = target.getHomeViewModel()
                    val eventsList = result.data!!.eventsList
                    // Whether the sections menu contains an events section, or null without a menu
                    homeViewModel.hasEventsSection.setValue(
                        homeViewModel.sectionsMenu.value?.sections?.any { it.type == SectionType.EVENTS }
                    )
                    // Events are published before the emptiness check, so observers of homeEvents
                    // also receive an empty or null list.
                    homeViewModel.homeEvents.value = eventsList
                    if (!result.data!!.eventsList.isNullOrEmpty()) {
                        val eventsAdapter = EventsAdapter(
                            target.getHomeViewModel(),
                            result.data!!.eventsList
                        )
                        target.binding.rvCombinedFeedEvents.setAdapter(eventsAdapter)
                        // Tabs are rebuilt from scratch. removeAllTabs clears those from an
                        // earlier result, then one tab per event is added, for example three
                        // events give tabs 0 to 2.
                        var numberOfSlides = result.data!!.eventsList.size
                        target.binding.tabLayout.removeAllTabs()
                        // The tab layout's first child holds the tab views in order, so child i is
                        // the view of the tab added in that iteration.
                        val tabStrip: LinearLayout = target.binding.tabLayout.getChildAt(0) as LinearLayout
                        for (i in 0 until numberOfSlides) {
                            val tabLayout = target.binding.tabLayout
                            val customTab = target.binding.tabLayout.newTab()
                            // Give the tab the selector icon and refresh its view before adding it
                            customTab.setIcon(R.drawable.home_events_tab_selector)
                            // The second argument selects only the first tab added, because
                            // tabCount is zero just before it.
                            tabLayout.addTab(customTab, tabLayout.tabCount == 0)
                            val tab: View = tabStrip.getChildAt(i)
                            // Each tab view is disabled, so tapping a tab does not select it.
                            tab.setEnabled(false);
                        }

                        val snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
                        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if an
                        // OnFlingListener is already set, so the one from an earlier result is
                        // cleared first. Old scroll listeners are removed so that only one
                        // EventsScrollListener stays attached.
                        target.binding.rvCombinedFeedEvents.onFlingListener = null
                        target.binding.rvCombinedFeedEvents.clearOnScrollListeners()
                        // The snap helper makes a fling settle on a single event item.
                        snapHelper.attachToRecyclerView(target.binding.rvCombinedFeedEvents)
                        target.binding.rvCombinedFeedEvents.addOnScrollListener(EventsScrollListener(snapHelper, target))
                    }
                    // Only the last featured item is posted, and postValue delivers it on the main
                    // thread later. An empty list instead hides the featured area right away.
                    if (!result.data!!.featuredList.isNullOrEmpty()) {
                        target.getHomeViewModel().featuredItem.postValue(
                            result.data!!.featuredList.last()
                        )
                    } else {
                        target.binding.featuredContainer.visibility = View.GONE
                    }
                }
            }

            4 -> {
                (target as LiveFeedFragment).adapter.submitList(value as PagedList<app.livefeed.LiveFeedItem>)
                (target.binding.rvLiveFeed.scrollToPosition(0))
            }

            // The rooms badge shows only for a positive count with chat enabled. A null count
            // counts as zero and a null chatEnabled hides it, so a count of 3 with chat disabled
            // gives GONE.
            5 -> {
                val activity = target as MainActivity
                val unreadBadgeCount = value as UnreadBadge
                activity.binding.roomsMenuBadgeView.visibility =
                    if ((unreadBadgeCount.count ?: 0) > 0 && activity.getMainViewModel().chatEnabled.value == true) View.VISIBLE else View.GONE
            }

            // The preference flag defaults to false when absent. In that case, sections titled
            // exactly FORMS SECTION are left out of the list.
            6 -> {
                val fragment = target as SectionsMenuFragment
                val sectionsMenu = value as SectionsMenu
                fragment.adapter.submitList(
                    if (fragment.sectionsViewModel.preferences.sharedPreferences.getBoolean(
                            "school_has_forms_data",
                            false
                        )
                    ) {
                        sectionsMenu.sections
                    } else {
                        sectionsMenu.sections.filter { it.title != "FORMS SECTION" }
                    }
                )
            }

            // Any non-null value, true or false, hides the keyboard, and only null is ignored.
            7 -> {
                val fragment = target as SubmitAssignmentFragment
                if ((value as Boolean?) != null) {
                    AppUtils.hideKeyboard(fragment.binding.root, null)
                }
            }

            8 -> (target as ViewAssignmentFragment).adapter.submitList(value as List<Nothing>)

            // The terms HTML is parsed with an empty base URI, adjusted, then serialized back for
            // the WebView.
            9 -> {
                val fragment = target as TermsOfUseFragment
                val doc = Jsoup.parse(value as String, "")

                // Append a max-width rule to every style element in the head
                val head = doc.head()
                val styles = head.select("style")
                for (style in styles) {
                    // Parse the rule as a fragment in the context of the style element: style is
                    // raw text, so the rule stays text instead of being parsed as markup.
                    style.appendChildren(Parser.parseFragment("body{max-width:95%}", style, style.baseUri()))
                }

                // Only the body element loses these two classes, and its descendants keep theirs.
                doc.body().removeClass("c20")
                doc.body().removeClass("c22")

                // Display html.
                fragment.binding.webView.loadData(
                    Base64.encodeToString(
                        doc.outerHtml().toByteArray(Charsets.UTF_8),
                        Base64.NO_PADDING
                    ),
                    "text/html; charset=utf-8",
                    "base64"
                )
            }

            // Attachments arrive as a PagedList and replace the adapter's list without any
            // scrolling.
            10 -> (target as MessagesThreadAttachmentsFragment).attachmentsAdapter.submitList(value as PagedList<Nothing>)

            // Each emitted message id enqueues a new one-time worker, so the same id emitted twice
            // starts two runs.
            11 -> {
                val fragment = target as MessagesThreadFragment
                val messageId = value as String

                // One-time request for the worker with the message id as input
                val workRequest = OneTimeWorkRequestBuilder<MessageThreadWorker>()
                    .setInputData(workDataOf("message_id" to messageId)).build()

                fragment.workManager.enqueue(listOf(workRequest))

                // The work's status is observed for the view lifecycle, so updates stop once the
                // fragment's view is destroyed. IndexedObserver receives each update.
                fragment.workManager.getWorkInfoByIdLiveData(workRequest.id)
                    .observe(fragment.viewLifecycleOwner, IndexedObserver(6, fragment))
            }

            // The value must be non-null. True shows the submitting label and false restores the
            // normal one.
            12 -> {
                val fragment = target as ReportMessageFragment
                if (value as Boolean) {
                    fragment.binding.btnSubmitReport.text =
                        fragment.getString(R.string.submitting_report)
                } else {
                    fragment.binding.btnSubmitReport.text = fragment.getString(R.string.submit_report)
                }
            }

            // A null image leaves the current caption untouched.
            13 -> {
                val activity = target as ImageEditorActivity
                val image = value as EditorImage?

                if (image != null)
                    activity.binding.tvCaption.text = SpannableStringBuilder(image.caption)
            }

            // Builds an insert intent for a calendar app, fills it from the game, and starts it.
            14 -> {
                val fragment = target as AthleticsFragment
                val game = value as Game

                val event = Intent(Intent.ACTION_INSERT)
                    .setType("vnd.android.cursor.item/event")

                // A non-empty title is used as given. Only an untitled versus game gets a title
                // built from the team and opponent names, and other untitled games get no title.
                if (!game.title.isNullOrEmpty()) {
                    event.putExtra(
                        CalendarContract.Events.TITLE,
                        game.title
                    )
                } else if (game.isVersus && game.title.isNullOrEmpty()) {
                    event.putExtra(
                        CalendarContract.Events.TITLE,
                        fragment.requireContext().getString(
                            R.string.versus_event_title, game.teamName, game.opponentName
                        )
                    )
                }

                // The location extra is added only when the game has a non-empty location.
                if (!game.location.isNullOrEmpty()) {
                    event.putExtra(
                        CalendarContract.Events.EVENT_LOCATION,
                        game.location
                    )
                }
                // A non-empty start date is parsed with the yyyy-MM-dd HH:mm:ss pattern in the
                // default time zone and passed as epoch milliseconds.
                game.startDate?.takeIf { it.isNotEmpty() }?.run {
                    event.putExtra(
                        CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                        SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()
                        ).parse(
                            this
                        )?.time
                    )
                }

                // The prefilled event is marked private and busy.
                event.putExtra(
                    CalendarContract.Events.ACCESS_LEVEL,
                    CalendarContract.Events.ACCESS_PRIVATE
                )

                event.putExtra(
                    CalendarContract.Events.AVAILABILITY,
                    CalendarContract.Events.AVAILABILITY_BUSY
                )

                // startActivity throws ActivityNotFoundException when no installed app handles the
                // intent.
                fragment.startActivity(
                    event
                )
            }

            // Acts only on a non-loading resource, and reads the adapter's current list rather
            // than the resource's data.
            15 -> {
                val fragment = target as EventsFragment
                val result = value as Resource<*>
                if (result !is Resource.LoadingResource) {

                    val eventsList = fragment.adapter.currentList
                    if (eventsList.isNullOrEmpty()) {
                        fragment.binding.rvEvents.visibility = View.GONE
                    } else {
                        fragment.binding.rvEvents.visibility = View.VISIBLE
                        val selectedEvent = fragment.viewModel.selectedSection.value
                        val selectedEventId =
                            selectedEvent?.eventId

                        // For example, a selected id that matches the third item gives index 2. A
                        // missing selection or no match gives -1, and every item is assumed
                        // non-null.
                        val index = fragment.adapter.currentList
                            ?.indexOfFirst { it!!.id == selectedEventId } ?: -1

                        // With a match, the list scrolls to the selected event. The runnable is
                        // posted, so it runs after the current layout pass.
                        if (index >= 0) {
                            // The list scrolls to the selected event now, and the runnable is posted
                            // so it runs after this layout pass.
                            fragment.binding.rvEvents.smoothScrollToPosition(index)
                            fragment.binding.rvEvents.post(EventsListRunnable(0, fragment, index))
                        } else {
                            // Without a match, the list returns to its top and the app bar is
                            // fully expanded.
                            fragment.binding.rvEvents.scrollToPosition(0)
                            fragment.binding.appBarLayout.setExpanded(true)
                        }
                    }

                    fragment.binding.rvEvents.visibility =
                        if (eventsList.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                    // The illustration is the empty state and is visible exactly when the
                    // adapter's list is null or empty.
                    fragment.binding.illustration.visibility =
                        if (fragment.adapter.currentList.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }

            // A null Event or null content is ignored. True shows an error snackbar, and false
            // returns the form name to the previous screen and navigates back.
            16 -> {
                val fragment = target as FormV2DetailsFragment
                val formResult = value as Event<*>?
                if (formResult != null) {
                    val isError = formResult.getContentIfNotHandled() as Boolean?
                    if (isError != null) {
                        if (isError) {
                            AppUtils.showSnackbarTextDefault(
                                fragment.binding.root,
                                fragment.getString(R.string.submit_form_error),
                                true
                            )
                        } else {
                            // Hand the form name back to the previous destination
                            NavHostFragment.findNavController(fragment)
                                .previousBackStackEntry?.savedStateHandle?.set(
                                    "formResult",
                                    fragment.formViewModel.form?.name ?: ""
                                )

                            // The result is stored on the previous entry before popping, so that
                            // entry's saved state already holds it when it resumes. A form with no
                            // name sends an empty string.
                            NavHostFragment.findNavController(fragment)
                                .popBackStack()
                        }
                    }
                }
            }

            else -> ((target as SelectionViewModel).selectedId as MutableLiveData<Long?>).postValue((value as SelectableItem?)?.id)
		}
	}
}
