/*
 * Routes LiveData emissions to one of several screen updates, chosen once by the integer kind
 * given at construction. Each onChanged call casts target to the screen type that kind expects,
 * casts the emitted value to the payload that branch expects, and then changes that screen's
 * views, view model or navigation. Kinds 0 through 11 each have their own branch, and any other
 * kind falls through to the settings branch. If the target or the value has the wrong type for the
 * kind, the cast throws a ClassCastException, so each observer instance must be registered only on
 * LiveData whose values match its kind.
 */
package app.observers

import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.view.View
import android.webkit.CookieManager
import androidx.navigation.fragment.NavHostFragment
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.extensions.StringUtils
import auth.LoginBinding
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.pages.ui.PagesFragment
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.minidokaid.R
import databinding.CombinedFeedFragmentBinding
import d4.FragmentSchoolsMenuBinding
import databinding.MainActivityBinding
import app.callbacks.UiActionRunnable
import com.branelor.data.Resource
import pagesmodel.PageTabItem
import app.util.AppUtils
import auth.viewmodel.SessionCookieCallback
import com.branelor.media.pages.ui.PageDownloadListener
import pagesui.PagesFragmentBinding
import app.ui.FlagViewModel
import notificationsdomain.NotificationItem
import app.submission.history.MessagesThreadViewModel
import classesmodel.ClassTabType
import app.databinding.ContentBinding
import newsbinding.NewsFragmentBinding
import athletics.CountHighlightSpan
import athleticsui.AthleticsBinding
import databinding.ImageEditorBinding
import athletics.TeamSport
import organizations.Organization as TimestampedValue // the combined feed's school (feedLiveData)

/**
 * Shared observer whose behaviour is selected by [kind]; [target] is the screen it acts on.
 */
