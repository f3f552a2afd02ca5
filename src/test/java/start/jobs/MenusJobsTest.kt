package start.jobs

import android.os.Looper
import android.provider.Settings
import android.view.View
import com.branelor.app.tallera.ClassesMenuFragment
import com.branelor.class_section_menu.ClassSectionMenuFragment
import sectionmenu.ClassSectionMenuAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.view.ViewGroup
import androidx.core.view.children
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.media.settings.ui.SettingsFragment
import rooms.classes.ClassesRepository
import android.widget.ImageView
import com.branelor.media.news.ui.NewsFragment
import icons.SectionIcon
import organizations.SectionType
import app.callbacks.UiActionRunnable
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.auth.login.ui.LoginFragment
import com.branelor.app.main.menu.schools.SchoolsMenuFragment
import com.branelor.minidokaid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppTest
import com.branelor.stub.data
import com.branelor.stub.push
import com.branelor.stub.auth
import androidx.lifecycle.asLiveData
import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService
import org.robolectric.Robolectric
import java.util.Locale

/** The overlay menus over the main screen (schools, sections, classes, class sections) and settings. */
@RunWith(RobolectricTestRunner::class)
class MenusJobsTest : AppTest() {

    /** The next test finds the teacher's terms still to accept (the sign-in after Log out accepts them). */
    @After
    fun forgetAcceptedTerms() = server.auth.acceptedTerms.clear()

    private fun MainActivity.overlay(tag: String): Fragment? = supportFragmentManager.findFragmentByTag(tag)

    /** The list's rows once laid out and bound (data bindings wait for a window, so they run here). */
    private fun RecyclerView.rows(): List<View> {
        idleUntil { (adapter?.itemCount ?: 0) > 0 }
        layOut()
        return (0 until childCount).map { getChildAt(it).also { row -> DataBindingUtil.getBinding<ViewDataBinding>(row)?.executePendingBindings() } }
    }

    private val View.text get() = (this as TextView).text.toString()

    @Test
    fun schoolsMenuListsTheSchoolsPulsesAndTheDialogChoiceDecidesTheCurrentSchool() {
        val activity = launch()
        // No school chosen yet: the schools menu opens over the main screen, the "tap" label pulsing.
        idleUntil { activity.overlay("SchoolsMenuFragment")?.view != null }
        val menu = activity.overlay("SchoolsMenuFragment") as SchoolsMenuFragment
        // The pulse is posted to the list, which runs it once attached to a window; the test's window
        // never is, so the posted action is run here.
        UiActionRunnable(1, menu).run()
        val tapLabel = menu.requireView().findViewById<View>(R.id.tvOnboardingTap)!!
        assertEquals(View.VISIBLE, tapLabel.visibility)
        menu.requireView().findViewById<View>(R.id.subscribeButton)!!.performClick()
        assertTrue(menu.viewModel.preferencesStore.preferences.getBoolean("subscribe_to_schools_button_tapped", false))
        // Tapped: the pulse stops at the end of its cycle and the label goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, tapLabel.visibility)
        idleUntil { activity.overlay("SelectSchoolsDialogFragment")?.view != null }
        val dialog = activity.overlay("SelectSchoolsDialogFragment")!!
        val choiceList = dialog.requireView().findViewById<RecyclerView>(R.id.schoolsList)!!
        idleUntil { choiceList.adapter?.itemCount == 2 }
        val choices = choiceList.rows()
        // The dialog lists every school by name; before a choice each one is followed.
        assertEquals(listOf("Branelor High School", "Branelor Middle School"), choices.map { it.text })
        assertTrue(choices.all { (it as CheckBox).isChecked })
        val schoolsList = menu.requireView().findViewById<RecyclerView>(R.id.schoolsList)!!
        assertEquals(listOf("Branelor High School", "Branelor Middle School"), schoolsList.rows().map { it.text })

        // Unfollowing one takes it off the menu; the choice is stored.
        choices[0].performClick()
        dialog.requireView().findViewById<View>(R.id.doneButton)!!.performClick()
        idleUntil { schoolsList.adapter!!.itemCount == 1 }
        assertEquals(setOf("2"), activity.getSharedPreferences("organizations", 0).getStringSet("followed_schools", null))

        // The school tapped in the menu becomes the current one, and the menu closes.
        schoolsList.rows()[0].performClick()
        val schools = activity.getMainViewModel().organizationRepository
        assertTrue(idleUntil { schools.currentOrganization.value?.id == 2L })
        assertTrue(idleUntil { menu.isHidden })
    }

