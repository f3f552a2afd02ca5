package start.jobs

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.children
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmissionHistoryFragment
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.submit_assignment.ViewAssignmentFragment
import com.branelor.app.tallera.ClassesMenuFragment
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.classwork.ui.ClassworkListFragment
import com.branelor.minidokaid.R
import com.branelor.rooms.assessments.graded_view.GradedAssessmentFragment
import com.branelor.rooms.assessments.submit_view.SubmitAssessmentFragment
import com.branelor.rooms.class_info.ui.ClassInfoFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import com.branelor.stub.StubServer
import com.branelor.stub.chat
import com.branelor.stub.classroom
import com.branelor.stub.reseedClassroom
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.android.material.tabs.TabLayout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.AppTest

/**
 * The class space, reached as a student does: the rooms switch and the login, then the
 * classes menu and the class's tabs.
 */
@RunWith(RobolectricTestRunner::class)
class ClassroomJobsTest : AppTest() {

    /** The next test starts from the seeded class space (some turn work in that others list). */
    @After
    fun reseed() = server.reseedClassroom()

    private fun MainActivity.classSpace(): MainActivity = apply {
        signIn()
        // The first class opens once its settings arrive.
        idleUntil { screen is StreamsFragment && getMainViewModel().classesRepository.currentClassStateFlow.value.data.classId.isNotEmpty() }
    }