class ObserverCallback(val kind: Int, val target: Any) : Observer<Any?> {
    /**
     * Runs on every emission. The kind is fixed for the life of this observer, so one instance
     * always takes the same branch, and only the value changes between calls.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null filter id means the selection was cleared. This branch calls
                // onNoFilterSelected instead of onFilterSelected, and the dialog is dismissed in
                // both cases.
                val filterId = value as Long?
                val fragment = target as FiltersBottomSheetDialog
                if (filterId != null) {
                    fragment.onFilterSelected.invoke(filterId)
                } else {
                    fragment.onNoFilterSelected.invoke()
                }
                fragment.dismiss()
            }
            1 -> {
                // The value is cast but not read further; any emission, including null, hides the
                // progress view.
                val timestampedValue = value as TimestampedValue?
                val fragment = target as CombinedFeedFragment
                val currentBinding = fragment.requireBinding() as CombinedFeedFragmentBinding
                currentBinding.progressView.setVisibility(View.GONE)
            }
            2 -> {
                // Stays GONE while loading
                val progressBarVisibility: Int
                // Any value that is neither a success nor a loading resource, including null,
                // reaches the final else branch and resets the badge counter.
                val noValue = value as Resource<*>?
                val activity = target as MainActivity
                val binding = activity.viewBinding as MainActivityBinding
                val progressLive = binding.contentContainer
                val isSuccess = noValue is Resource.ResourceSuccess<*>
                if (isSuccess) {
                    val mainViewModel = activity.mainViewModel
                    // This is true only when content, type and id are all empty. If any one of
                    // them is set, the rooms graph is chosen in the next check, provided
                    // showRoomsLive is true.
                    val hasNoPendingContent = mainViewModel.pendingContent.isBlank() &&
                        mainViewModel.pendingContentType.isBlank() &&
                        StringUtils.isNullOrZero(mainViewModel.pendingContentId)
                    // The rooms graph is set before parsePendingContent runs, so any navigation
                    // that the parse triggers happens inside that graph.
                    if (!hasNoPendingContent && StringUtils.isTrue(activity.mainViewModel.showRoomsLive.value)) {
                        activity.navController.setGraph(R.navigation.rooms_navigation_graph)
                        activity.mainViewModel.parsePendingContent()
                    } else {
                        val currentViewModel = activity.mainViewModel
                        // Pending content is parsed here only when both content and type are
                        // non-blank. An id on its own does not trigger a parse in this branch.
                        if (!currentViewModel.pendingContent.isBlank() && !currentViewModel.pendingContentType.isBlank()) {
                            activity.mainViewModel.parsePendingContent()
                        } else if (activity.mainViewModel.hasRoomsFlow.value && StringUtils.isTrue(activity.mainViewModel.spinnerVisibleLive.value)) {
                            activity.navController.setGraph(R.navigation.rooms_navigation_graph)
                            activity.mainViewModel.updateLoadingState(true)
                            (activity.sharedViewModel.value as FlagViewModel).refreshingState.value = true
                            activity.mainViewModel.parsePendingContent()
                        }
                    }
                    // Badge refresh and the notification permission request run after every
                    // success, whichever navigation branch was taken.
                    activity.badgesNotifier.refreshBadges(activity.lifecycleScope)
                    activity.requestNotificationPermission()
                    progressBarVisibility = View.VISIBLE
                } else if (noValue is Resource.LoadingResource) {
                    progressBarVisibility = View.GONE
                } else {
                    activity.badgesNotifier.badgeCounter.reset()
                    // A resource that is not an ErrorResource gets status 0, so it never matches
                    // the -1 login case and always leaves the view VISIBLE.
                    val status = if (noValue is Resource.ErrorResource) noValue.code else 0
                    // When the status is -1, the user is sent to the login section. The container
                    // is then hidden while the spinner flag is true, and shown otherwise.
                    if (status == -1) {
                        activity.navigateToSectionType(ClassTabType.LOGIN)
                        progressBarVisibility = if (StringUtils.isTrue(activity.mainViewModel.spinnerVisibleLive.value)) View.GONE else View.VISIBLE
                    } else {
                        progressBarVisibility = View.VISIBLE
                    }
                }
                progressLive.setVisibility(progressBarVisibility)
            }
            3 -> {
                val isSubscribeToSchoolsVisible = value as Boolean
                val fragment = target as SchoolsMenuFragment
                if (isSubscribeToSchoolsVisible) {
                    // When the stored preference is missing, it defaults to false, so the tooltip
                    // still shows until the flag is stored as true.
                    if (!fragment.viewModel.appPreferences.sharedPreferences.getBoolean("subscribe_to_schools_button_tapped", false)) {
                        // When no tooltip exists yet, the work is posted to the schools list's
                        // message queue instead of being run at once.
                        if (fragment.subscribeTooltip == null) {
                            (fragment.requireBinding() as FragmentSchoolsMenuBinding).schoolsList.post(UiActionRunnable(1, fragment))
                        } else {
                            fragment.showSubscribeTooltip()
                        }
                    }
                } else {
                    // A false value always dismisses the tooltip, whatever the preference flag
                    // holds.
                    fragment.dismissSubscribeTooltip()
                }
            }
            4 -> {
                val isEnableConfirmDialog = value as Boolean
                val fragment = target as ViewAssignmentFragment
                // When true, the user must confirm before leaving, and MessagesThreadViewModel
                // receives the dialog result. When false, the screen is popped from the back stack
                // right away.
                if (isEnableConfirmDialog) {
                    val context = fragment.requireContext()
                    val listener = MessagesThreadViewModel(fragment)
                    AppUtils.showConfirmDialog(context, R.string.create_exit_title, R.string.create_exit_message, listener)
                } else {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
            5 -> {
                // The emitted Int is not shown as text. It is passed to the snackbar helper, and
                // the title text comes from the view model instead.
                val displayTime = value as Int
                val sheet = target as AttachmentsBottomSheetDialog
                val binding = sheet.binding
                val bottomSheetTextView = binding.titleText
                val timeFormatted = sheet.viewModel.aircraftNoText.value as CharSequence?
                bottomSheetTextView.setText(timeFormatted)
                // The snackbar is shown only when the dialog, its window and its decor view all
                // exist. The sheet is made cancelable in every case.
                val dialog = sheet.dialog
                if (dialog != null) {
                    val window = dialog.getWindow()
                    if (window != null) {
                        val view = window.getDecorView()
                        if (view != null) {
                            AppUtils.showSnackbarDefault(view, displayTime, true)
                        }
                    }
                }
                sheet.setCancelable(true)
            }
            6 -> {
                val socialLoginUrl = value as String
                val fragment = target as LoginFragment
                // Session cookies are cleared before the login page loads, so the web view does
                // not send an earlier session to the social login URL.
                CookieManager.getInstance().removeSessionCookies(SessionCookieCallback())
                // The URL is stored in the fragment's login state before loading. This requires
                // loginState to already hold a State, because the cast does not accept null.
                val state = fragment.loginState.value as LoginFragment.State
                state.socialLoginUrl = socialLoginUrl
                val binding = fragment.requireBinding() as LoginBinding
                val oidcWebView = binding.loginWebView
                oidcWebView.loadUrl(socialLoginUrl)
                val binding2 = fragment.requireBinding() as LoginBinding
                val webView = binding2.loginWebView
                webView.clearView()
            }
            7 -> {
                val show = value as Boolean
                val activity = target as ImageEditorActivity
                if (show) {
                    activity.updateDoneButton()
                } else {
                    val binding = activity.viewBinding as ImageEditorBinding
                    val tabLayout = binding.tabLayout
                    // INVISIBLE hides the tabs but keeps their layout space, so the rest of the
                    // editor does not shift.
                    tabLayout.setVisibility(View.INVISIBLE)
                    val issueDialogButton = binding.toolbar
                    val issueDialogItem = issueDialogButton.getMenu().findItem(R.id.delete_menu)
                    issueDialogItem.setVisible(false)
                }
            }
            8 -> {
                val sessionList = value as List<*>
                val fragment = target as AthleticsFragment
                val viewModel = fragment.viewModel
                val categoryIds = ArrayList<Long>()
                // Every element must be a TeamSport, or the cast throws. Order is kept.
                for (any in sessionList) {
                    categoryIds.add((any as TeamSport).id)
                }
                // The editor's selection is replaced, not merged. Clearing it first means that ids
                // left out of this emission are deselected.
                val editor = viewModel.filterEditor
                editor.selectedIds.clear()
                editor.selectedIds.addAll(categoryIds)
                editor.notifyDataSetChanged()
                viewModel.selectedFilterIds = categoryIds
                // An empty list shows the choose-a-sport prompt. A non-empty list shows the count
                // followed by the selected label.
                if (sessionList.isEmpty()) {
                    val binding = fragment.requireBinding() as AthleticsBinding
                    val teamItem = binding.sportFilterText
                    teamItem.setText(fragment.getString(R.string.choose_team_sport))
                } else {
                    val size = sessionList.size
                    // With a count of 3, this gives two spaces, then 3, then three spaces, then
                    // the label. The styled prefix covers indexes 0 to 5, which holds two spaces,
                    // the digit and two spaces.
                    val formatted = String.format("  %s   %s", size, fragment.getString(R.string.team_sport_selected))
                    val span = SpannableString(formatted)
                    // The styled prefix holds the count; one character longer for two-digit counts
                    val size2 = sessionList.size
                    // With a count of 12, the text starts with two spaces, then 12, then three
                    // spaces. The span end moves to 6, so both digits are styled. Counts of 100 or
                    // more still use 6, which leaves the third digit unstyled.
                    val length = if (size2 >= 10) 6 else 5
                    // Both spans cover the same prefix, so the count is shown smaller and
                    // highlighted at once.
                    span.setSpan(RelativeSizeSpan(0.85f), 0, length, 33)
                    val context = fragment.context
                    val size3 = sessionList.size
                    val endAt = if (size3 >= 10) 6 else 5
                    span.setSpan(CountHighlightSpan(context), 0, endAt, 33)
                    val binding2 = fragment.requireBinding() as AthleticsBinding
                    val teamItem2 = binding2.sportFilterText
                    teamItem2.setText(span)
                }
            }
            9 -> {
                val selectedCategory = value as com.branelor.app.ui.SelectableItem?
                val fragment = target as NewsFragment
                val newsViewModel = fragment.getNewsViewModel()
                val selectedId = selectedCategory?.id
                val newsEditor = newsViewModel.newsEditor
                // The selected id is written only when it differs, but the editor is notified on
                // every emission.
                if (selectedId != newsEditor.selectedId) {
                    newsEditor.selectedId = selectedId
                }
                newsEditor.notifyDataSetChanged()
                val binding = fragment.requireBinding() as NewsFragmentBinding
                val toolBar = binding.toolbar
                // Only the first toolbar child is searched. When the filter view is not found
                // there, the background step is skipped and the icon is still tinted.
                val filterView = toolBar.getChildAt(0).findViewById<View>(R.id.news_menu_filter)
                // setAlpha takes values from 0 to 255, so a selected category shows a fully opaque
                // circle and no selection shows a faint one.
                val isBackgroundAlpha = if (selectedCategory != null) 255 else 25
                if (filterView != null) {
                    filterView.setBackgroundResource(R.drawable.circle_menu_item_primary)
                    val background = filterView.getBackground()
                    background.setAlpha(isBackgroundAlpha)
                }
                val binding2 = fragment.requireBinding() as NewsFragmentBinding
                val toolBar2 = binding2.toolbar
                val menu = toolBar2.getMenu()
                val item = menu.findItem(R.id.news_menu_filter)
                val filterIcon = item.getIcon()
                val drawable = filterIcon
                if (drawable != null) {
                    val context = fragment.requireContext()
                    // When a category is selected, the icon is tinted with the on-primary color so
                    // it stands out on the opaque primary circle. Otherwise it uses the primary
                    // color.
                    val restTag = if (selectedCategory != null) R.attr.colorOnPrimary else R.attr.colorPrimary
                    val schoolTintColor = AppUtils.resolveThemeColor(context, restTag)
                    val tint = drawable
                    tint.setTint(schoolTintColor)
                }
            }
            10 -> {
                val fragment = target as NotificationsFragment
                // A null list is passed on to the adapter unchanged.
                val notificationItem = value as androidx.paging.PagedList<NotificationItem>?
                fragment.adapter.submitList(notificationItem)
            }
            11 -> {
                val pageTabItem = value as PageTabItem
                val fragment = target as PagesFragment
                val pageUrlString = pageTabItem.content
                // Plain URLs are loaded directly; anything else is rendered as inline HTML
                if (pageUrlString.startsWith("http", false) && !pageUrlString.contains("href=\"http", false) && !pageUrlString.contains("src=\"http", false)) {
                    val binding = fragment.requireBinding() as PagesFragmentBinding
                    val pagesWebView = binding.webView
                    // Third-party cookies and wide-viewport settings are set before loadUrl, so
                    // they already apply to the first page load. The download listener keeps the
                    // page URL for files started from it.
                    CookieManager.getInstance().setAcceptThirdPartyCookies(pagesWebView, true)
                    val binding2 = fragment.requireBinding() as PagesFragmentBinding
                    val webView2 = binding2.webView
                    webView2.getSettings().setMixedContentMode(2)
                    webView2.getSettings().setLoadWithOverviewMode(true)
                    webView2.getSettings().setUseWideViewPort(true)
                    webView2.refreshDrawableState()
                    webView2.loadUrl(pageUrlString)
                    webView2.setDownloadListener(PageDownloadListener(fragment, pageUrlString))
                } else {
                    val binding3 = fragment.requireBinding() as PagesFragmentBinding
                    val pagesWebView2 = binding3.webView
                    // Overview and wide-viewport modes are turned off for inline HTML. This resets
                    // them in case an earlier URL emission turned them on.
                    pagesWebView2.getSettings().setLoadWithOverviewMode(false)
                    pagesWebView2.getSettings().setUseWideViewPort(false)
                    // The HTML is encoded as UTF-8 bytes and then Base64 before loadData, so
                    // non-ASCII text and special characters pass through unchanged in the data
                    // URL.
                    val content = pageUrlString.toByteArray(Charsets.UTF_8)
                    val data = Base64.encodeToString(content, 1)
                    pagesWebView2.loadData(data, "text/html; charset=utf-8", "base64")
                }
                val binding4 = fragment.requireBinding() as PagesFragmentBinding
                val pagesWebView3 = binding4.webView
                // The history is cleared after each emission in both branches, so going back does
                // not return to an earlier tab's content.
                pagesWebView3.clearHistory()
            }
            else -> {
                // This branch handles every kind outside 0 to 11.
                val notifications = value as List<*>?
                val fragment = target as SettingsFragment
                val settingsBinding = fragment.requireBinding() as ContentBinding
                val subtitleView = settingsBinding.notificationGroupsText
                val notificationManagerCompat = NotificationManagerCompat.from(fragment.requireContext())
                val areNotificationsEnabled = AppUtils.notificationsEnabled(notificationManagerCompat)
                // When notifications are disabled, the list is never read, so null is allowed
                // there. When they are enabled, the list must be non-null, because the !! operator
                // throws on null.
                val subtitle: String = if (!areNotificationsEnabled) {
                    fragment.resources.getString(R.string.not_enabled)
                } else {
                    val quantity = notifications!!.size
                    val pluralResources = fragment.resources
                    // The count is passed twice: once to pick the plural form, and once as the
                    // format argument shown in the text.
                    val quantityString = pluralResources.getQuantityString(R.plurals.group_count, quantity, quantity)
                    quantityString
                }
                subtitleView.setText(subtitle)
            }
        }
    }
}
