package start.jobs

import android.content.Intent
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import classesmodel.ClassTabType
import com.branelor.app.main.activity.MainActivity
import com.branelor.chat.ui.MessagesListFragment
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.MessagesThreadMembersFragment
import com.branelor.chat.ui.ReportMessageFragment
import com.branelor.minidokaid.R
import com.branelor.stub.chat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppTest

/** The chat jobs of the class space, from the started app: threads list, thread, message options and report, members. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest : AppTest() {
    /** The titles of the signed-in student's two threads (stubs/data/chat.json), as their rows show them. */
    private val T1 = "Tess Teacher"
    private val T2 = "Kim Novak, Tess Teacher"

    /** Every text shown under [view]. */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The rows of the attachment list [id] in a message's [row], bound as a shown window's next frame binds them (the tests' window is not shown). */
    private fun files(row: View?, id: Int = R.id.attachment_list): List<View>? = row?.findViewById<RecyclerView>(id)
        ?.let { list -> (0 until list.childCount).map(list::getChildAt) }?.onEach { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it)?.executePendingBindings() }

    /** Whether [view] shows [text] in a text view with room for it. */
    private fun shows(view: View, text: String) = ArrayList<View>().also { view.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.width > 0 }

    /** The laid-out rows of [list], laid out and bound. */
    private fun rows(list: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame: pending row bindings run
        list.layOut()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // and those of the rows that layout made (a reloaded page's changed rows)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The laid-out row of [list] that shows [text]. */
    private fun row(list: RecyclerView, text: String): View? = rows(list).firstOrNull { row -> text in texts(row) }

    /** The message that [shown], a laid-out row of the thread's [list], is bound to. */
    private fun message(list: RecyclerView, shown: View) = (list.adapter as app.ui.adapters.MessagesThreadAdapter).getItem(list.getChildAdapterPosition(shown))!!

    /** Signed in, the class space's messages tab chosen (as the class-section menu does). */
    private fun openThreads(email: String = "student@branelor.test", password: String = "student-pass"): MainActivity = launch().apply {
        signIn(email, password)
        navigateToSectionType(ClassTabType.MESSAGES)
        idleUntil { screen is MessagesListFragment && screen?.view != null }
    }

    private val MainActivity.threads: RecyclerView get() = screen!!.requireView().findViewById<RecyclerView>(R.id.threadsRecyclerView)!!

    private val MainActivity.messages: RecyclerView get() = screen!!.requireView().findViewById<RecyclerView>(R.id.messages_list)!!

    /** The threads list, then a tap on the thread showing [title]. */
    private fun openThread(title: String): MainActivity = openThreads().apply { tapThread(title) }

    /**
     * A tap on the listed thread showing [title], once the list shows it, scrolled to its top (a thread that
     * moves up to the top as the list loads stays above the shown rows); its screen waited for.
     */
    private fun MainActivity.tapThread(title: String) {
        idleUntil { screen is MessagesListFragment && row(threads.apply { scrollToPosition(0) }, title) != null }
        row(threads, title)!!.performClick()
        idleUntil { screen is MessagesThreadFragment && screen?.view != null }
    }

    /** The options sheet of the message showing [from], and a tap on its option [id]. */
    private fun MainActivity.option(id: Int, from: String) {
        row(messages, from)!!.findViewById<View>(R.id.b_options)!!.performClick()
        idleUntil { sheet(com.branelor.chat.ui.MessageOptionsBottomSheetDialog::class.java) != null }
        sheet(com.branelor.chat.ui.MessageOptionsBottomSheetDialog::class.java)!!.requireView().findViewById<View>(id)!!.performClick()
    }

    /** A tap on [tapped] in the attachment row [file] (its card or picture), then on the options button it shows, then on [id] in the options sheet. */
    private fun MainActivity.fileOption(file: View, tapped: View, id: Int) {
        tapped.performClick()
        assertEquals(View.VISIBLE, file.findViewById<View>(R.id.b_options)!!.visibility)
        file.findViewById<View>(R.id.b_options)!!.performClick()
        idleUntil { sheet(com.branelor.chat.ui.AttachmentOptionsBottomSheetDialog::class.java) != null }
        sheet(com.branelor.chat.ui.AttachmentOptionsBottomSheetDialog::class.java)!!.requireView().findViewById<View>(id)!!.performClick()
    }

    /** The "new message" button: the thread screen without a thread, where recipients are picked. */
    private fun MainActivity.newChat(): MessagesThreadFragment {
        screen!!.requireView().findViewById<View>(R.id.newMessageButton)!!.performClick()
        idleUntil { screen is MessagesThreadFragment && screen?.view != null }
        return screen as MessagesThreadFragment
    }

    /** The laid-out recipient row that shows [name] (the rows' bindings run as the next frame of a shown window runs them). */
    private fun MessagesThreadFragment.recipient(name: String): View? = binding.secondList.let { recipients ->
        idleUntil { recipients.layOut(); recipients.childCount > 0 }
        (0 until recipients.childCount).map { recipients.getChildAt(it) }
            .onEach { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it)?.executePendingBindings() }
            .firstOrNull { name in texts(it) }
    }


    private fun MainActivity.send(text: String) {
        val box = (screen as MessagesThreadFragment).binding.senderBox
        box.inputField.setText(text)
        box.sendButton.performClick()
    }

    /** Runs the rows' pending bindings, as a shown window's next frame does (their holders never start unshown); false. */
    private fun rebind(list: RecyclerView): Boolean = false.also {
        (0 until list.childCount).forEach { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(list.getChildAt(it))?.executePendingBindings() }
    }

    /** The up button of [toolbar]. */
    private fun upButton(toolbar: ViewGroup): View = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is android.widget.ImageButton }

    /** The shown dialog of [type] of the current screen. */
    private fun <T : DialogFragment> MainActivity.sheet(type: Class<T>): T? =
        screen?.childFragmentManager?.fragments?.filterIsInstance(type)?.firstOrNull { it.view != null }

    /** The sockets of earlier tests' screens closed, so no leftover open thread reads what a test posts. */
    @Before
    fun closeOtherSockets() = synchronized(server) {
        server.chat.subscriptions.onEach { it.first.close(1000, null) }.clear()
    }

    @Test
    fun threadsListShowsTheUsersChatsAndReadingAThreadClearsItsBadge() {
        server.chat.postAs("t1", "102", "Did you get my note?")
        val activity = openThreads()
        assertTrue(idleUntil { row(activity.threads, T1) != null && row(activity.threads, T2) != null })
        assertTrue(texts(row(activity.threads, T1)).contains("Did you get my note?"))
        assertEquals(View.VISIBLE, row(activity.threads, T1)!!.findViewById<View>(R.id.unreadBadge)!!.visibility)

        row(activity.threads, T1)!!.performClick()
        assertTrue(idleUntil { activity.screen is MessagesThreadFragment && texts(activity.messages.layOut()).contains("Did you get my note?") })
        assertTrue(idleUntil { server.chat.readAt["t1"]?.containsKey("201") == true })

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.screen is MessagesListFragment && row(activity.threads, T1)?.findViewById<View>(R.id.unreadBadge)?.visibility == View.GONE })
    }

    @Test
    fun aThreadsRowSaysHowLongAgoItsLastMessageCame() {
        synchronized(server) { server.chat.postAs("t1", "102", "Just checking in") }
        val activity = openThreads()
        assertTrue(idleUntil { row(activity.threads, "Just checking in") != null })
        // Just sent (the server's timestamp to the microsecond): "0 minutes ago", or 1 past a minute's turn.
        val time = row(activity.threads, "Just checking in")!!.findViewById<TextView>(R.id.timeAgo)!!.text.toString()
        assertTrue(time, Regex("[01] minutes? ago").matches(time))
    }

    @Test
    fun threadShowsItsMessagesAndSendsOne() {
        val activity = openThread(T1)
        assertTrue(idleUntil { texts(activity.messages.layOut()).containsAll(listOf("Hello Sam, your essay is due Friday.", "Thanks! I will hand it in on time.")) })

        activity.send("See you in class")
        assertTrue(idleUntil { server.chat.messages.any { it["content"].asString == "See you in class" && it["chatThreadId"].asString == "t1" } })
        assertTrue(idleUntil { texts(activity.messages.layOut()).contains("See you in class") })

    }

    @Test
    fun messageOptionsTranslateReportAndRemoveTheFlag() {
        val activity = openThread(T1)
        val original = "Hello Sam, your essay is due Friday."
        idleUntil { row(activity.messages, original) != null }
        fun option(id: Int, from: String) = activity.option(id, from)

        option(R.id.btn_translate_message, original)
        assertTrue(idleUntil { row(activity.messages, "(en) $original") != null })
        option(R.id.btn_translate_message, "(en) $original")
        assertTrue(idleUntil { texts(activity.messages.layOut()).contains(original) })

        option(R.id.btn_report_message, original)
        assertTrue(idleUntil { activity.screen is ReportMessageFragment && activity.screen?.view != null })
        val form = activity.screen!!.requireView()
        form.findViewById<View>(R.id.rb_inappropiate)!!.performClick()
        form.findViewById<TextView>(R.id.et_report)!!.text = "Not a kind message"
        idleUntil { form.findViewById<View>(R.id.btn_submit_report)!!.isEnabled }
        form.findViewById<View>(R.id.btn_submit_report)!!.performClick()
        assertTrue(idleUntil { synchronized(server) { server.chat.reports.any { it["reason"].asString == "Not a kind message" } } })
        assertEquals(3, synchronized(server) { server.chat.reports.last { it["reason"].asString == "Not a kind message" }["reasonType"].asInt })
        assertTrue(idleUntil { activity.screen is MessagesThreadFragment && activity.screen?.view != null })

        idleUntil { row(activity.messages, original) != null }
        option(R.id.btn_report_message, original)
        assertTrue(idleUntil { activity.sheet(com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog::class.java) != null })
        activity.sheet(com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog::class.java)!!.requireView().findViewById<View>(R.id.btn_remove_flag)!!.performClick()
        assertTrue(idleUntil { server.chat.messages.single { it["id"].asString == "m1" }["isFlagged"]?.asBoolean == false })
        assertTrue(idleUntil { activity.sheet(com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog::class.java) == null })
    }

    @Test
    fun membersScreenShowsTheThreadsMembers() {
        val activity = openThread(T2)
        (activity.screen as MessagesThreadFragment).binding.headerView.performClick()
        assertTrue(idleUntil { activity.screen is MessagesThreadMembersFragment && activity.screen?.view != null })
        val members = activity.screen!!.requireView().findViewById<RecyclerView>(R.id.rv_members)!!
        val shown = idleUntil { row(members, "Kim Novak") != null && row(members, "Tess Teacher") != null }
        assertTrue(shown)
        assertEquals(null, row(members, "Sam Student")) // the user is not listed

        upButton(activity.screen!!.requireView().findViewById(R.id.toolbar)!!).performClick()
        assertTrue(idleUntil { activity.screen is MessagesThreadFragment && activity.screen?.view != null })
    }

    @Test
    fun threadAttachmentsScreenListsTheThreadsFilesAndATapShowsOne() {
        val activity = openThread(T2)
        val toolbar = (activity.screen as MessagesThreadFragment).binding.toolbar
        idleUntil { toolbar.menu.findItem(R.id.attachments_menu) != null }
        toolbar.menu.performIdentifierAction(R.id.attachments_menu, 0)
        assertTrue(idleUntil { activity.screen is com.branelor.chat.ui.MessagesThreadAttachmentsFragment && activity.screen?.view != null })
        val files = activity.screen!!.requireView().findViewById<RecyclerView>(R.id.rv_attachments)!!
        assertTrue(idleUntil { row(files, "field-trip.pdf") != null })

        // Its download button: the user picks where the file goes, it is written there, and the screen says so.
        val row = row(files, "field-trip.pdf") as ViewGroup
        (0 until row.childCount).map { row.getChildAt(it) }.single { it is com.branelor.core_ui.customviews.DownloadButtonProgress }.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val target = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "trip-from-list.pdf").apply { delete() }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(target)))
        assertTrue(idleUntil { target.exists() && target.readText() == "%PDF-1.4 Field trip permission form" })
        assertTrue(idleUntil { activity.snackbar() == activity.getString(R.string.download_successful) })

        // A tap on the row shows the file in the attachment viewer.
        row(files, "field-trip.pdf")!!.performClick()
        assertTrue(idleUntil { activity.screen is com.branelor.attachments.AttachmentViewerFragment && activity.screen?.view != null })
        assertEquals("field-trip.pdf", activity.screen!!.requireView().findViewById<TextView>(R.id.attachment_name)!!.text.toString())
    }

    @Test
    fun anOpenThreadShowsTheMessageAnotherUserSends() {
        val activity = openThread(T1)
        idleUntil { activity.items.isNotEmpty() }
        // The thread listens once its socket subscribed to it.
        assertTrue(idleUntil { synchronized(server) { server.chat.subscriptions.any { ("t1" to 2) in it.third || ("t1" to 1) in it.third } } })
        synchronized(server) { server.chat.postAs("t1", "102", "Are you there?") }
        assertTrue(idleUntil { "Are you there?/3" in activity.items })
    }

    /** The messages the open thread's list holds, as "content/status". */
    private val MainActivity.items: List<String>
        get() = (messages.adapter as app.ui.adapters.MessagesThreadAdapter).currentList.orEmpty().map { "${it?.content}/${it?.status}" }

    @Test
    fun aPushedChatLinkOpensItsThreadOnce() {
        launch().signIn()
        // A push for the thread reaches the push service; its notification's tap starts the app.
        Robolectric.setupService(com.branelor.app.application.fcm.BlackHatFirebaseMessagingService::class.java).onMessageReceived(com.google.firebase.messaging.RemoteMessage(android.os.Bundle().apply {
            putString("content", """{"class_id":"lms:class:301","chat_thread_id":"t1","resource_id":""}""")
            putString("content_type", "rooms_chat")
        }))
        val notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)).allNotifications.last()
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).create().start().postCreate(null).resume().get()
        assertTrue(idleUntil { activity.screen is MessagesThreadFragment && texts(activity.messages.layOut()).contains("Hello Sam, your essay is due Friday.") })
        idleUntil { activity.findViewById<View>(R.id.splashOverlay)!!.visibility == View.GONE } // the start's routing done

        // Back shows the threads list, and back from it leaves the chat for the class's stream beneath.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.screen is MessagesListFragment && activity.screen?.view != null })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.screen is com.branelor.rooms.streams.ui.StreamsFragment })
    }

    @Test
    fun newMessageStartsAChatWithTheChosenRecipient() {
        val activity = openThreads()
        val thread = activity.newChat()
        assertTrue(idleUntil { thread.recipient("Kim Novak") != null })
        thread.recipient("Kim Novak")!!.performClick()
        // The search for a thread with Kim answers (none yet) before the user has typed.
        idleUntil { thread.viewModel.threadLiveData.value != null }
        activity.send("Hello Kim")
        assertTrue(idleUntil { synchronized(server) { server.chat.threads.any { it["title"].asString == "Kim Novak" } } })
        idleUntil { (activity.screen as MessagesThreadFragment).viewModel.isNewThread.value == false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the text follows the new thread after 500 ms
        assertTrue(idleUntil { synchronized(server) { server.chat.messages.any { it["content"].asString == "Hello Kim" } } })

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.screen is MessagesListFragment && row(activity.threads, "Hello Kim") != null })
    }

    @Test
    fun aFailedSendOffersResendAndDelete() {
        val activity = openThread(T1)
        idleUntil { activity.items.isNotEmpty() }
        val members = synchronized(server) { server.chat.threads.first { it["id"].asString == "t1" }["participantIds"].asJsonArray }
        fun failedSend(text: String) {
            synchronized(server) { members.remove(com.google.gson.JsonPrimitive("201")) } // the server refuses the student's messages
            activity.send(text)
            assertTrue(idleUntil { "$text/2" in activity.items })
            assertTrue(idleUntil { activity.snackbar() == activity.getString(R.string.error_banner_content) })
            synchronized(server) { members.add("201") }
            row(activity.messages, text)!!.findViewById<View>(R.id.sent_message_card)!!.performClick()
            assertTrue(idleUntil { activity.sheet(com.branelor.chat.ui.MessageFailedBottomSheetDialog::class.java) != null })
        }

        failedSend("Sent again")
        activity.sheet(com.branelor.chat.ui.MessageFailedBottomSheetDialog::class.java)!!.requireView().findViewById<View>(R.id.cv_resend)!!.performClick()
        assertTrue(idleUntil { "Sent again/3" in activity.items })
        assertTrue(synchronized(server) { server.chat.messages.any { it["content"].asString == "Sent again" } })

        failedSend("Thrown away")
        activity.sheet(com.branelor.chat.ui.MessageFailedBottomSheetDialog::class.java)!!.requireView().findViewById<View>(R.id.cv_delete)!!.performClick()
        assertTrue(idleUntil { activity.items.none { it.startsWith("Thrown away") } })
    }

    @Test
    fun aTappedMessageShowsItsTimeAndOptionsForThreeSeconds() {
        val activity = openThread(T1)
        val text = "Hello Sam, your essay is due Friday."
        assertTrue(idleUntil { row(activity.messages, text) != null })
        val message = row(activity.messages, text)!!
        assertEquals(View.GONE, message.findViewById<View>(R.id.b_options)!!.visibility)
        message.findViewById<View>(R.id.message_card)!!.performClick()
        assertEquals(View.VISIBLE, message.findViewById<View>(R.id.b_options)!!.visibility)
        assertEquals(View.VISIBLE, message.findViewById<View>(R.id.time_ago)!!.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_100))
        assertEquals(View.GONE, message.findViewById<View>(R.id.b_options)!!.visibility)
    }

    @Test
    fun aWebLinkInAMessageOpensInTheAppsWebView() {
        val activity = openThread(T2)
        val text = "Please bring it back signed, see https://branelor.test/trip"
        assertTrue(idleUntil { row(activity.messages, text) != null })
        val body = row(activity.messages, text)!!.findViewById<TextView>(R.id.body)!!
        // The link's colour reads on the card's (a contrast of 4.5 to 1 at least).
        fun luminance(colour: Int) = listOf(16, 8, 0).map { ((colour shr it) and 0xFF) / 255.0 }
            .map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }.zip(listOf(0.2126, 0.7152, 0.0722)).sumOf { (c, w) -> c * w }
        val (link, card) = listOf(body.linkTextColors.defaultColor, row(activity.messages, text)!!.findViewById<androidx.cardview.widget.CardView>(R.id.message_card)!!.cardBackgroundColor.defaultColor).map(::luminance)
        assertTrue((maxOf(link, card) + 0.05) / (minOf(link, card) + 0.05) >= 4.5)
        // A tap on the link's text, where the laid-out line shows it.
        val offset = text.indexOf("https") + 3
        val x = body.layout.getPrimaryHorizontal(offset) + body.totalPaddingLeft
        val y = body.layout.getLineTop(body.layout.getLineForOffset(offset)) + body.totalPaddingTop + 1f
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            body.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        assertTrue(idleUntil { activity.screen is com.branelor.core_ui.webview.WebViewFragment })
        assertEquals("https://branelor.test/trip", activity.navController.currentBackStackEntry?.arguments?.getString("url"))
    }

    @Test
    fun aMessagesAttachmentPreviewsAndDownloads() {
        val activity = openThread(T2)
        val text = "The field trip form is attached."
        assertTrue(idleUntil { files(row(activity.messages, text))?.singleOrNull()?.let { shows(it, "field-trip.pdf") } == true })
        // A tap on the file's card shows its options.
        fun options(id: Int) = files(row(activity.messages, text))!!.single().let { file -> activity.fileOption(file, file.findViewById(R.id.container)!!, id) }

        options(R.id.btn_preview_attachment)
        assertEquals(server.url("/files/field-trip.pdf"), shadowOf(activity).nextStartedActivity?.data?.toString())

        // Download: the user picks where the file goes, and it is written there.
        options(R.id.btn_download_attachment)
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val target = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "trip.pdf").apply { delete() }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(target)))
        assertTrue(idleUntil { target.exists() && target.readText() == "%PDF-1.4 Field trip permission form" })
    }

    @Test
    fun theAssignmentLinkedInAMessageOpens() {
        val activity = openThread(T1)
        val text = "Thanks! I will hand it in on time."
        assertTrue(idleUntil { row(activity.messages, text)?.findViewById<View>(R.id.sent_message_assignment)?.visibility == View.VISIBLE })
        row(activity.messages, text)!!.findViewById<View>(R.id.sent_message_assignment)!!.performClick()
        assertTrue(idleUntil { activity.screen is com.branelor.app.submit_assignment.SubmitAssignmentFragment })
        assertEquals("a-1", activity.navController.currentBackStackEntry?.arguments?.getString("assignmentId"))
    }

    @Test
    fun aRefusedReportSaysSoAndCanBeSentAgain() {
        val activity = openThread(T1)
        val original = "Hello Sam, your essay is due Friday."
        idleUntil { row(activity.messages, original) != null }
        activity.option(R.id.btn_report_message, original)
        assertTrue(idleUntil { activity.screen is ReportMessageFragment && activity.screen?.view != null })
        val form = activity.screen!!.requireView()
        form.findViewById<View>(R.id.rb_bullyng)!!.performClick()
        form.findViewById<TextView>(R.id.et_report)!!.text = "Mean words"
        idleUntil { form.findViewById<View>(R.id.btn_submit_report)!!.isEnabled }
        val members = synchronized(server) { server.chat.threads.first { it["id"].asString == "t1" }["participantIds"].asJsonArray }
        synchronized(server) { members.remove(com.google.gson.JsonPrimitive("201")) } // the server refuses the student's report
        val reports = synchronized(server) { server.chat.reports.size }
        form.findViewById<View>(R.id.btn_submit_report)!!.performClick()
        assertTrue(idleUntil { activity.snackbar() == activity.getString(R.string.flag_message_error) })
        assertTrue(activity.screen is ReportMessageFragment)

        synchronized(server) { members.add("201") }
        form.findViewById<View>(R.id.btn_submit_report)!!.performClick()
        assertTrue(idleUntil { synchronized(server) { server.chat.reports.size } == reports + 1 })
        assertEquals("2 Mean words", synchronized(server) { server.chat.reports.last().let { "${it["reasonType"].asInt} ${it["reason"].asString}" } })
        assertTrue(idleUntil { activity.screen is MessagesThreadFragment && activity.screen?.view != null })
        synchronized(server) { server.chat.messages.single { it["id"].asString == "m1" }.apply { addProperty("isFlagged", false); remove("flagDetails") } }
    }

    @Test
    fun theThreadToolbarsBackButtonReturnsToTheList() {
        val activity = openThread(T1)
        upButton((activity.screen as MessagesThreadFragment).binding.toolbar).performClick()
        assertTrue(idleUntil { activity.screen is MessagesListFragment && activity.screen?.view != null })
    }

    @Test
    fun aNewChatTheServerRefusesShowsTheBanner() {
        // The teacher, who may write to students, and has no thread with Ada yet: a new one is to be created.
        val thread = openThreads("teacher@branelor.test", "teacher-pass").newChat().also { idleUntil { it.recipient("Ada Quinn") != null } }
        thread.recipient("Ada Quinn")!!.performClick()
        idleUntil { thread.viewModel.threadLiveData.value != null }
        val people = server.chat.people as MutableMap<String, com.google.gson.JsonObject>
        val ada = synchronized(server) { people.remove("u5")!! } // the server refuses the thread
        (thread.requireActivity() as MainActivity).send("Hello Ada")
        assertTrue(idleUntil { (thread.requireActivity() as MainActivity).snackbar() == thread.getString(R.string.error_create_thread_banner_content) })
        synchronized(server) { people["u5"] = ada }
        assertTrue(synchronized(server) { server.chat.messages.none { it["content"].asString == "Hello Ada" } })
    }

    @Test
    fun aNewChatWithSomeoneAlreadyWrittenToOpensTheirThread() {
        val activity = openThreads()
        val thread = activity.newChat()
        assertTrue(idleUntil { thread.recipient("Tess Teacher") != null })
        thread.recipient("Tess Teacher")!!.performClick()
        assertTrue(idleUntil { thread.viewModel.threadId.value == "t1" && texts(activity.messages.layOut()).contains("Hello Sam, your essay is due Friday.") })
    }

    @Test
    fun aFlagTheServerWontRemoveSaysSo() {
        val flagged = synchronized(server) { server.chat.messages.single { it["id"].asString == "m1" }.apply { addProperty("isFlagged", true) } }
        val members = synchronized(server) { server.chat.threads.first { it["id"].asString == "t1" }["participantIds"].asJsonArray }
        val activity = openThread(T1)
        val text = "Hello Sam, your essay is due Friday."
        idleUntil { row(activity.messages, text) != null }
        activity.option(R.id.btn_report_message, text)
        assertTrue(idleUntil { activity.sheet(com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog::class.java) != null })
        synchronized(server) { members.remove(com.google.gson.JsonPrimitive("201")) } // the server refuses the student
        activity.sheet(com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog::class.java)!!.requireView().findViewById<View>(R.id.btn_remove_flag)!!.performClick()
        assertTrue(idleUntil { activity.snackbar() == activity.getString(R.string.flag_fail_removed) })
        assertTrue(idleUntil { activity.sheet(com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog::class.java) == null })
        synchronized(server) { members.add("201"); flagged.addProperty("isFlagged", false) }
    }

    @Test
    fun theThreadsListAsksForNoPagePastTheLast() {
        val activity = openThreads()
        assertTrue(idleUntil { row(activity.threads, T1) != null && row(activity.threads, T2) != null })
        val served = synchronized(server) { server.chat.listPagesServed }
        var frames = 0
        idleUntil { row(activity.threads, T1); ++frames >= 50 } // the list shown for a while
        assertTrue(synchronized(server) { server.chat.listPagesServed } - served <= 2) // late refreshes of the first page at most
    }

    @Test
    fun olderMessagesLoadAsTheThreadIsScrolledToItsStart() {
        val activity = openThreads("teacher@branelor.test", "teacher-pass") // Pat Parent's thread has 45 messages (three pages)
        activity.tapThread("Pat Parent")
        assertTrue(idleUntil { activity.items.size >= 20 })
        // Scrolled to the oldest message shown, as often as the list grows.
        assertTrue(idleUntil { activity.messages.scrollToPosition(activity.items.size - 1); row(activity.messages, "Term note 1") != null })
        assertEquals((45 downTo 1).map { "Term note $it/3" }, activity.items)
    }

    @Test
    fun everyRowOfALongThreadShowsItsOwnMessageScrolledToItsStartAndBack() {
        val activity = openThreads("teacher@branelor.test", "teacher-pass") // Pat Parent's 45 messages (three pages), every other one the teacher's own
        activity.tapThread("Pat Parent")
        assertTrue(idleUntil { activity.items.size >= 20 })
        val list = activity.messages
        // The messages of the laid-out rows that show another message's text.
        val wrong = mutableSetOf<String>()
        fun misplaced(): Boolean = false.also {
            rows(list).forEach { shown ->
                activity.items[list.getChildAdapterPosition(shown)].substringBefore('/').let { if (it !in texts(shown)) wrong += it }
            }
        }
        // Dragged up to its start (older pages load on the way), then back down.
        assertTrue(idleUntil { list.scrollBy(0, -500); misplaced() || row(list, "Term note 1") != null })
        while (list.canScrollVertically(1)) { list.scrollBy(0, 500); misplaced() }
        assertEquals(emptySet<String>(), wrong)
    }

    @Test
    fun everyReceivedRowOfALongGroupThreadNamesItsOwnSenderScrolledToItsStartAndBack() {
        // Tess and Kim write 40 messages in the student's group thread, three at a turn; the first of each turn's flag was resolved (a notice row).
        val posted = synchronized(server) { (1..40).map { i -> server.chat.postAs("t2", listOf("102", "u4")[i / 3 % 2], "Group note $i")!!.apply {
            if (i % 3 == 0) { addProperty("isFlagged", true); add("flagDetails", com.google.gson.JsonObject().apply { addProperty("resolutionType", "RESOLUTION_TYPE_RESOLVED"); addProperty("resolvedAt", "2026-12-03T10:00:00") }) }
        } } }
        val activity = openThread(T2)
        assertTrue(idleUntil { activity.items.size >= 20 })
        val list = activity.messages
        // The messages of the laid-out rows whose avatar (or resolved flag's icon) names another sender.
        val wrong = mutableSetOf<String>()
        fun misnamed(): Boolean = false.also {
            rows(list).forEach { shown ->
                val message = message(list, shown)
                val named = listOf(R.id.avatar, R.id.resolved_flag_icon).mapNotNull { shown.findViewById<View>(it)?.contentDescription }.single()
                if (message.createdBy.firstName !in named) wrong += message.content
            }
        }
        // Dragged up to its start (older pages load on the way), then back down.
        val started = idleUntil { list.scrollBy(0, -500); misnamed() || row(list, "The field trip form is attached.") != null }
        while (list.canScrollVertically(1)) { list.scrollBy(0, 500); misnamed() }
        synchronized(server) { server.chat.messages.removeAll(posted) }
        assertTrue(started)
        assertEquals(emptySet<String>(), wrong)
    }

    @Test
    fun theThreadsListKeepsItsRowsWhileRefreshedAndDropsAThreadGoneFromTheServer() {
        val activity = openThreads("teacher@branelor.test", "teacher-pass") // 29 threads: two pages
        // The list's rows as its data source counts them, read over and over as it loads and while other users' messages refresh it.
        val rows = ((activity.screen as MessagesListFragment).viewModel as app.chat.thread.MessagesListViewModel).chatRepository
            .loadFromDataBase().create() as androidx.room.paging.LimitOffsetDataSource<*>
        val counts = java.util.Collections.synchronizedList(mutableListOf<Int>())
        val reading = java.util.concurrent.atomic.AtomicBoolean(true)
        val reader = kotlin.concurrent.thread { while (reading.get()) { rows.countItems().let { if (counts.lastOrNull() != it) counts += it }; Thread.sleep(1) } }
        assertTrue(idleUntil { activity.threads.scrollToPosition(activity.threads.adapter!!.itemCount - 1); row(activity.threads, "Group 1") != null })
        assertTrue(idleUntil { synchronized(server) { server.chat.subscriptions.any { ("t2" to 4) in it.third } } }) // the list listens
        activity.threads.itemAnimator = null // the unshown window never ends a change animation
        for (i in 1..3) {
            synchronized(server) { server.chat.postAs("t2", "u4", "Refresh $i") }
            assertTrue(idleUntil { activity.threads.scrollToPosition(0); row(activity.threads, "Refresh $i") != null || rebind(activity.threads) })
        }
        reading.set(false)
        reader.join()
        assertTrue("row counts seen: $counts", counts == counts.sorted() && counts.last() == 29)

        // A thread of the second page gone from the server leaves with the next refresh.
        val gone = synchronized(server) { server.chat.threads.single { it["id"].asString == "g2" }.also { server.chat.threads.remove(it) } }
        synchronized(server) { server.chat.postAs("t2", "u4", "Refresh 4") }
        assertTrue(idleUntil { activity.threads.adapter!!.itemCount == 28 })
        synchronized(server) { server.chat.threads += gone }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun everyAvatarInChatDrawsItsInitialsAndAGroupThreadsSendersDiffer() {
        // The shown avatars under [view] (image views holding an initials placeholder), each drawn by itself.
        fun avatars(view: View?): List<android.graphics.Bitmap> = when {
            view is android.widget.ImageView && view.visibility == View.VISIBLE && view.drawable is avatar.InitialsDrawable ->
                listOf(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888).also { view.draw(android.graphics.Canvas(it)) })
            view is ViewGroup -> (0 until view.childCount).flatMap { avatars(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Painted over more than half its square: the circle (79%) with its initials.
        fun drawn(avatar: android.graphics.Bitmap) = IntArray(avatar.width * avatar.height)
            .also { avatar.getPixels(it, 0, avatar.width, 0, 0, avatar.width, avatar.height) }.count { it ushr 24 != 0 } > avatar.width * avatar.height / 2
        val activity = openThreads()
        idleUntil { row(activity.threads, T1) != null && row(activity.threads, T2) != null }
        val listed = avatars(row(activity.threads, T1)) + avatars(row(activity.threads, T2)) // one, and the group's two
        assertEquals(listOf(true, true, true), listed.map(::drawn))

        val search = activity.newChat()
        idleUntil { search.recipient("Kim Novak") != null }
        assertEquals(listOf(true), avatars(search.recipient("Kim Novak")).map(::drawn))
        activity.onBackPressedDispatcher.onBackPressed()

        // The group thread: Kim's run, then Tess's; each run's avatar by its sender.
        val list = activity.run { tapThread(T2); messages }
        fun runs() = rows(list).mapNotNull { shown -> avatars(shown).singleOrNull()?.let { message(list, shown).createdBy.firstName to it } }.toMap()
        assertTrue(idleUntil { runs().keys.containsAll(listOf("Kim", "Tess")) })
        assertTrue(runs().values.all(::drawn) && !runs()["Kim"]!!.sameAs(runs()["Tess"]))

        (activity.screen as MessagesThreadFragment).binding.headerView.performClick()
        idleUntil { activity.screen is MessagesThreadMembersFragment && activity.screen?.view != null }
        val members = activity.screen!!.requireView().findViewById<RecyclerView>(R.id.rv_members)!!
        idleUntil { row(members, "Kim Novak") != null && row(members, "Tess Teacher") != null }
        val (kim, tess) = listOf("Kim Novak", "Tess Teacher").map { avatars(row(members, it)).single() }
        assertTrue(drawn(kim) && drawn(tess) && !kim.sameAs(tess))
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    fun aLongReceivedMessageWrapsInsideTheScreenInOneToOneAndGroupThreads() {
        val long = "The science fair moves to the gym this year, so the classroom stays free for the whole week. " +
            "Bring your poster, your notes and anything you built to the gym by eight on Friday morning. " +
            "Parents and younger brothers and sisters may visit the stands after lunch until the bell rings."
        val posted = synchronized(server) { listOf("t1" to "102", "t2" to "u4").map { (thread, from) -> server.chat.postAs(thread, from, long)!! } }
        val activity = openThread(T1)
        // The received card, tapped, and its options button end inside its row (the list's width), its text wrapped to several lines.
        fun wraps() = row(activity.messages, long)!!.let { shown ->
            shown.findViewById<View>(R.id.message_card)!!.performClick()
            row(activity.messages, long)
            shown.findViewById<View>(R.id.b_options)!!.right <= shown.width && shown.findViewById<TextView>(R.id.body)!!.lineCount > 1
        }
        idleUntil { row(activity.messages, long) != null }
        val oneToOne = wraps()
        activity.onBackPressedDispatcher.onBackPressed()
        activity.tapThread(T2)
        idleUntil { row(activity.messages, long) != null }
        val group = wraps()
        synchronized(server) { server.chat.messages.removeAll(posted) }
        assertEquals(listOf(true, true), listOf(oneToOne, group))
    }

    @Test
    fun aReportedUnresolvedMessageShowsTheFlagIconInItsThreadAndItsThreadsRowAResolvedOneDoesNot() {
        // Tess's message to the student is reported and open; Kim's in the group thread was reported and resolved.
        val (open, resolved) = synchronized(server) { listOf("m1", "m3").map { id -> server.chat.messages.single { it["id"].asString == id }.apply { addProperty("isFlagged", true) } } }
        synchronized(server) { resolved.add("flagDetails", com.google.gson.JsonObject().apply { addProperty("resolutionType", "RESOLUTION_TYPE_RESOLVED"); addProperty("resolvedAt", "2026-12-03T10:00:00") }) }
        val activity = openThreads()
        // A row's flag, shown and with its image.
        fun flagIcon(title: String): Int? = row(activity.threads, title)?.let { androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) }
            ?.let { (it as? app.binding.MessageItemCompactBinding)?.flagIcon ?: (it as app.binding.MessageItemBinding).flagIcon }?.let { if (it.visibility == View.VISIBLE && it.drawable == null) -1 else it.visibility }
        assertTrue(idleUntil { flagIcon(T1) == View.VISIBLE && flagIcon(T2) == View.GONE })

        activity.tapThread(T1)
        val text = "Hello Sam, your essay is due Friday."
        assertTrue(idleUntil { row(activity.messages, text)?.findViewById<View>(R.id.flagged_icon)?.visibility == View.VISIBLE })
        // Tess's message in the group thread is reported too, and open: back on the list, the group row shows its flag.
        val group = synchronized(server) { server.chat.messages.single { it["id"].asString == "m4" }.apply { addProperty("isFlagged", true) } }
        activity.onBackPressedDispatcher.onBackPressed()
        val groupFlagged = idleUntil { activity.screen is MessagesListFragment && flagIcon(T2) == View.VISIBLE }
        synchronized(server) { listOf(open, resolved, group).forEach { it.addProperty("isFlagged", false); it.remove("flagDetails") } }
        assertTrue(groupFlagged)
    }

    @Test
    fun onesNewestMessageShowsItsSentMarkUntilAnotherMemberReadsTheThreadThenItsSeenMark() {
        val activity = openThread(T1)
        activity.send("Did you read it?")
        fun shown() = row(activity.messages, "Did you read it?")?.findViewById<View>(R.id.messageMarker)?.takeIf { it.visibility == View.VISIBLE }?.background
        fun marker(): Int? = shown()?.let { shadowOf(it).createdFromResId }
        assertTrue(idleUntil { "Did you read it?/3" in activity.items && marker() == R.drawable.ic_sent_checkmark })
        val sentColour = (shown() as android.graphics.drawable.GradientDrawable).color!!.defaultColor

        synchronized(server) { server.chat.readAt.getOrPut("t1") { mutableMapOf() }["102"] = System.currentTimeMillis() } // Tess reads the thread (her app posts chat/threads/read)
        activity.onBackPressedDispatcher.onBackPressed()
        activity.tapThread(T1)
        val seen = idleUntil { marker() == R.drawable.ic_seen_checkmark }
        synchronized(server) { server.chat.readAt["t1"]?.remove("102") }
        assertTrue(seen)
        assertTrue(sentColour != (shown() as android.graphics.drawable.GradientDrawable).color!!.defaultColor) // the two marks told apart
    }

    @Test
    fun aGroupThreadTappedAsTheListFirstLoadsShowsItsMembers() {
        val posted = synchronized(server) { server.chat.postAs("t2", "u4", "Any questions about the trip?")!! } // Kim's row, above the teacher's own
        val activity = openThreads("teacher@branelor.test", "teacher-pass")
        // The rows the list's data source gives at each step of its first load (each change of its tables), read as it reloads them.
        val stored = ((activity.screen as MessagesListFragment).viewModel as app.chat.thread.MessagesListViewModel).chatRepository.loadFromDataBase()
        val withoutMembers = java.util.Collections.synchronizedSet(mutableSetOf<String>())
        val sources = java.util.Collections.synchronizedList(mutableListOf<androidx.room.paging.LimitOffsetDataSource<chatthreads.ChatThreadEntity>>()) // held: the tables' tracker holds them weakly
        fun watch() {
            val rows = (stored.create() as androidx.room.paging.LimitOffsetDataSource<chatthreads.ChatThreadEntity>).also { sources += it }
            rows.addInvalidatedCallback { if (sources.isNotEmpty()) watch(); rows.loadRange(0, 60).filter { it.participants.isEmpty() }.mapTo(withoutMembers) { it.topic } }
        }
        watch()
        // The group thread tapped the moment its row first appears.
        activity.tapThread(T2)
        val shown = idleUntil { row(activity.messages, "Any questions about the trip?") != null }
        sources.clear()
        synchronized(server) { server.chat.messages.remove(posted) }
        assertTrue(shown)
        assertEquals("Sam Student, Kim Novak", (activity.screen as MessagesThreadFragment).binding.headerView.text.toString())
        val avatar = row(activity.messages, "Any questions about the trip?")!!.findViewById<android.widget.ImageView>(R.id.avatar)!!
        assertTrue(avatar.visibility == View.VISIBLE && avatar.drawable != null)
        assertEquals(emptySet<String>(), withoutMembers)
    }

    @Test
    fun aThreadWithOwnAndReceivedAttachmentsShowsEachFileOnItsSideAndAPictureTappedOpensItsPreview() {
        // Sam's own message carries a document and a picture (sent from another device); Tess's, a picture.
        fun file(name: String, type: String) = com.google.gson.JsonObject().apply {
            addProperty("id", name); addProperty("fileName", name); addProperty("mimeType", type); addProperty("url", "/files/$name"); addProperty("content", name)
        }
        val (mine, tess) = "My essay and its diagram" to "Here is the map."
        val posted = synchronized(server) {
            listOf(Triple("201", mine, listOf(file("essay.pdf", "application/pdf"), file("diagram.png", "image/png"))), Triple("102", tess, listOf(file("map.png", "image/png"))))
                .map { (from, text, files) -> server.chat.postAs("t1", from, text)!!.apply { add("attachments", com.google.gson.JsonArray().apply { files.forEach(::add) }) } }
        }
        try {
            val activity = openThread(T1)
            fun attached(text: String, shown: View? = row(activity.messages, text)) = files(shown, if (text == mine) R.id.sent_message_attachments else R.id.attachment_list)
            assertTrue(idleUntil { attached(mine)?.size == 2 && attached(tess)?.size == 1 && shows(attached(mine)!![0], "essay.pdf") })
            fun picture(file: View) = (androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(file) as? app.binding.MessageActionsBinding)?.firstIcon
            // Each picture shows, the own one on its row's end side, Tess's on its start side.
            fun pictureAtEnd(text: String): Boolean? = row(activity.messages, text)?.let { shown ->
                attached(text, shown)?.firstNotNullOfOrNull(::picture)?.takeIf { it.width > 0 && it.drawable != null }
                    ?.let { picture -> android.graphics.Rect().also { picture.getDrawingRect(it); (shown as ViewGroup).offsetDescendantRectToMyCoords(picture, it) }.centerX() > shown.width / 2 }
            }
            assertTrue(idleUntil { pictureAtEnd(mine) == true && pictureAtEnd(tess) == false })
            // A tap on a picture shows its options; its preview opens the file.
            for ((text, name) in listOf(mine to "diagram.png", tess to "map.png")) {
                val shown = attached(text)!!.single { picture(it) != null }
                activity.fileOption(shown, picture(shown)!!, R.id.btn_preview_attachment)
                assertEquals(server.url("/files/$name"), shadowOf(activity).nextStartedActivity?.data?.toString())
            }
        } finally {
            synchronized(server) { server.chat.messages.removeAll(posted) }
        }
    }
}