    /** The classes menu as MainActivity adds it, laid out. */
    private fun MainActivity.classesMenu(): RecyclerView {
        supportFragmentManager.findFragmentByTag("ClassesMenuFragment")?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        addFragmentIfAbsent(ClassesMenuFragment())
        idleUntil { supportFragmentManager.findFragmentByTag("ClassesMenuFragment")?.view != null }
        val view = supportFragmentManager.findFragmentByTag("ClassesMenuFragment")!!.requireView()
        // No change animations: they keep a row's old view as an extra child (frames never run here).
        val list = view.findViewById<RecyclerView>(R.id.classesList)!!.apply { itemAnimator = null }
        idleUntil { view.layOut(); (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        return list
    }

    private fun RecyclerView.texts(id: Int? = null): List<String> {
        layOut()
        return (0 until childCount).mapNotNull { i -> (if (id != null) getChildAt(i).findViewById<TextView>(id) else getChildAt(i) as TextView)?.text?.toString() }
    }

    private fun RecyclerView.tap(text: String, id: Int? = null) {
        layOut()
        (0 until childCount).map { getChildAt(it) }.first { row ->
            (if (id != null) row.findViewById<TextView>(id) else row as TextView)?.text?.toString() == text
        }.performClick()
    }

    /** Picks [name] in the classes menu. */
    private fun MainActivity.chooseClass(name: String) {
        classesMenu().tap(name, R.id.itemTitle)
        // The chosen class also opens its tab menu (the classes menu's state observer).
        idleUntil {
            getMainViewModel().classesRepository.currentClassStateFlow.value.data.name == name &&
                supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment")?.view != null
        }
    }

    /** Picks the class tab titled [title] in the class's tab menu; returns the screen it opens. */
    private inline fun <reified T : Fragment> MainActivity.chooseTab(title: Int): T {
        classTabMenu().tap(getString(title))
        idleUntil { screen is T && screen?.view != null }
        return screen as T
    }

    private fun MainActivity.list(id: Int, rows: Int): RecyclerView {
        // No change animations: they keep a row's old view as an extra child (frames never run here).
        // Read from the screen shown each round: a class's arrival may make the screen anew.
        var list: RecyclerView? = null
        val shown = idleUntil {
            list = screen?.view?.findViewById<RecyclerView>(id)?.apply { itemAnimator = null; layOut() }
            list?.adapter?.itemCount == rows && list?.childCount == rows
        }
        assertTrue("$screen ${navController.currentDestination} ${supportFragmentManager.fragments.map { "${it.tag} hidden=${it.isHidden}" }}", shown)
        return list!!
    }

    /** Whether a snackbar shows [text] (an earlier one may still be there). */
    private fun MainActivity.shows(text: String): Boolean {
        fun texts(view: View): List<String> = when {
            view.id == com.google.android.material.R.id.snackbar_text -> listOf((view as TextView).text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        return text in texts(window.decorView)
    }

    /** The teacher attaches the file [fileName] (id [id], a PDF unless [mimeType] says) to Biology's stream post [index] on the server. */
    private fun attachToBiologyPost(index: Int, id: String, fileName: String, mimeType: String = "application/pdf") =
        attachTo(server.classroom.getAsJsonObject("classes").getAsJsonObject("lms:class:301").getAsJsonArray("streams")[index].asJsonObject, id, fileName, mimeType)

    /** The teacher attaches the file [fileName] (id [id], of [mimeType]) to the stream [post] on the server. */
    private fun attachTo(post: JsonObject, id: String, fileName: String, mimeType: String) =
        post.getAsJsonObject("message").getAsJsonArray("attachments").add(JsonObject().apply {
                addProperty("id", id); addProperty("fileName", fileName); addProperty("url", "https://files.invalid/$fileName"); addProperty("mimeType", mimeType)
            })

    /** The texts that the view shows (those of its shown descendants). */
    private fun View.shown(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shown() }
        else -> emptyList()
    }

    private fun stored(path: String): String =
        OkHttpClient().newCall(Request.Builder().url(server.url(path)).build()).execute().use { it.body!!.string() }

    @Test
    fun classesLoadAndTheCurrentClassSwitchesWithItsTabs() {
        val activity = launch().classSpace()
        val classes = activity.getMainViewModel().classesRepository
        // Published classes only, the first one opened, its tabs from its settings.
        assertEquals(listOf("Algebra 9", "Biology 9A"), activity.classesMenu().texts(R.id.itemTitle))
        assertEquals("lms:class:302", classes.currentClassStateFlow.value.data.classId)
        val algebraTabs = activity.classTabMenu().texts()

        activity.chooseClass("Biology 9A")
        assertEquals("lms:class:301", classes.currentClassStateFlow.value.data.classId)
        val biologyTabs = activity.classTabMenu().texts()
        // Biology's settings allow behaviour (the server's flag is on), Algebra's don't.
        assertEquals(algebraTabs, biologyTabs.filter { it != "Behavior" })
        assertTrue("Behavior" in biologyTabs)
        assertEquals(activity.getString(R.string.class_tab_streams), biologyTabs.first())
        // The stream follows the class: Biology's three posts.
        assertEquals(3, activity.list(R.id.rv_streams, 3).adapter!!.itemCount)
    }

    @Test
    fun streamPostsFilterTranslateAndOpen() {
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        val screen = activity.screen!!.requireView()
        // Without change animations: rows that a filter removes leave the list at once.
        val posts = activity.list(R.id.rv_streams, 3).apply { itemAnimator = null }

        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)!!
        tabs.getTabAt(1)!!.select()
        activity.list(R.id.rv_streams, 1)
        tabs.getTabAt(2)!!.select()
        activity.list(R.id.rv_streams, 2)

        tabs.getTabAt(0)!!.select()
        activity.list(R.id.rv_streams, 3)
        // Translate the assignment post.
        val row = (0 until posts.childCount).map { posts.getChildAt(it) }.first { it.findViewById<View>(R.id.translate_button) != null }
        row.findViewById<View>(R.id.translate_button)!!.performClick()
        idleUntil { activity.snackbar() != null }
        assertTrue(activity.snackbar()!!.startsWith("Translated"))
        posts.layOut()

        posts.tap("Fractions worksheet", R.id.stream_assignment_list_item_title)
        idleUntil { activity.screen is SubmitAssignmentFragment }
        assertTrue(activity.screen is SubmitAssignmentFragment)
    }

    @Test
    fun classworkFiltersExpandsACardAndOpensAnAssignment() {
        // The teacher attached a second file to the worksheet: its card shows the first until expanded.
        attachToBiologyPost(1, "f-3", "answers.pdf")
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        val screen = activity.chooseTab<ClassworkListFragment>(R.string.class_tab_classwork).requireView()
        activity.list(R.id.classwork_list, 2)
        screen.findViewById<TabLayout>(R.id.classwork_tabs)!!.getTabAt(1)!!.select()
        activity.list(R.id.classwork_list, 1)
        screen.findViewById<TabLayout>(R.id.classwork_tabs)!!.getTabAt(0)!!.select()
        val cards = activity.list(R.id.classwork_list, 2)
        val card = (0 until cards.childCount).map { cards.getChildAt(it) }.first { it.id == R.id.assignment_card }
        val files = card.findViewById<ExpandableAttachmentList>(R.id.attachments)!!
        val collapse = card.findViewById<View>(R.id.b_collapse)!!
        assertEquals(1, files.adapter.itemCount)
        card.findViewById<View>(R.id.description)!!.performClick()
        assertEquals(2, files.adapter.itemCount)
        assertEquals(View.VISIBLE, collapse.visibility)
        collapse.performClick()
        assertEquals(1, files.adapter.itemCount)
        assertEquals(View.GONE, collapse.visibility)
        assertTrue(activity.screen is ClassworkListFragment)
        card.performClick()
        idleUntil { activity.screen is SubmitAssignmentFragment }
        assertTrue(activity.screen is SubmitAssignmentFragment)
    }

    @Test
    fun aStreamLoadsItsNextPageAtItsEnd() {
        // The teacher posted 61 notices to Algebra: more than the first load asks for (60).
        val posted = server.classroom.getAsJsonObject("classes").getAsJsonObject("lms:class:302").getAsJsonArray("streams")
        repeat(61) { n ->
            posted.add(JsonObject().apply {
                addProperty("id", "n-$n"); addProperty("streamType", "announcement"); addProperty("streamObjectId", "an-n$n")
                add("message", JsonObject().apply { addProperty("id", "an-n$n"); addProperty("body", "Notice $n") })
            })
        }
        val activity = launch().classSpace()
        val posts = activity.screen!!.requireView().findViewById<RecyclerView>(R.id.rv_streams)!!
        assertTrue(idleUntil { posts.layOut(); posts.adapter?.itemCount == 60 })
        // Scrolled to its end, the list asks for the next page: the last two posts (scrolled again if the
        // list was loaded anew meanwhile, as the class's arrival may do).
        assertTrue(idleUntil { posts.layOut(); posts.scrollToPosition(59); posts.layOut(); posts.adapter!!.itemCount == 62 })
    }

    @Test
    fun aFailedTurnInOrLoadSaysSo() {
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        activity.list(R.id.rv_streams, 3).tap("Fractions worksheet", R.id.stream_assignment_list_item_title)
        idleUntil { (activity.screen as? SubmitAssignmentFragment)?.viewModel?.assignment?.value?.submission?.id?.isNotEmpty() == true }
        val form = activity.screen as SubmitAssignmentFragment
        // The server can't be reached: the turn-in fails, says so, and the work stays open.
        server.shutdown()
        try {
            form.requireView().findViewById<View>(R.id.submit_button)!!.performClick()
            assertTrue(idleUntil { activity.shows(activity.getString(R.string.error_banner_content)) })
            assertTrue(activity.screen === form)
            // Back on the stream, the assignment again: its load fails, and says so.
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { activity.screen is StreamsFragment && activity.screen?.view != null }
            activity.list(R.id.rv_streams, 3).tap("Fractions worksheet", R.id.stream_assignment_list_item_title)
            assertTrue(idleUntil { activity.shows(activity.getString(R.string.loading_error)) })
        } finally {
            server = StubServer()
            System.setProperty("minidokaid.base_url", server.start())
        }
    }

    @Test
    fun anAssignmentIsTurnedInStoredOnTheServerResubmittedAndItsHistoryShown() {
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        // The assignment from the stream, loaded. Data binding writes the views once the root is
        // attached to a shown window: never here, so the pending bindings are run by hand.
        fun open(): SubmitAssignmentFragment {
            idleUntil { activity.screen is StreamsFragment && activity.screen?.view != null }
            activity.list(R.id.rv_streams, 3).tap("Fractions worksheet", R.id.stream_assignment_list_item_title)
            idleUntil { (activity.screen as? SubmitAssignmentFragment)?.viewModel?.assignment?.value?.submission?.id?.isNotEmpty() == true }
            return (activity.screen as SubmitAssignmentFragment).also { it.binding.executePendingBindings() }
        }
        val form = open()
        val screen = form.requireView()
        assertEquals("Fractions worksheet", screen.findViewById<TextView>(R.id.assignment_title)!!.text.toString())
        // The screen starts below the top bar, the school's line included.
        activity.window.decorView.layOut()
        // (The window is never shown: the views' tops are summed up to it.)
        fun top(view: View): Int = view.top + ((view.parent as? View)?.let(::top) ?: 0)
        val bar = activity.findViewById<View>(R.id.menuDrawer)!!
        assertTrue(top(bar) + bar.height <= top(screen))
        // No file is required: the work is marked as done.
        assertEquals(activity.getString(R.string.mark_as_done), screen.findViewById<TextView>(R.id.submit_button)!!.text.toString())
        screen.findViewById<EditText>(R.id.comment_input)!!.setText("1/2, 3/4 and 5/8")
        form.binding.executePendingBindings()
        screen.findViewById<View>(R.id.submit_button)!!.performClick()
        idleUntil { activity.snackbar() != null }
        assertEquals(activity.getString(R.string.submit_assignment_success), activity.snackbar())
        assertTrue(stored("v1/assignments/a-1").contains("\"turnedIn\":true"))
        assertTrue(stored("v1/assignments/a-1").contains("1/2, 3/4 and 5/8"))

        // Turned in, it opens to be resubmitted.
        val reopened = open()
        val resubmit = reopened.requireView().findViewById<TextView>(R.id.submit_button)!!
        assertTrue(idleUntil { reopened.binding.executePendingBindings(); resubmit.text.toString() == activity.getString(R.string.resubmit) })
        resubmit.performClick()
        assertTrue(idleUntil { stored("v1/submissions/sub-1/history").contains("resubmitted") })

        // Its work opens the submission's history: saved and turned in, twice.
        open().requireView().findViewById<View>(R.id.attachments_list)!!.performClick()
        idleUntil { activity.screen is SubmissionHistoryFragment && activity.screen?.view != null }
        assertEquals(List(4) { "1/2, 3/4 and 5/8" }, activity.list(R.id.rv_submission_history, 4).texts(R.id.history_comment))
    }

    @Test
    fun aGradedAssignmentShowsItsGradeAndFeedbackFromTheStreamAndClasswork() {
        // The teacher graded the turned-in worksheet: 8 of 10, with feedback.
        server.classroom.getAsJsonObject("submissions").getAsJsonObject("sub-1").apply {
            addProperty("turnedIn", true); addProperty("reviewed", true); addProperty("grade", "8"); addProperty("status", "graded")
            getAsJsonObject("content").addProperty("feedback", "Check exercise 7.")
        }
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        fun shown(): List<String> {
            idleUntil { (activity.screen as? ViewAssignmentFragment)?.viewModel?.assignment?.value?.id?.isNotEmpty() == true }
            val screen = activity.screen!!.requireView()
            return listOf(R.id.grade_text, R.id.feedback_text).map { screen.findViewById<TextView>(it)!!.text.toString() }
        }
        activity.list(R.id.rv_streams, 3).tap("Fractions worksheet", R.id.stream_assignment_list_item_title)
        assertEquals(listOf("8/10", "Check exercise 7."), shown())
        activity.chooseTab<ClassworkListFragment>(R.string.class_tab_classwork)
        val cards = activity.list(R.id.classwork_list, 2)
        (0 until cards.childCount).map { cards.getChildAt(it) }.first { it.id == R.id.assignment_card }.performClick()
        assertEquals(listOf("8/10", "Check exercise 7."), shown())
    }

    @Test
    fun aGuardianSeesTheWardsAssignmentInViewModeTurnsNothingInAndCancelsBack() {
        val activity = launch()
        activity.signIn("parent@branelor.test", "parent-pass", ownClasses = false)
        idleUntil { activity.getMainViewModel().classesRepository.currentClassStateFlow.value.data.classId.isNotEmpty() }
        activity.chooseClass("Biology 9A")
        activity.list(R.id.rv_streams, 3).tap("Fractions worksheet", R.id.stream_assignment_list_item_title)
        assertTrue(idleUntil { (activity.screen as? ViewAssignmentFragment)?.viewModel?.assignment?.value?.id?.isNotEmpty() == true })
        // The view screen offers no turn-in; its Cancel leaves it for the stream, as back does.
        val screen = activity.screen!!.requireView()
        assertTrue(activity.getString(R.string.view_assignment_cancel) in screen.shown())
        assertTrue(activity.getString(R.string.submit_assignment) !in screen.shown())
        // A question asked from the view screen goes to the teacher; the screen stays.
        screen.findViewById<View>(R.id.have_question_button)!!.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        input(ask.window!!.decorView)!!.setText("Is it due on Friday?")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { server.chat.messages.any { it["content"].asString == "Is it due on Friday?" } })
        idleUntil { activity.snackbar() == activity.getString(R.string.message_sent) }
        assertTrue(activity.screen is ViewAssignmentFragment)
        screen.findViewById<View>(R.id.secondary_button)!!.performClick()
        assertTrue(idleUntil { activity.screen is StreamsFragment })
        assertTrue(stored("v1/assignments/a-1").contains("\"turnedIn\":false"))
    }

    @Test
    fun aGradedAssessmentOpensItsResultsFromClasswork() {
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        activity.chooseTab<ClassworkListFragment>(R.string.class_tab_classwork)
        val cards = activity.list(R.id.classwork_list, 2)
        (0 until cards.childCount).map { cards.getChildAt(it) }.first { it.id == R.id.assessment_card }.performClick()
        idleUntil { activity.screen is GradedAssessmentFragment && activity.screen?.view != null }
        val graded = activity.screen as GradedAssessmentFragment
        graded.binding.executePendingBindings()
        assertEquals("3/4", graded.requireView().findViewById<TextView>(R.id.details_score)!!.text.toString())
        assertEquals(listOf("1/2 + 1/4 = ?", "2/3 of 9 = ?"), activity.list(R.id.rv_graded_items, 2).texts(R.id.graded_question))
    }

    @Test
    fun classworkCardsAndTheGradedHeaderShowTheDueDay() {
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        activity.chooseTab<ClassworkListFragment>(R.string.class_tab_classwork)
        val cards = activity.list(R.id.classwork_list, 2)
        // The seeded due times as the phone's zone and language show their day ("Dec 20").
        fun day(iso: String) = java.time.format.DateTimeFormatter.ofPattern("MMM d", java.util.Locale.getDefault())
            .withZone(java.time.ZoneId.systemDefault()).format(java.time.Instant.parse(iso))
        assertEquals(listOf("Due ${day("2026-12-20T23:59:00Z")}"), cards.texts(R.id.assignment_due))
        assertEquals(listOf("Due ${day("2026-12-18T23:59:00Z")}"), cards.texts(R.id.assessment_due))
        (0 until cards.childCount).map { cards.getChildAt(it) }.first { it.id == R.id.assessment_card }.performClick()
        idleUntil { activity.screen is GradedAssessmentFragment && activity.screen?.view != null }
        (activity.screen as GradedAssessmentFragment).binding.executePendingBindings()
        assertEquals(day("2026-12-18T23:59:00Z"), activity.screen!!.requireView().findViewById<TextView>(R.id.details_date)!!.text.toString())
    }

    @Test
    fun anAssessmentIsSavedTakenAgainAndSubmittedToTheServer() {
        val activity = launch().classSpace()
        // Algebra, the first class: its quiz is still to be taken.
        activity.chooseTab<ClassworkListFragment>(R.string.class_tab_classwork)
        activity.list(R.id.classwork_list, 1).getChildAt(0).performClick()
        idleUntil { activity.screen is SubmitAssessmentFragment && activity.screen?.view != null }
        val form = activity.screen as SubmitAssessmentFragment
        val question = activity.list(R.id.rv_questions, 1).getChildAt(0) as ViewGroup
        assertEquals("x + 3 = 5, x = ?", (question.getChildAt(0) as TextView).text.toString())
        (1 until question.childCount).map { question.getChildAt(it) as CheckBox }.first { it.text == "2" }.performClick()
        // Back asks to save and exit: the answer is stored, not submitted, and is checked again on return.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { form.childFragmentManager.findFragmentByTag("SaveAndExitDialog")?.view != null }
        form.childFragmentManager.findFragmentByTag("SaveAndExitDialog")!!.requireView().findViewById<View>(R.id.dialog_confirm_button)!!.performClick()
        idleUntil { activity.screen is ClassworkListFragment && activity.screen?.view != null }
        assertTrue(stored("v1/assessments/q-2/student_submission").let { it.contains("o-5") && !it.contains("\"submitted\"") })
        activity.list(R.id.classwork_list, 1).getChildAt(0).performClick()
        idleUntil { (activity.screen as? SubmitAssessmentFragment)?.view != null }
        val again = activity.list(R.id.rv_questions, 1).getChildAt(0) as ViewGroup
        assertTrue((1 until again.childCount).map { again.getChildAt(it) as CheckBox }.first { it.text == "2" }.isChecked)
        activity.screen!!.requireView().findViewById<View>(R.id.submit_assessment_button)!!.performClick()
        val form2 = activity.screen as SubmitAssessmentFragment
        idleUntil { form2.childFragmentManager.findFragmentByTag("SubmitAssessmentDialog")?.view != null }
        form2.childFragmentManager.findFragmentByTag("SubmitAssessmentDialog")!!.requireView().findViewById<View>(R.id.dialog_confirm_button)!!.performClick()
        idleUntil { activity.snackbar() != null }
        assertEquals(activity.getString(R.string.assessment_submitted), activity.snackbar())
        val stored = stored("v1/assessments/q-2/student_submission")
        assertTrue(stored.contains("\"submitted\"") && stored.contains("o-5"))
        // Submitted, it takes no more answers: saving it again fails, and the dialog leaves the screen.
        activity.list(R.id.classwork_list, 1).getChildAt(0).performClick()
        idleUntil { (activity.screen as? SubmitAssessmentFragment)?.view != null }
        val form3 = activity.screen as SubmitAssessmentFragment
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { form3.childFragmentManager.findFragmentByTag("SaveAndExitDialog")?.view != null }
        form3.childFragmentManager.findFragmentByTag("SaveAndExitDialog")!!.requireView().findViewById<View>(R.id.dialog_confirm_button)!!.performClick()
        idleUntil { form3.childFragmentManager.findFragmentByTag("UnableToSaveDialog")?.view != null }
        assertTrue(activity.screen === form3)
        form3.childFragmentManager.findFragmentByTag("UnableToSaveDialog")!!.requireView().findViewById<View>(R.id.dialog_confirm_button)!!.performClick()
        assertTrue(idleUntil { activity.screen is ClassworkListFragment })
    }

    @Test
    fun classBadgesArriveLiveFromTheSubscription() {
        val activity = launch().classSpace()
        // Biology's unread stream (2), classwork (1) and messages (0), summed in the classes menu.
        val badge = R.id.menu_section_notification_count_text
        val menu = activity.classesMenu()
        idleUntil { menu.texts(badge) == listOf("0", "3") }
        assertEquals(listOf("0", "3"), menu.texts(badge))
        assertEquals(View.VISIBLE, menu.getChildAt(1).findViewById<View>(badge)!!.visibility)
    }

    @Test
    fun theStreamBadgeClearsOnceItsPostsAreShown() {
        val activity = launch().classSpace()
        // Algebra's post is seen first: the stream's view model stays for the next class.
        activity.list(R.id.rv_streams, 1)
        activity.chooseClass("Biology 9A")
        val badge = R.id.menu_section_notification_count_text
        val menu = activity.classesMenu()
        idleUntil { menu.texts(badge) == listOf("0", "3") }
        // Biology's posts laid out: its stream count (2) is cleared, its classwork (1) stays.
        activity.list(R.id.rv_streams, 3)
        idleUntil { menu.texts(badge) == listOf("0", "1") }
        assertEquals(listOf("0", "1"), menu.texts(badge))
    }

    @Test
    fun aStreamAnnouncementTapExpandsAndCollapsesItsFilesAndAPostShowsItsImage() {
        // The teacher attached a second file to Biology's welcome (the post shows the first until tapped), a picture to the worksheet.
        attachToBiologyPost(0, "f-4", "calendar.pdf")
        attachToBiologyPost(1, "f-5", "fractions.png", "image/png")
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        val posts = activity.list(R.id.rv_streams, 3)
        val post = (0 until posts.childCount).map { posts.getChildAt(it) }.first { it.findViewById<View>(R.id.tv_status) != null }
        val files = post.findViewById<ExpandableAttachmentList>(R.id.attachments)!!
        // The file names the post shows (laid out, its list binds its rows): each file once.
        fun names(): List<String> { posts.layOut(); return post.shown().filter { it.endsWith(".pdf") } }
        assertEquals(1, files.adapter.itemCount)
        assertEquals(listOf("supplies.pdf"), names())
        post.findViewById<View>(R.id.tv_status)!!.performClick()
        assertEquals(2, files.adapter.itemCount)
        assertEquals(listOf("supplies.pdf", "calendar.pdf"), names())
        post.performClick()
        assertEquals(1, files.adapter.itemCount)
        // The worksheet's post shows its image.
        posts.layOut()
        val worksheet = posts.children.first { it.findViewById<View>(R.id.stream_assignment_list_item_title) != null }
        val images = worksheet.findViewById<ViewGroup>(R.id.item_media_images)!!.children.filterIsInstance<ImageView>()
        assertEquals(listOf("fractions.png"), images.map { it.contentDescription.toString() }.toList())
    }

    @Test
    fun aStreamRowReusedForAnotherPostShowsThatPostsPicturesOnly() {
        // The teacher posted to Algebra a notice, a worksheet and a quiz with a picture each (Biology's posts
        // as models), then 70 without pictures: scrolled, the rows of the first are reused for the last.
        val classes = server.classroom.getAsJsonObject("classes")
        val posted = classes.getAsJsonObject("lms:class:302").getAsJsonArray("streams")
        val images = listOf("eyewash-station.png", "onion-cells.png", "beaker.png")
        repeat(73) { n ->
            posted.add(classes.getAsJsonObject("lms:class:301").getAsJsonArray("streams")[n % 3].deepCopy().asJsonObject.apply {
                addProperty("id", "r-$n"); addProperty("streamObjectId", "r-$n")
                getAsJsonObject("message").apply { addProperty("id", "r-$n"); add("attachments", JsonArray()) }
            })
            if (n < 3) attachTo(posted.last().asJsonObject, "p-$n", images[n], "image/png")
        }
        val activity = launch().classSpace()
        val posts = activity.screen!!.requireView().findViewById<RecyclerView>(R.id.rv_streams)!!.apply { itemAnimator = null }
        // The rows (by post) that don't show their own post's pictures: one for each of the three after the quiz, else none.
        fun pictures(row: View) = row.findViewById<ViewGroup>(R.id.item_media_images)!!.children.map { it.contentDescription.toString() }.toList()
        val wrong = mutableSetOf<String>()
        fun check() = posts.children.filter { pictures(it) != listOfNotNull(images.getOrNull(posts.getChildAdapterPosition(it) - 1)) }
            .forEach { wrong += "${posts.getChildAdapterPosition(it)}: ${pictures(it)}" }
        assertTrue(idleUntil { posts.layOut(); posts.childCount > 1 && pictures(posts.getChildAt(1)).isNotEmpty() })
        // Scrolled as a finger does to the end (the next page loads on the way) and back.
        assertTrue(idleUntil { posts.scrollBy(0, 400); posts.layOut(); check(); posts.adapter!!.itemCount == 74 && !posts.canScrollVertically(1) })
        assertTrue(idleUntil { posts.scrollBy(0, -400); posts.layOut(); check(); !posts.canScrollVertically(-1) })
        assertEquals(emptySet<String>(), wrong)
    }

    @Test
    fun aStreamAssessmentPostOpensLikeItsClassworkCard() {
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        // Biology's quiz is graded: the stream's tap opens its results, the score from the post.
        activity.list(R.id.rv_streams, 3).tap("Fractions quiz", R.id.stream_assessment_list_item_title)
        idleUntil { activity.screen is GradedAssessmentFragment && activity.screen?.view != null }
        val graded = activity.screen as GradedAssessmentFragment
        graded.binding.executePendingBindings()
        assertEquals("3/4", graded.requireView().findViewById<TextView>(R.id.details_score)!!.text.toString())
    }

    @Test
    fun classInfoShowsTheClassAndItsTeachers() {
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        activity.chooseTab<ClassInfoFragment>(R.string.class_tab_class_info)
        val rows = activity.screen!!.requireView().findViewById<RecyclerView>(R.id.rv_class_info)!!
        idleUntil { rows.layOut(); rows.childCount > 0 }
        assertTrue(rows.texts(R.id.class_info_title).contains("About this class"))
    }

    /** The text field of a dialog's [view] tree. */
    private fun input(view: View): EditText? = view as? EditText ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { input(g.getChildAt(it)) } }