    /** The menu button over the media screens opens the current school's sections. */
    private fun MainActivity.openSectionsMenu(): Fragment {
        subscribeToFirstSchool()
        findViewById<View>(R.id.menuButton)!!.performClick()
        idleUntil { overlay("SectionsMenuFragment")?.let { it.view != null && !it.isHidden } == true }
        return overlay("SectionsMenuFragment")!!
    }

    @Test
    fun sectionsMenuListsTheSchoolsSectionsWithIconsAndATapOpensOne() {
        val activity = launch()
        val menu = activity.openSectionsMenu()
        val list = menu.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        idleUntil { list.adapter!!.itemCount > 0 }
        val school = activity.getMainViewModel().organizationRepository.currentOrganization.value!!
        // Forms show only when the school has forms (the flag the menu stores).
        val hasForms = activity.mainViewModel.preferences.preferences.getBoolean("school_has_forms_data", false)
        val sections = school.sections.filter { it.type != SectionType.UNKNOWN && (hasForms || it.type != SectionType.FORMS_V2) }
        val rows = list.rows().take(sections.size)
        assertEquals(sections.map { it.name }, rows.map { it.findViewById<View>(R.id.titleText)!!.text })
        assertEquals(sections.map { SectionIcon.fromKey(it.iconName).iconRes },
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.iconImage)!!.drawable).createdFromResId })

        // A tap opens the section and closes the menu.
        rows[sections.indexOfFirst { it.type == SectionType.NEWS }].performClick()
        assertTrue(idleUntil { activity.screen is NewsFragment && menu.isHidden })
    }

    @Test
    fun sectionsMenuDoneClosesIt() {
        val activity = launch()
        val menu = activity.openSectionsMenu()
        menu.requireView().findViewById<View>(R.id.done)!!.performClick()
        assertTrue(idleUntil { menu.isHidden })
    }

    /** The settings icon of the sections menu opens settings; the push groups load. */
    private fun MainActivity.openSettings(): SettingsFragment {
        openSectionsMenu().requireView().findViewById<View>(R.id.settingsIcon)!!.performClick()
        idleUntil { screen is SettingsFragment && screen?.view != null }
        val settings = screen as SettingsFragment
        idleUntil { settings.viewModel.groupsLive.value?.isNotEmpty() == true }
        settings.binding.executePendingBindings()
        return settings
    }

    @Test
    fun settingsFromTheSectionsMenuShowsTheCardsLogsOutAndOpensTheTerms() {
        val activity = launch()
        val settings = activity.openSettings()
        val view = settings.requireView()
        // The cards: version, the current school and the schools' count, the language, the push groups' count.
        assertEquals(settings.versionName, view.findViewById<View>(R.id.valueText)!!.text)
        val school = activity.getMainViewModel().organizationRepository.currentOrganization.value!!.name
        assertTrue(idleUntil { view.findViewById<View>(R.id.primaryText)!!.text == school })
        assertTrue(idleUntil { settings.binding.executePendingBindings(); view.findViewById<View>(R.id.tertiaryText)!!.text == settings.resources.getQuantityString(R.plurals.school_count, 2, 2) })
        assertEquals(Locale.getDefault().getDisplayLanguage(Locale.getDefault()), view.findViewById<View>(R.id.tvSelectedValue)!!.text)
        val groups = settings.viewModel.groupsLive.value!!.size
        assertTrue(idleUntil { settings.binding.executePendingBindings(); view.findViewById<View>(R.id.notificationGroupsText)!!.text == settings.resources.getQuantityString(R.plurals.group_count, groups, groups) })

        // Log out (as it reads): the class selection and the class list are reset.
        assertEquals(activity.getString(R.string.main_logout), view.findViewById<View>(R.id.actionButton)!!.text)
        view.findViewById<View>(R.id.actionButton)!!.performClick()
        assertEquals(ClassesRepository.DEFAULT_SELECTION, settings.viewModel.classesRepository.selection.value)

        // The terms-of-use card opens the web view on the terms' address.
        view.findViewById<View>(R.id.fourthCard)!!.performClick()
        assertTrue(idleUntil { activity.screen is WebViewFragment })
        assertEquals(activity.getString(R.string.terms_of_use_url), activity.screen!!.requireArguments().getString("url"))
    }

    @Test
    fun settingsPushGroupsReachTheServerForTheDeviceTheStartStoredA404RegistersItAgainAndANewTokenIsStored() {
        val activity = launch()
        val settings = activity.openSettings()
        fun check(vararg groups: String) {
            settings.requireView().findViewById<View>(R.id.secondCard)!!.performClick()
            idleUntil { settings.parentFragmentManager.findFragmentByTag("SelectionBottomSheetDialog")?.view != null }
            val sheet = settings.parentFragmentManager.findFragmentByTag("SelectionBottomSheetDialog")!!.requireView()
            // The schools are headers; their groups are the boxes.
            val rows = sheet.findViewById<ViewGroup>(R.id.itemsContainer)!!.children.toList()
            assertEquals(listOf(false, true, true, false, true), rows.map { it is CheckBox })
            groups.forEach { group -> rows.first { it.text == group }.performClick() }
            sheet.findViewById<View>(R.id.doneButton)!!.performClick()
        }
        fun serverDevice() = server.data.devices.values.singleOrNull()
        val stored = activity.mainViewModel.schoolAppRepository.schoolApp.asLiveData().also { it.observeForever {} }
        // The device the start stored (this phone, its push token) is registered once settings open;
        // settings keeps its id, and both changed groups reach the server for it.
        assertTrue(idleUntil { serverDevice()?.get("id")?.asLong == settings.viewModel.selectedSchoolId.value && stored.value != null })
        assertEquals(stored.value!!.pushToken, serverDevice()!!["push_token"].asString)
        assertEquals(Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID), serverDevice()!!["mobile_device_id"].asString)
        check("High School Athletics", "Middle School News")
        assertTrue(idleUntil { server.push.subscriptions[serverDevice()!!["id"].asLong] == setOf(12L, 21L) })
        assertTrue(idleUntil { settings.viewModel.checkedGroupsLive.value?.map { it.name } == listOf("High School Athletics", "Middle School News") })

        // The server forgets the device: the next change gets a 404, the device is registered again
        // and the change is sent for it.
        server.data.devices.clear()
        check("High School Athletics")
        assertTrue(idleUntil { serverDevice() != null && server.push.subscriptions[serverDevice()!!["id"].asLong]?.contains(12L) == false })
        assertTrue(idleUntil { serverDevice()!!["id"].asLong == settings.viewModel.selectedSchoolId.value })

        // A new push token (the platform's call) replaces the stored one.
        Robolectric.setupService(BlackHatFirebaseMessagingService::class.java).onNewToken("token-2")
        assertTrue(idleUntil { stored.value?.pushToken == "token-2" })
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() }?.toList() ?: emptyList())

    /** The texts of the snackbars shown. */
    private fun MainActivity.snackbars() = window.decorView.all().filter { it.id == com.google.android.material.R.id.snackbar_text }.map { it.text }

    /** The login screen the rooms switch opens; [submit] types and taps Sign in. */
    private fun MainActivity.openLogin() {
        findViewById<View>(R.id.switchView)!!.performClick()
        idleUntil { findViewById<View>(R.id.loginButton) != null }
    }

    private fun MainActivity.submit(email: String, password: String, button: Int = R.id.loginButton) {
        findViewById<android.widget.EditText>(R.id.emailInput)!!.setText(email)
        findViewById<android.widget.EditText>(R.id.passwordInput)!!.setText(password)
        findViewById<View>(button)!!.performClick()
    }

    @Test
    fun loginRefusesAWrongPasswordAndOfflineWithTheirMessageAndMailsAPasswordReset() {
        val activity = launch()
        activity.openLogin()
        // A wrong password: the server's message, and the form back for another try.
        activity.submit("parent@branelor.test", "wrong")
        assertTrue(idleUntil { "Invalid email or password" in activity.snackbars() })
        assertTrue(idleUntil { activity.findViewById<View>(R.id.loginLayout)!!.visibility == View.VISIBLE })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressIndicator)!!.visibility)
        assertTrue(activity.getMainViewModel().authRepository.authState.value is com.branelor.data.Resource.ErrorResource)

        // Forgot password: a known address is told to check its mail, an unknown one gets the error.
        activity.submit("parent@branelor.test", "", R.id.resetPasswordButton)
        assertTrue(idleUntil { activity.getString(R.string.reset_password_success) in activity.snackbars() })
        activity.submit("nobody@branelor.test", "", R.id.resetPasswordButton)
        assertTrue(idleUntil { activity.getString(R.string.reset_password_error) in activity.snackbars() })

        // Offline: the failure's message, still on the form.
        val before = activity.snackbars().toSet()
        server.shutdown()
        try {
            activity.submit("parent@branelor.test", "parent-pass")
            assertTrue(idleUntil { (activity.snackbars() - before).any { it.isNotEmpty() } })
            assertTrue(idleUntil { activity.findViewById<View>(R.id.loginLayout)?.visibility == View.VISIBLE })
        } finally {
            server = com.branelor.stub.StubServer()
            System.setProperty("minidokaid.base_url", server.start())
        }
    }

    @Test
    fun aReturningUserSignsInOnTheLoginTheStartOpensAndTheClassSpaceOpens() {
        // A first run chooses a school; the next start finds it stored, not a first launch, nobody signed in.
        launch().also { it.subscribeToFirstSchool(); it.finish() }
        val activity = launch()
        assertTrue(idleUntil { activity.findViewById<View>(R.id.loginButton) != null })
        activity.submit("student@branelor.test", "student-pass")
        // As a sign-in through the rooms switch: the class space opens on the first class.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.streams_fragment })
        assertTrue(idleUntil { activity.mainViewModel.classesRepository.currentClassStateFlow.value.data.classId.isNotEmpty() })
        assertEquals(true, activity.sharedViewModel.value.roomsEnabled.value)
        assertEquals(true, activity.findViewById<com.branelor.core_ui.customviews.BranelorSwitch>(R.id.switchView)!!.isChecked)
    }

    @Test
    fun termsStillToAcceptLeftByBackOrDeclinedReturnToTheLoginSignedOut() {
        val activity = launch()
        activity.openLogin()
        val auth = activity.getMainViewModel().authRepository
        fun onLogin() = idleUntil { activity.navController.currentDestination?.id == R.id.loginFragment && activity.screen is LoginFragment }
        fun signInWithTerms() {
            activity.submit("teacher@branelor.test", "teacher-pass")
            assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.termsOfUseFragment && activity.findViewById<View>(R.id.termsWebView) != null })
        }
        // Back reports the terms not accepted (code -1) and returns to the login screen.
        signInWithTerms()
        activity.onBackPressed()
        assertTrue(onLogin())
        assertEquals(-1, (auth.authState.value as com.branelor.data.Resource.ErrorResource).code)
        // Signed in again, then declined: the same; nothing is recorded on the server.
        signInWithTerms()
        activity.findViewById<View>(R.id.declineButton)!!.performClick()
        assertTrue(onLogin())
        assertEquals(-1, (auth.authState.value as com.branelor.data.Resource.ErrorResource).code)
        assertTrue(server.auth.acceptedTerms.isEmpty())
    }

    @Test
    fun anExpiredSessionIsRenewedOnTheServersRefusalAndTheClassStillLoads() {
        val activity = launch()
        val menu = activity.openClassesMenu("student@branelor.test", "student-pass")
        server.auth.expireTokens()
        val refreshes = server.auth.refreshes
        // The next call is refused (401); the token is refreshed once and the call made again.
        menu.requireView().findViewById<RecyclerView>(R.id.classesList)!!.rows().first { it.findViewById<View>(R.id.itemTitle)!!.text == "Biology 9A" }.performClick()
        val classes = menu.viewModel.classesRepository
        assertTrue(idleUntil { classes.currentClassStateFlow.value.data.classId == "lms:class:301" && server.auth.refreshes > refreshes })
        assertEquals(refreshes + 1, server.auth.refreshes)
        // The refused call, made again with the new token, brings the class's stream.
        assertTrue(idleUntil { "Welcome back! Bring a calculator on Monday." in activity.streamTexts() })
    }

    @Test
    fun theRoomsSwitchTurnedOffReturnsFromTheClassSpaceToTheSchoolsHome() {
        val activity = launch()
        activity.subscribeToFirstSchool()
        activity.signIn()
        activity.findViewById<View>(R.id.switchView)!!.performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.homeFragment && activity.screen?.view != null })
        assertEquals(R.id.main_navigation_graph, activity.navController.graph.id)
        assertEquals(false, activity.sharedViewModel.value.roomsEnabled.value)
    }

    /** Signed in on the rooms side, the menu button opens the user's classes. */
    private fun MainActivity.openClassesMenu(email: String, password: String, ownClasses: Boolean = true): ClassesMenuFragment {
        signIn(email, password, ownClasses)
        findViewById<View>(R.id.menuButton)!!.performClick()
        idleUntil { overlay("ClassesMenuFragment")?.let { it.view != null && !it.isHidden } == true }
        return overlay("ClassesMenuFragment") as ClassesMenuFragment
    }

    @Test
    fun logOutLeadsToTheLoginFormWhereAnotherUserSignsInToTheirOwnClasses() {
        val activity = launch()
        val menu = activity.openClassesMenu("student@branelor.test", "student-pass")
        activity.logOut(menu)
        // The session ended (code -1): the login form opens, shown (ObserverCallback kind 2).
        assertTrue(idleUntil { activity.screen is LoginFragment && activity.findViewById<View>(R.id.loginButton) != null })
        assertTrue(activity.findViewById<View>(R.id.loginButton)!!.shown())
        // Another user signs in there (terms accepted): the class space opens on their classes, loaded anew.
        activity.signIn("teacher@branelor.test", "teacher-pass")
        assertTrue(idleUntil { activity.screen is com.branelor.rooms.streams.ui.StreamsFragment })
        assertEquals("teacher@branelor.test", activity.mainViewModel.authRepository.userSettingsStateFlow.value.email)
        activity.findViewById<View>(R.id.menuButton)!!.performClick()
        assertTrue(idleUntil { !menu.isHidden })
        val classes = menu.requireView().findViewById<RecyclerView>(R.id.classesList)!!.apply { itemAnimator = null }
        assertEquals(listOf("Algebra 9", "Biology 9A"), classes.rows().map { it.findViewById<View>(R.id.itemTitle)!!.text })
    }

    /** The view and all its parents are visible. */
    private fun View.shown() = generateSequence(this) { it.parent as? View }.all { it.visibility == View.VISIBLE }

    /** Log out from the classes menu's settings; the login form opens. */
    private fun MainActivity.logOut(menu: ClassesMenuFragment) {
        if (menu.isHidden) findViewById<View>(R.id.menuButton)!!.performClick()
        idleUntil { !menu.isHidden }
        menu.requireView().findViewById<View>(R.id.settingsIcon)!!.performClick()
        idleUntil { screen is SettingsFragment && screen?.view != null }
        screen!!.requireView().findViewById<View>(R.id.actionButton)!!.performClick()
        idleUntil { screen is LoginFragment && findViewById<View>(R.id.loginButton) != null }
    }

    @Test
    fun afterLogOutTheClassesMenuShowsTheBadgesOfTheUserNowSignedIn() {
        val activity = launch()
        val menu = activity.openClassesMenu("student@branelor.test", "student-pass")
        val list = menu.requireView().findViewById<RecyclerView>(R.id.classesList)!!.apply { itemAnimator = null }
        // The badges shown, by class.
        fun badges(): Map<String, String> {
            if (menu.isHidden) activity.findViewById<View>(R.id.menuButton)!!.performClick()
            return list.rows().map { it.findViewById<View>(R.id.itemTitle)!!.text to it.findViewById<View>(R.id.menu_section_notification_count_text)!! }
                .filter { it.second.visibility == View.VISIBLE }.associate { it.first to it.second.text }
        }
        // The student's seeded unread counts: Biology's 2 posts and 1 classwork.
        assertTrue(idleUntil { badges() == mapOf("Biology 9A" to "3") })
        // The teacher, signed in after Log out, has none.
        activity.logOut(menu)
        activity.signIn("teacher@branelor.test", "teacher-pass")
        assertTrue(idleUntil { list.rows().size == 2 && badges().isEmpty() })
        // The student, back: their own again, sent live by the new session's badge subscription.
        activity.logOut(menu)
        activity.signIn()
        assertTrue(idleUntil { badges() == mapOf("Biology 9A" to "3") })
    }

    @Test
    fun afterLogOutTheMenuButtonOpensTheMenusAsBeforeASignInAndTheLoginFormStillShows() {
        val activity = launch()
        val menu = activity.openClassesMenu("student@branelor.test", "student-pass")
        activity.logOut(menu)
        // On the login form (rooms on): the menu button opens the classes menu over it, as before a sign-in.
        activity.findViewById<View>(R.id.menuButton)!!.performClick()
        assertTrue(idleUntil { !menu.isHidden && menu.requireView().shown() })
        assertTrue(activity.findViewById<View>(R.id.loginButton)!!.shown())
        // Rooms off: the school's sections menu.
        activity.findViewById<View>(R.id.switchView)!!.performClick()
        idleUntil { activity.mainViewModel.menuTag == "SectionsMenuFragment" }
        activity.findViewById<View>(R.id.menuButton)!!.performClick()
        assertTrue(idleUntil { activity.overlay("SectionsMenuFragment")?.let { !it.isHidden && it.view?.shown() == true } == true })
    }

    @Test
    fun afterLogOutTheNextUsersFirstStreamIsOneOfTheirOwnClassesNeverThePreviousUsers() {
        val activity = launch()
        // The teacher's class space opens on Algebra 9, its quiz on the stream.
        val menu = activity.openClassesMenu("teacher@branelor.test", "teacher-pass")
        assertTrue(idleUntil { "Equations quiz" in activity.streamTexts() })
        activity.logOut(menu)
        // Kim signs in: her stream shows nothing of the teacher's class, up to her own Chemistry 10's (no posts).
        activity.submit("kim@branelor.test", "kim-pass")
        val shown = mutableSetOf<String>()
        fun stream() = (activity.screen as? com.branelor.rooms.streams.ui.StreamsFragment)?.viewModel?.dataSourceFactory?.sourceLive?.value
        assertTrue(idleUntil {
            shown += activity.streamTexts()
            activity.mainViewModel.classesRepository.currentClassStateFlow.value.data.classId == "lms:class:304" && stream()?.networkStatus?.value == datasource.NetworkStatus.EMPTY
        })
        assertEquals(emptySet<String>(), shown)
    }

    @Test
    fun withNotificationsOffTheAppAsksForTheirPermissionOnceTheSchoolLoads() {
        val notifications = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)
        shadowOf(notifications).setNotificationsEnabled(false)
        val activity = launch()
        activity.subscribeToFirstSchool()
        assertTrue(idleUntil { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(android.Manifest.permission.POST_NOTIFICATIONS) == true })
    }

    @Test
    fun classesMenuListsTheClassesByNameAndAChosenOneShowsItsTabsInTheClassSectionMenu() {
        val activity = launch()
        val menu = activity.openClassesMenu("student@branelor.test", "student-pass")
        // No change animations: they keep a row's old view as an extra child (frames never run here).
        val list = menu.requireView().findViewById<RecyclerView>(R.id.classesList)!!.apply { itemAnimator = null }
        // A class's badge shows only while it has unread items (the rows bound from the latest counts, which the
        // badge subscription may still be changing).
        fun badges() = list.rows().map { it.findViewById<View>(R.id.menu_section_notification_count_text)!!.visibility }
        assertTrue(idleUntil { menu.viewModel.classesList.value!!.map { if (it.unreadNotificationsCount > 0) View.VISIBLE else View.GONE } == badges() })
        val rows = list.rows()
        assertEquals(listOf("Algebra 9", "Biology 9A"), rows.map { it.findViewById<View>(R.id.itemTitle)!!.text })
        // Readable: the menu covers the class space with its background; the top bar's title ends before the switch.
        assertTrue(menu.requireView().background != null)
        activity.window.decorView.layOut()
        assertTrue(activity.findViewById<View>(R.id.titleText)!!.right <= activity.findViewById<View>(R.id.switchView)!!.left)

        // Choosing a class makes it current; its tabs follow in the class-section menu.
        rows[1].performClick()
        val classes = menu.viewModel.classesRepository
        assertTrue(idleUntil { classes.currentClassStateFlow.value.data.classId == "lms:class:301" })
        assertTrue(idleUntil { activity.overlay("ClassSectionMenuFragment")?.let { it.view != null && !it.isHidden } == true })
        val sectionMenu = activity.overlay("ClassSectionMenuFragment") as ClassSectionMenuFragment
        val tabs = sectionMenu.requireView().findViewById<RecyclerView>(R.id.pager)!!.rows()
        assertEquals(classes.buildTabs().map { activity.getString(ClassSectionMenuAdapter.titleOf(it.type)) }, tabs.map { it.text })
        assertEquals(classes.buildTabs().indexOfFirst { it.type == classes.selectedTab.value.type }, sectionMenu.viewModel.currentPositionLiveData.value)
        // Back closes it.
        sectionMenu.requireView().findViewById<View>(R.id.leftImageView)!!.performClick()
        val hidden = idleUntil { sectionMenu.isHidden }
        assertTrue("${activity.supportFragmentManager.fragments.map { "${it.tag} hidden=${it.isHidden}" }} ${activity.mainViewModel.selectedTab.value} ${activity.navController.currentDestination}", hidden)
    }

    /** The classes menu's ward name, tapped, offers the wards; [name] is chosen. */
    private fun MainActivity.chooseWard(menu: ClassesMenuFragment, name: String) {
        findViewById<View>(R.id.menuButton)!!.performClick()
        idleUntil { !menu.isHidden }
        menu.requireView().findViewById<View>(R.id.wardName)!!.performClick()
        idleUntil { overlay("javaClass")?.view != null }
        overlay("javaClass")!!.requireView().findViewById<ViewGroup>(R.id.wardsGroup)!!.children.first { it.text == name }.performClick()
    }

    /** The texts of the stream that shows (no item animations: a removed row's view would stay, frames never run here). */
    private fun MainActivity.streamTexts() = screen?.view?.findViewById<RecyclerView>(R.id.rv_streams)?.apply { itemAnimator = null }
        ?.layOut()?.all().orEmpty().filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun aWardsClassWithNoClassroomDataShowsItsOwnStreamAndClassInfoAndTheOtherWardHis() {
        val activity = launch()
        val menu = activity.openClassesMenu("parent@branelor.test", "parent-pass", ownClasses = false)
        val classes = menu.viewModel.classesRepository
        // Sam's first class, Algebra 9, opens on its stream.
        assertTrue(idleUntil { "Equations quiz" in activity.streamTexts() })
        // Kim's Chemistry 10 has no posts or class info on the server: an empty stream, and its teacher in class info.
        activity.chooseWard(menu, "Kim Student")
        assertTrue(idleUntil { classes.currentClassStateFlow.value.data.classId == "lms:class:304" })
        assertTrue(idleUntil { activity.screen is com.branelor.rooms.streams.ui.StreamsFragment && activity.streamTexts().isEmpty() })
        val tabs = activity.classTabMenu()
        tabs.rows().first { it.text == activity.getString(R.string.class_tab_class_info) }.performClick()
        assertTrue(idleUntil { activity.screen is com.branelor.rooms.class_info.ui.ClassInfoFragment && activity.screen?.view != null })
        val info = activity.screen!!.requireView().findViewById<RecyclerView>(R.id.rv_class_info)!!
        assertTrue(idleUntil { info.layOut().all().any { it is TextView && it.text == "Tess Teacher" } })
        // Back to Sam: his first class and its stream.
        activity.chooseWard(menu, "Sam Student")
        assertTrue(idleUntil { classes.currentClassStateFlow.value.data.classId == "lms:class:302" && "Equations quiz" in activity.streamTexts() })
    }

    @Test
    fun aGuardiansClassesMenuListsTheChosenWardsClassesOpensTheirClassSpaceAndSettings() {
        val activity = launch()
        val menu = activity.openClassesMenu("parent@branelor.test", "parent-pass", ownClasses = false)
        val wardName = menu.requireView().findViewById<View>(R.id.wardName)!!
        assertTrue(idleUntil { wardName.text == "Sam Student" })
        val list = menu.requireView().findViewById<RecyclerView>(R.id.classesList)!!.apply { itemAnimator = null }
        fun titles() = list.rows().map { it.findViewById<View>(R.id.itemTitle)!!.text }
        assertTrue(idleUntil { titles() == listOf("Algebra 9", "Biology 9A") })
        // The first class opens once its settings load; a class chosen before that would be replaced by it.
        idleUntil { menu.viewModel.classesRepository.currentClassStateFlow.value.data.classId.isNotEmpty() }
        // The ward's class space: Biology's stream, then its behaviour (the ward's record).
        list.rows()[1].performClick()
        assertTrue(idleUntil { "Welcome back! Bring a calculator on Monday." in activity.streamTexts() })
        val tabs = activity.classTabMenu()
        idleUntil { tabs.layOut(); tabs.rows().any { it.text == "Behavior" } }
        tabs.rows().first { it.text == "Behavior" }.performClick()
        assertTrue(idleUntil { (activity.screen as? com.branelor.pbis.behavior.BehaviorFragment)?.view != null })
        val behavior = (activity.screen as com.branelor.pbis.behavior.BehaviorFragment).viewModel as app.behavior.ui.ActivityLogViewModel
        assertTrue(idleUntil { activity.screen!!.requireView().layOut(); behavior.uiState.value.items.map { it.title } == listOf("Kindness", "On time") })

        // The other ward: their classes.
        activity.chooseWard(menu, "Kim Student")
        assertTrue(idleUntil { wardName.text == "Kim Student" && titles() == listOf("Chemistry 10") })
        // Their first class opens (settings is opened once it has).
        assertTrue(idleUntil { menu.viewModel.classesRepository.currentClassStateFlow.value.data.classId == "lms:class:304" })

        menu.requireView().findViewById<View>(R.id.settingsIcon)!!.performClick()
        assertTrue(idleUntil { activity.screen is SettingsFragment })
    }
}
