/*
 * Reacts to LiveData updates for MainActivity, and kind picks the behaviour. Kind 0 treats a
 * non-null Boolean as the signal to leave the splash screen, and any other kind treats the value
 * as a NavigationEvent and moves the nav controller to the matching section. Both paths read and
 * write shared state on activity.mainViewModel, such as the pending content fields and the school
 * and login flags.
 */
package app.callbacks

import android.os.Bundle
import androidx.lifecycle.Observer
import app.events.sendEvent
import com.branelor.app.extensions.isEmptyOrNull
import com.branelor.app.extensions.isTrue
import com.branelor.app.main.activity.MainActivity
import com.branelor.minidokaid.R

/**
 * kind is fixed at construction: 0 is the startup path and every other value is the navigation
 * path.
 */
class MainActivityObserver(private val activity: MainActivity, val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Only null stops this path; true and false take the same route, because the
                // Boolean's value is never read past this check.
                val shouldShowProgress = value as Boolean?
                if (shouldShowProgress != null) {
                    // The launch intent's extras are copied into the view model before routing, so
                    // the branches below see them; missing extras become 0L and empty strings.
                    val notificationsSectionId = activity.intent.getLongExtra("open_notifications_section", 0L)
                    val content = activity.intent.getStringExtra("content") ?: ""
                    val contentType = activity.intent.getStringExtra("content_type") ?: ""
                    activity.mainViewModel.notificationsSectionId = notificationsSectionId
                    activity.mainViewModel.pendingContent = content
                    activity.mainViewModel.pendingContentType = contentType

                    val viewModel = activity.mainViewModel
                    // A first launch with no pending content goes straight to the main screen, and
                    // otherwise the school and login flags choose the route.
                    if (viewModel.isFirstLaunch.value && viewModel.pendingContentType.isEmpty() &&
                        viewModel.pendingContent.isEmpty()
                    ) {
                        viewModel.hideSplashScreen()
                        viewModel.showMainScreen(true)
                    } else {
                        // With a school selected and the user logged in, pending content opens if
                        // either field is set, else the home section opens; the early return skips
                        // the fallback below.
                        if (viewModel.isSchoolSelected.value &&
                            isTrue(viewModel.loggedInEvent.value?.peekContent())
                        ) {
                            if (isEmptyOrNull(viewModel.pendingContentType) && isEmptyOrNull(viewModel.pendingContent)) {
                                viewModel.openHomeSection()
                            } else {
                                viewModel.openPendingContent()
                            }
                            viewModel.hideSplashScreen()
                            return
                        }
                        // With a school selected but no login, the main screen is shown with false
                        // and -1 is posted to loginRedirect.
                        if (viewModel.isSchoolSelected.value &&
                            !isTrue(viewModel.loggedInEvent.value?.peekContent())
                        ) {
                            viewModel.hideSplashScreen()
                            viewModel.showMainScreen(false)
                            sendEvent(viewModel.loginRedirect, -1)
                            return
                        }
                        // Reached when no school is selected.
                        viewModel.showMainScreen(true)
                        viewModel.hideSplashScreen()
                    }
                }
            }
            else -> {
                // The cast throws ClassCastException if an observer whose kind is not 0 receives a
                // value that is not a NavigationEvent.
                val navigationEvent = value as NavigationEvent
                // When not logged in, the menu button is clicked instead and no navigation
                // happens.
                if (!isTrue(activity.mainViewModel.loggedInEvent.value?.peekContent())) {
                    activity.binding.menuButton.performClick()
                    return
                }

                // The rooms graph is set only when a different graph is active, so a graph that is
                // already set is not reset.
                if (activity.navController.graph.id != R.navigation.rooms_navigation_graph) {
                    activity.navController.setGraph(R.navigation.rooms_navigation_graph)
                }
                when (navigationEvent) {
                    is NavigationEvent.StreamsNavigationEvent -> {
                        activity.mainViewModel.selectClass(navigationEvent.classId)
                        // Each class-scoped event selects its class and clears the pending content
                        // before it navigates.
                        activity.mainViewModel.pendingContent = ""
                        activity.mainViewModel.pendingContentType = ""
                        activity.navigateToGraph(R.id.streams_nav_graph)
                    }
                    is NavigationEvent.ClassworkNavigationEvent -> {
                        activity.mainViewModel.selectClass(navigationEvent.classId)
                        activity.mainViewModel.pendingContent = ""
                        activity.mainViewModel.pendingContentType = ""
                        activity.navigateToGraph(R.id.classwork_list_nav_graph)
                    }
                    is NavigationEvent.MessagesNavigationEvent -> {
                        activity.mainViewModel.selectClass(navigationEvent.classId)
                        activity.mainViewModel.pendingContent = ""
                        activity.mainViewModel.pendingContentType = ""

                        val bundle = Bundle()
                        // The thread id reaches the messages graph as its chatThreadId argument.
                        bundle.putString("chatThreadId", navigationEvent.threadId)
                        activity.navController.navigate(R.id.messages_nav_graph, bundle, null, null)
                    }
                    else -> activity.navigateToGraph(R.id.streams_fragment)
                }
            }
        }
    }
}