    @Test
    fun aQuestionGoesToTheTeacherAndLeavingWithUnsavedWorkAsksFirst() {
        val activity = launch().classSpace()
        activity.chooseClass("Biology 9A")
        activity.list(R.id.rv_streams, 3).tap("Fractions worksheet", R.id.stream_assignment_list_item_title)
        idleUntil { (activity.screen as? SubmitAssignmentFragment)?.viewModel?.assignment?.value?.id?.isNotEmpty() == true }
        val form = activity.screen as SubmitAssignmentFragment
        // The question, typed in its dialog, goes to the teacher's thread through the worker.
        form.requireView().findViewById<View>(R.id.have_question_button)!!.performClick()
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        input(ask.window!!.decorView)!!.setText("Is 5/8 in lowest terms?")
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { server.chat.messages.any { it["content"].asString == "Is 5/8 in lowest terms?" } })

        // A changed comment is unsaved: back asks first, the confirmation leaves.
        form.requireView().findViewById<EditText>(R.id.comment_input)!!.setText("draft")
        form.binding.executePendingBindings()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { ShadowDialog.getLatestDialog() !== ask }
        assertTrue(activity.screen is SubmitAssignmentFragment)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.screen is StreamsFragment }
        assertTrue(activity.screen is StreamsFragment)
    }
}
