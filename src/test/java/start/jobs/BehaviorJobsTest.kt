package start.jobs

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.data.resource.FlagManager
import com.branelor.app.main.activity.MainActivity
import com.branelor.minidokaid.R
import com.branelor.pbis.behavior.BehaviorFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppTest

/** The behaviour (PBIS) tab of the class space, reached from the class's section menu after signing in. */
@RunWith(RobolectricTestRunner::class)
class BehaviorJobsTest : AppTest() {

    /** The feature flag that the tab needs (kept where FlagManager reads it). */
    private fun flag(on: Boolean) = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences(FlagManager.FLAGS_NAME, Context.MODE_PRIVATE).edit().putBoolean("rooms-behavior-nav", on).commit()

    private fun RecyclerView.titles() = (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }

    /** Signs in (the user's classes load, the first is chosen), then chooses [classId] as the classes menu does. */
    private fun MainActivity.signInToClass(email: String, password: String, classId: String = "lms:class:301") {
        signIn(email, password)
        val classes = getMainViewModel().classesRepository
        idleUntil { classes.currentClassStateFlow.value.data.classId.isNotEmpty() }
        getMainViewModel().selectClass(classId)
        idleUntil { classes.currentClassStateFlow.value.data.classId == classId }
    }

    /** Signs in, then taps "Behavior" in the class's section menu. */
    private fun MainActivity.openBehavior(email: String = "student@branelor.test", password: String = "student-pass"): BehaviorFragment {
        flag(true)
        signInToClass(email, password)
        val menu = classTabMenu()
        idleUntil { menu.layOut(); "Behavior" in menu.titles() }
        menu.getChildAt(menu.titles().indexOf("Behavior")).performClick()
        idleUntil { (screen as? BehaviorFragment)?.view != null }
        return screen as BehaviorFragment
    }

    /**
     * The view of the page at [position], once the pager shows it. Its smooth scroll runs on animation
     * frames, which a window never shown doesn't get: the scroll is ended at the item the tab chose.
     */
    private fun BehaviorFragment.page(position: Int, ready: (View) -> Boolean = { true }): View {
        val pager = requireView().v<ViewPager2>(R.id.view_pager)
        assertEquals(position, pager.currentItem)
        pager.setCurrentItem(pager.currentItem, false)
        idleUntil { requireView().layOut(); childFragmentManager.findFragmentByTag("f$position")?.view?.let(ready) == true }
        return childFragmentManager.findFragmentByTag("f$position")!!.requireView().layOut()
    }

    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    private fun View.rows(list: Int) = v<RecyclerView>(list).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }

    @Test
    fun behaviourScreenShowsTheServersTabsAndTheChosenOne() {
        val behavior = launch().openBehavior()
        val tabs = behavior.requireView().v<TabLayout>(R.id.tab_layout)
        idleUntil { tabs.tabCount == 3 }
        assertEquals(listOf("Overview", "Activity log", "Notes"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        tabs.getTabAt(1)!!.select()
        assertEquals(1, behavior.requireView().v<ViewPager2>(R.id.view_pager).currentItem)
        // The activity log: the student's behaviour events.
        val log = behavior.page(1) { it.v<View>(R.id.content_layout).visibility == View.VISIBLE }
        assertEquals(listOf("Kindness", "On time"), log.rows(R.id.activity_list).map { it.v<TextView>(R.id.activity_title).text.toString() })
    }

    @Test
    fun studentOverviewShowsNamePointsAndRewards() {
        val overview = launch().openBehavior().page(0) { it.v<View>(R.id.cl_content).visibility == View.VISIBLE }
        assertEquals("Sam Rivera", overview.v<TextView>(R.id.tv_name).text.toString())
        assertEquals("12", overview.v<TextView>(R.id.tv_points).text.toString())
        // no picture at the server: the avatar is its placeholder colour, described by the name
        val avatar = overview.v<ImageView>(R.id.iv_avatar)
        assertEquals("Sam Rivera", avatar.contentDescription)
        assertEquals(avatar.context.getColor(R.color.tan10), (avatar.drawable as ColorDrawable).color)
        assertEquals(View.GONE, overview.v<View>(R.id.pb_loading).visibility)
        assertEquals(listOf("Homework pass"), overview.rows(R.id.rv_rewards).map { it.v<TextView>(R.id.reward_title).text.toString() })
    }

    @Test
    fun studentNotesShowTheNotesWithoutTheAddButton() {
        val behavior = launch().openBehavior()
        behavior.requireView().v<TabLayout>(R.id.tab_layout).also { idleUntil { it.tabCount == 3 } }.getTabAt(2)!!.select()
        val notes = behavior.page(2) { it.layOut(); it.rows(R.id.notes_recycler_view).isNotEmpty() }
        assertEquals(listOf("Helped a classmate with fractions."), notes.rows(R.id.notes_recycler_view).map { it.v<TextView>(R.id.note_text).text.toString() })
        assertEquals(View.GONE, notes.v<View>(R.id.fab).visibility)
    }

    @Test
    fun withoutBehaviourDataEveryPageShowsItsEmptyViewAndTheTeacherTheAddButton() {
        val behavior = launch().openBehavior("teacher@branelor.test", "teacher-pass")
        val tabs = behavior.requireView().v<TabLayout>(R.id.tab_layout).also { idleUntil { it.tabCount == 3 } }
        val overview = behavior.page(0) { it.v<View>(R.id.cl_content).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, overview.v<View>(R.id.ll_empty).visibility)
        tabs.getTabAt(1)!!.select()
        val log = behavior.page(1) { it.v<View>(R.id.content_layout).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, log.v<View>(R.id.empty_view).visibility)
        tabs.getTabAt(2)!!.select()
        val notes = behavior.page(2) { it.v<View>(R.id.fab).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, notes.v<View>(R.id.empty_view).visibility)
    }

    @Test
    fun behaviourTabHiddenWithoutTheFlagOrThePermission() {
        val activity = launch()
        // The server's flags are stored once the features load; the flag is then turned off.
        idleUntil { activity.getMainViewModel().isRoomsEnabled.value }
        flag(false)
        activity.signInToClass("student@branelor.test", "student-pass")
        val menu = activity.classTabMenu()
        assertEquals(listOf("Stream", "Classwork", "Messages", "Class info"), menu.titles())
        // With the flag on, a class whose settings deny behaviour still has no such tab.
        flag(true)
        activity.getMainViewModel().selectClass("lms:class:302")
        idleUntil { menu.layOut(); activity.getMainViewModel().classesRepository.currentClassStateFlow.value.data.classId == "lms:class:302" }
        assertEquals(listOf("Stream", "Classwork", "Messages", "Class info"), menu.titles())
    }
}
