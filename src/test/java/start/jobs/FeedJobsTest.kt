package start.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.app.home.ui.HomeFragment
import com.branelor.core_ui.customviews.NotificationCardView
import com.google.android.material.chip.Chip
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.selection_bottom_dialog.SelectionBottomSheetDialog
import org.robolectric.shadows.ShadowAlertDialog
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.news.ui.GradeLevelBottomSheet
import com.branelor.media.news.ui.ImageLightboxActivity
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.minidokaid.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import organizations.SectionType
import start.AppTest

/** The media sections' jobs, reached from the started app with the stub server behind it. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest : AppTest() {

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        supportFragmentManager.all().filterIsInstance<T>().firstOrNull { it.isAdded }

    /** The list's rows once it holds [count] of them, laid out so they bind. */
    private fun RecyclerView.rowsWhen(count: Int): RecyclerView = apply {
        // Up to three waits: the stub server answers slowly on a busy machine.
        assertTrue("rows: ${adapter?.itemCount}", (1..3).any { idleUntil { adapter?.itemCount == count } })
        idleUntil { rootView.layOut(); findViewHolderForAdapterPosition(0) != null }
    }

    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

    private fun RecyclerView.row(position: Int): View =
        apply { idleUntil { rootView.layOut(); findViewHolderForAdapterPosition(position) != null } }.findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.texts(): String = if (this is TextView) text.toString()
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).joinToString("|") { g.getChildAt(it).texts() } }.orEmpty()

    @Test
    fun homeShowsFeedEventsAndFeaturedAndOpensAnArticle() {
        val activity = launch()
        activity.subscribeToFirstSchool()
        val view = activity.screen!!.requireView()
        val feed = view.find<RecyclerView>(R.id.rvCombinedFeed).rowsWhen(3)
        val events = view.find<RecyclerView>(R.id.rvCombinedFeedEvents)
        val dots = view.find<TabLayout>(R.id.tabLayout)
        assertEquals(3, events.adapter!!.itemCount)
        assertEquals(3, dots.tabCount)
        assertEquals(View.VISIBLE, view.find<View>(R.id.featuredContainer).visibility)
        // The permission banner stays hidden: nothing on home launches the permission request.
        assertEquals(View.GONE, view.find<View>(R.id.permissionEmbedded).visibility)

        // The carousel snaps to the third card: its dot is selected.
        // The cards may arrive after the feed's layout: lay them out before scrolling.
        assertTrue(idleUntil { view.rootView.layOut(); events.childCount > 0 })
        // (Scrolled again if the cards arrive anew meanwhile, which resets the dots.)
        assertTrue(idleUntil { events.scrollBy(2 * events.width, 0); dots.selectedTabPosition == 2 })

        // Pull to refresh loads the feed again and stops the spinner.
        val swipe = view.find<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipe.isRefreshing = true
        (activity.screen as HomeFragment).homeViewModel.refreshEvent.value = Unit
        assertTrue(idleUntil { !swipe.isRefreshing })

        feed.rowsWhen(3).row(0).performClick()
        assertTrue(idleUntil { activity.shown<NewsDetailsDialogFragment>() != null })
    }

    @Test
    fun combinedFeedPagesFiltersAndOpensArticlesAndImages() {
        val activity = launch()
        val screen = activity.openSection(SectionType.COMBINED_FEED)
        val list = screen.requireView().find<RecyclerView>(R.id.rvFeed).rowsWhen(5)
        assertEquals(View.VISIBLE, screen.requireView().find<View>(R.id.contentLayout).visibility)

        // The post's first image opens the gallery.
        val images = list.row(1).find<RecyclerView>(R.id.images)
        images.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(ImageLightboxActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        list.row(0).performClick()
        assertTrue(idleUntil { activity.shown<NewsDetailsDialogFragment>() != null })

        // The filter sheet: "General" keeps that filter's two entries.
        screen.requireView().find<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.live_feed_filter, 0)
        assertTrue(idleUntil { activity.shown<SelectionBottomSheetDialog>()?.view != null })
        val sheet = activity.shown<SelectionBottomSheetDialog>()!!.requireView()
        sheet.find<ViewGroup>(R.id.itemsContainer).children.first { (it as CheckBox).text == "General" }.performClick()
        sheet.find<View>(R.id.doneButton).performClick()
        list.rowsWhen(2)
    }

    @Test
    fun liveFeedShowsItsPostsPaged() {
        val activity = launch()
        val view = activity.openSection(SectionType.LIVE_FEED).requireView()
        val list = view.find<RecyclerView>(R.id.rvLiveFeed).rowsWhen(3)
        assertEquals(View.VISIBLE, view.find<View>(R.id.rvLiveFeed).visibility)
        assertEquals(View.GONE, view.find<View>(R.id.emptyView).visibility)

        // The filter sheet: "Clubs" keeps its two posts, and the toolbar's filter item shows it.
        val toolbar = view.find<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.live_feed_filter, 0)
        assertTrue(idleUntil { activity.shown<FiltersBottomSheetDialog>()?.dialog?.findViewById<View>(R.id.doneButton) != null })
        val sheet = activity.shown<FiltersBottomSheetDialog>()!!
        sheet.binding.cgFilters.children.first { (it as Chip).text == "Clubs" }.performClick()
        sheet.dialog!!.findViewById<View>(R.id.doneButton)!!.performClick()
        list.rowsWhen(2)
        assertEquals(255, toolbar.getChildAt(0).findViewById<View>(R.id.live_feed_filter)!!.background.alpha)
    }

    @Test
    fun newsArticlesShowAndOneOpensWithItsHtmlCoverAndLinks() {
        val activity = launch()
        val list = activity.openSection(SectionType.NEWS).requireView().find<RecyclerView>(R.id.recyclerView).rowsWhen(3)
        assertTrue(list.row(0).texts(), list.row(0).texts().contains("Robotics team goes to state"))
        // Its time: how long ago it was published (stubs: 2026-12-10T10:00:00Z), in the platform's words.
        val published = java.time.Instant.parse("2026-12-10T10:00:00Z").toEpochMilli()
        assertEquals(android.text.format.DateUtils.getRelativeTimeSpanString(published, System.currentTimeMillis(), 60_000).toString(), list.row(0).find<TextView>(R.id.time_ago).text.toString())

        // The grade level "Sports" keeps its two articles.
        val view = activity.screen!!.requireView()
        val toolbar = view.find<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.news_menu_filter, 0)
        assertTrue(idleUntil { activity.shown<GradeLevelBottomSheet>()?.view?.find<ViewGroup>(R.id.itemsContainer)?.childCount == 2 })
        val sheet = activity.shown<GradeLevelBottomSheet>()!!.requireView()
        sheet.find<ViewGroup>(R.id.itemsContainer).children.first { (it as CheckBox).text == "Sports" }.performClick()
        sheet.find<View>(R.id.doneButton).performClick()
        list.rowsWhen(2)
        // The picked filter shows on the toolbar's filter item: the full circle behind its icon.
        val filter = toolbar.getChildAt(0).findViewById<View>(R.id.news_menu_filter)!!.background
        assertEquals(R.drawable.circle_menu_item_primary, shadowOf(filter).createdFromResId)
        assertEquals(255, filter.alpha)

        // A pull loads the list again and stops the spinner.
        val swipe = view.find<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(idleUntil { !swipe.isRefreshing })
        list.rowsWhen(2)

        list.row(0).performClick()
        assertTrue(idleUntil { activity.shown<NewsDetailsDialogFragment>()?.dialog != null })
        val details = activity.shown<NewsDetailsDialogFragment>()!!
        val web = details.binding.webView
        assertEquals(View.VISIBLE, web.visibility)
        assertTrue(shadowOf(web).lastLoadData.data.isNotEmpty())
        assertEquals(View.VISIBLE, details.binding.coverImage.visibility)

        // The share button shares the article's link and waits for the share's return.
        details.fab.performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals("https://example.invalid/a/501", share.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT))
        assertTrue(!details.fab.isEnabled)
        shadowOf(activity).receiveResult(share, android.app.Activity.RESULT_OK, null)
        assertTrue(idleUntil { details.fab.isEnabled })
        // The cover opens the lightbox.
        details.binding.coverImage.performClick()
        assertEquals(ImageLightboxActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A link in the article opens in the app's web view screen.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://example.invalid/robotics"))
        assertTrue(idleUntil { activity.screen?.javaClass?.simpleName == "WebViewFragment" })
    }

    @Test
    fun eventsListCalendarDayDetailsAndFilter() {
        val activity = launch()
        val view = activity.openSection(SectionType.EVENTS).requireView()
        val list = view.find<RecyclerView>(R.id.rvEventsList).rowsWhen(4)

        // An event's details: a dialog titled with it.
        list.row(0).performClick()
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null })
        assertEquals("Science fair", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // Its first button adds it to the phone's calendar; it has no place, so no map button.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).visibility)
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("Science fair", shadowOf(activity).nextStartedActivity.getStringExtra(android.provider.CalendarContract.Events.TITLE))

        // The filter "Meetings" keeps its two events.
        view.find<Toolbar>(R.id.eventsTopAppBar).menu.performIdentifierAction(R.id.events_filter, 0)
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        list.rowsWhen(2)
        // The winter concert has a place: its map button starts the navigation to it.
        list.row(0).performClick()
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).title == "Winter concert" && it.isShowing } == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("google.navigation:q=44.4268,26.1025", shadowOf(activity).nextStartedActivity.dataString)

        // The calendar: the months of last, this and next year, opened on this month.
        view.find<Toolbar>(R.id.eventsTopAppBar).menu.performIdentifierAction(R.id.calendar_day_menu_item, 0)
        val pager = view.find<ViewPager2>(R.id.paginatedEventsRecyclerView)
        assertTrue(idleUntil { pager.visibility == View.VISIBLE && pager.adapter?.itemCount == 36 })
        assertTrue(idleUntil { pager.currentItem == 12 + java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) })

        // The winter concert's month: its day has a dot, and a tap lists that day's events.
        val month = (pager.adapter as events.CalendarMonthsAdapter).currentList.indexOfFirst { it.token == "2026-12" }
        pager.setCurrentItem(month, false)
        fun day(label: String): View? = ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(month)?.itemView
            ?.findViewById<RecyclerView>(R.id.monthDays))?.children?.firstOrNull { it.findViewById<TextView>(R.id.dayLabel)?.text == label }
        assertTrue(idleUntil { view.rootView.layOut(); day("18")?.findViewById<View>(R.id.eventDot)?.visibility == View.VISIBLE })
        assertEquals(View.INVISIBLE, day("17")!!.findViewById<View>(R.id.eventDot)?.visibility)
        day("18")!!.performClick()
        assertTrue(list.rowsWhen(1).row(0).texts(), list.row(0).texts().contains("Winter concert"))

        // A day without events opens the screen that says so.
        view.find<Toolbar>(R.id.eventsTopAppBar).menu.performIdentifierAction(R.id.calendar_day_menu_item, 0)
        assertTrue(idleUntil { view.rootView.layOut(); day("17") != null })
        day("17")!!.performClick()
        assertTrue(idleUntil { activity.screen?.javaClass?.simpleName == "TextFeedFragment" })
    }

    @Test
    fun diningWeeklyMenusDayModalAndLocationFilter() {
        val activity = launch()
        val view = activity.openSection(SectionType.DINING).requireView()
        val list = view.find<RecyclerView>(R.id.diningRecyclerView).rowsWhen(10)

        val subtitle = view.find<TextView>(R.id.subtitleText)
        // The section's label from the server replaces the layout's disclaimer.
        assertTrue(subtitle.text.toString(), idleUntil { subtitle.text == "This institution is an equal opportunity provider." })

        // A day (the row after its week's header) opens its menu in the modal.
        list.row(1).performClick()
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("Oatmeal"))
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        // The day list: the eight days without their weeks' titles; a day's row opens its menu in the modal too.
        val toolbar = view.find<Toolbar>(R.id.diningTopAppBar)
        toolbar.menu.performIdentifierAction(R.id.dining_calendar_day_menu_item, 0)
        assertTrue(idleUntil { toolbar.menu.findItem(R.id.dining_calendar_day_menu_item)?.title == activity.getString(R.string.dining_show_week_list) })
        assertTrue(list.rowsWhen(8).row(0).texts(), list.row(0).texts().startsWith("Monday 14 December"))
        list.row(0).performClick()
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.contains("Oatmeal"))
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        // The item once more: the week list again.
        toolbar.menu.performIdentifierAction(R.id.dining_calendar_day_menu_item, 0)
        assertTrue(list.rowsWhen(10).row(0).texts(), list.row(0).findViewById<View>(R.id.weekTitle) != null)

        // The location picker opens from the chip and from the toolbar's filter item.
        view.find<View>(R.id.filterChip).performClick()
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        assertTrue(idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertTrue(idleUntil { list.adapter?.itemCount != 10 })
        assertEquals("North campus", view.find<TextView>(R.id.filterChip).text)
        assertEquals(255, toolbar.getChildAt(0).findViewById<View>(R.id.menu_filter)!!.background.alpha)

        // The non-discrimination statement opens in the app's web view.
        subtitle.performClick()
        assertTrue(idleUntil { activity.screen?.javaClass?.simpleName == "WebViewFragment" })
    }

    @Test
    fun staffSearchBackAndMemberActions() {
        val activity = launch()
        val view = activity.openSection(SectionType.STAFF).requireView()
        val list = view.find<RecyclerView>(R.id.recyclerView).rowsWhen(3)

        val toolbar = view.find<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.menu_search, 0)
        val search = toolbar.menu.findItem(R.id.menu_search)
        assertTrue(search.isActionViewExpanded)
        (search.actionView as SearchView).setQuery("librar", true)
        list.rowsWhen(1)
        // A search that matches no one shows the empty view.
        (search.actionView as SearchView).setQuery("nobody", true)
        assertTrue(idleUntil { view.find<View>(R.id.emptyView).visibility == View.VISIBLE })
        assertEquals(View.GONE, list.visibility)
        (search.actionView as SearchView).setQuery("", true)
        // The whole staff again (a filter picked while the list loads is dropped, as the screen sets out).
        list.rowsWhen(3)
        // Back closes the search first and stays on the staff list.
        activity.onBackPressed()
        idleUntil { !search.isActionViewExpanded }
        assertTrue(!search.isActionViewExpanded)
        assertTrue(activity.screen is StaffFragment)

        // The filter "Administration" keeps its two members.
        toolbar.menu.performIdentifierAction(R.id.menu_filter, 0)
        assertTrue(idleUntil { activity.shown<SelectionBottomSheetDialog>()?.view != null })
        val sheet = activity.shown<SelectionBottomSheetDialog>()!!.requireView()
        sheet.find<ViewGroup>(R.id.itemsContainer).children.first { (it as CheckBox).text == "Administration" }.performClick()
        sheet.find<View>(R.id.doneButton).performClick()
        assertTrue(list.rowsWhen(2).row(1).texts(), list.row(1).texts().contains("Lena Lind"))
        assertEquals(View.VISIBLE, list.visibility)
        assertTrue(idleUntil { toolbar.getChildAt(0).findViewById<View>(R.id.menu_filter)?.background?.alpha == 255 })

        list.row(0).performClick()
        assertTrue(idleUntil { activity.shown<StaffDetailBottomSheet>()?.view != null })
        val actions = activity.shown<StaffDetailBottomSheet>()!!.requireView().find<RecyclerView>(R.id.actionsRecyclerView).rowsWhen(3)
        actions.row(2).performClick()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals("mailto:ana.ortega@example.invalid", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun athleticsShowsTheSectionsGames() {
        val activity = launch()
        val view = activity.openSection(SectionType.ATHLETICS).requireView()
        val list = view.find<RecyclerView>(R.id.athleticsList).rowsWhen(3)
        assertTrue(idleUntil { list.visibility == View.VISIBLE })
        assertEquals(View.GONE, view.find<View>(R.id.emptyView).visibility)

        // The team filter "Soccer" keeps its two games.
        view.find<View>(R.id.sportFilterText).performClick()
        assertTrue(idleUntil { activity.shown<SelectionBottomSheetDialog>()?.view != null })
        val sheet = activity.shown<SelectionBottomSheetDialog>()!!.requireView()
        sheet.find<ViewGroup>(R.id.itemsContainer).children.first { (it as CheckBox).text == "Soccer" }.performClick()
        sheet.find<View>(R.id.doneButton).performClick()
        list.rowsWhen(2)

        // A game goes to the phone's calendar with its title and place, or is shared as text.
        list.row(0).find<View>(R.id.addToCalendarButton).performClick()
        val insert = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_INSERT, insert.action)
        assertEquals("Soccer Banquet", insert.getStringExtra(android.provider.CalendarContract.Events.TITLE))
        assertEquals("Cafeteria", insert.getStringExtra(android.provider.CalendarContract.Events.EVENT_LOCATION))
        list.row(1).find<View>(R.id.shareButton).performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains("Falcons Soccer vs. Hawks\nHawks Stadium"))
    }

    @Test
    fun notificationsShowsTheSectionsNotifications() {
        val activity = launch()
        val view = activity.openSection(SectionType.NOTIFICATIONS).requireView()
        val list = view.find<RecyclerView>(R.id.notificationsList).rowsWhen(2)
        assertTrue(list.row(0).texts().contains("Snow day"))
        assertEquals(View.GONE, view.find<View>(R.id.emptyView).visibility)

        // Only the one with a link has the open button, which opens its link.
        assertEquals(View.GONE, (list.row(0) as NotificationCardView).notificationButton.visibility)
        (list.row(1) as NotificationCardView).notificationButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals("https://example.invalid/pictures", (chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT))!!.dataString)

        // A pull loads them again and stops the spinner.
        val swipe = view.find<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(idleUntil { !swipe.isRefreshing })
        list.rowsWhen(2)
    }

    @Test
    fun pagesShowsTheSectionsPages() {
        val activity = launch()
        val view = activity.openSection(SectionType.PAGES).requireView()
        val tabs = view.find<TabLayout>(R.id.tabLayout)
        assertTrue(idleUntil { tabs.tabCount == 2 })
        val page = shadowOf(view.find<WebView>(R.id.webView)).lastLoadData.data
        assertTrue(String(android.util.Base64.decode(page, android.util.Base64.DEFAULT)).contains("Our mission"))

        // A page that is a link loads it.
        tabs.getTabAt(1)!!.select()
        assertTrue(idleUntil { shadowOf(view.find<WebView>(R.id.webView)).lastLoadedUrl == "https://example.invalid/about" })
    }
}
