package start

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.minidokaid.R
import com.branelor.stub.StubServer
import androidx.lifecycle.asLiveData
import org.junit.AfterClass
import organizations.SectionType
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The shared launch of the job tests: the stub server behind the app (its base URLs pointed at it
 * before the application is created), BlackHatApplication from the manifest, MainActivity started
 * as the start command starts it.
 */
abstract class AppTest {
    /** The text of the snackbar the activity's window shows, if any. */
    protected fun MainActivity.snackbar(): String? =
        window.decorView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    companion object {
        lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer()
            System.setProperty("minidokaid.base_url", server.start())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("minidokaid.base_url")
            server.shutdown()
        }
    }

    /**
     * Not made visible: the home screen's loading placeholders pulse forever. Returned once the
     * splash is gone (the school's features known), as a user first sees it.
     */
    fun launch(): MainActivity {
        // A phone has its ANDROID_ID (the start stores it for push registration); Robolectric's holds none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d6e7f")
        // WorkManager is one per process: this app starts its own, not one bound to an earlier test's app.
        com.branelor.chat.ui.worker.MessageWorkersTest.resetWorkManager()
        return Robolectric.buildActivity(MainActivity::class.java).create().start().postCreate(null).resume().get()
            .also { activity -> idleUntil { activity.screen != null && activity.findViewById<View>(R.id.splashOverlay)!!.visibility == View.GONE } }
    }

    /** Runs the main looper until [condition] holds (or a minute passes: CI's machine may be busy); returns it. */
    fun idleUntil(condition: () -> Boolean): Boolean {
        val deadline = System.nanoTime() + 60_000_000_000
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    /** The screen that the navigation host shows. */
    val MainActivity.screen: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.main_nav_host)?.childFragmentManager
            ?.let { it.primaryNavigationFragment ?: it.fragments.lastOrNull() }

    /**
     * Opens the current school's section of [type] as a tap on it in the sections menu does: the
     * section is selected, and MainActivity navigates to its graph.
     */
    fun MainActivity.openSection(type: SectionType): Fragment {
        val schools = getMainViewModel().organizationRepository
        if (schools.currentOrganization.value == null) subscribeToFirstSchool()
        // The school that has such a section is chosen, as a tap on it in the schools menu does.
        val stored = schools.organizations.asLiveData().also { it.observeForever {} }
        idleUntil { stored.value?.any { school -> school.sections.any { it.type == type } } == true }
        val school = stored.value!!.first { school -> school.sections.any { it.type == type } }
        schools.selectOrganization(school.id)
        idleUntil { schools.currentOrganization.value?.id == school.id }
        schools.selectSection(school.sections.first { it.type == type }.id)
        val home = screen
        idleUntil { screen != home && screen?.view != null }
        // The school's state may navigate to the section once more: wait until the screen settles.
        var last = screen
        var stable = 0
        idleUntil { if (screen === last) stable++ else { last = screen; stable = 0 }; stable >= 25 && last?.view != null }
        return screen!!
    }

    /** Menu, "Subscribe to schools" (the schools load; before a choice each one is followed), done. */
    fun MainActivity.subscribeToFirstSchool() {
        findViewById<View>(R.id.menuButton)!!.performClick()
        idleUntil { findViewById<View>(R.id.subscribeButton) != null }
        findViewById<View>(R.id.subscribeButton)!!.performClick()
        idleUntil { supportFragmentManager.findFragmentByTag("SelectSchoolsDialogFragment")?.view != null }
        supportFragmentManager.findFragmentByTag("SelectSchoolsDialogFragment")!!.requireView().findViewById<View>(R.id.doneButton)!!.performClick()
        idleUntil { getMainViewModel().organizationRepository.currentOrganization.value != null }
    }

    /**
     * Signs in on the login screen (the rooms switch opens it when none shows), as a user types and taps; the
     * class space then opens on the first class's stream.
     */
    fun MainActivity.signIn(email: String = "student@branelor.test", password: String = "student-pass", ownClasses: Boolean = true) {
        if (findViewById<View>(R.id.loginButton) == null) findViewById<View>(R.id.switchView)!!.performClick()
        idleUntil { findViewById<View>(R.id.loginButton) != null }
        findViewById<EditText>(R.id.emailInput)!!.setText(email)
        findViewById<EditText>(R.id.passwordInput)!!.setText(password)
        findViewById<View>(R.id.loginButton)!!.performClick()
        idleUntil { findViewById<View>(R.id.loginButton) == null }
        // A user with terms still to accept: read to the end, then accepted.
        if (findViewById<View>(R.id.termsWebView) != null) {
            findViewById<View>(R.id.termsWebView)!!.layOut().scrollTo(0, 1)
            idleUntil { findViewById<View>(R.id.acceptButton)?.isEnabled == true }
            findViewById<View>(R.id.acceptButton)!!.performClick()
            idleUntil { findViewById<View>(R.id.acceptButton) == null }
        }
        idleUntil { navController.currentDestination?.id == R.id.streams_fragment }
        // The first class opens once its settings load; a class chosen before that would be replaced by it.
        // (A guardian's classes come with the ward.)
        if (ownClasses) idleUntil { mainViewModel.classesRepository.currentClassStateFlow.value.data.classId.isNotEmpty() }
    }

    /** The class's tab menu, opened afresh as its button opens it (UiEventObserver kind 0); its list laid out. */
    fun MainActivity.classTabMenu(): RecyclerView {
        supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment")?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        addFragmentIfAbsent(ClassSectionMenuFragment())
        idleUntil { supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment")?.view != null }
        val list = supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment")!!.requireView().findViewById<RecyclerView>(R.id.pager)!!
        idleUntil { list.layOut(); list.childCount > 1 }
        return list
    }

    /** Lays the view out at phone size, so lists bind their rows without a shown window. */
    fun View.layOut(): View = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }
}
