/*
 * Drives the forms sections end to end under Robolectric against a stub server: the v1 contact
 * form, the v2 forms list and details screen with its question rows, and the sections-menu entries
 * that lead to them. Each test launches the main activity and reaches its screen through private
 * extension helpers, which tap through the sections menu and wait until fragments and adapters
 * have filled. It then acts on views and checks both what the UI shows and what the server stored,
 * reading that back over HTTP with get. The server is replaced before each test, and again in
 * finally blocks after a test stops it, each time with the base-URL system property repointed, so
 * later calls reach a running server. Lists are measured and laid out by hand, and pending data
 * bindings are run explicitly, because rows are only read once they exist and are bound.
 */
package start.jobs

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.minidokaid.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.slider.Slider
import com.branelor.stub.StubServer
import com.google.android.material.textfield.TextInputLayout
import okhttp3.OkHttpClient
import okhttp3.Request
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import com.branelor.media.forms_v2.ui.FormsV2ListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppTest

/**
 * Runs under Robolectric so the activity, fragments, views and dialogs exist on the JVM without a
 * device.
 */
@RunWith(RobolectricTestRunner::class)
class FormsJobsTest : AppTest() {

    /** Each test starts from the seeded data (some send answers that others count). */
    @Before
    fun freshServer() {
        // Stops the stub left by the previous test, so submissions sent there never show up in
        // this test's counts.
        server.shutdown()
        server = StubServer()
        // Repointing the property ahead of each test's launch matters: without it the app would
        // still address the stopped server's URL.
        System.setProperty("minidokaid.base_url", server.start())
    }

    /** Waits longer than [idleUntil] alone: the shared machine can be slow. */
    private fun await(condition: () -> Boolean) = (1..3).any { idleUntil(condition) }

    /**
     * Synchronous read through a fresh client; it must only be called while a server runs, since a
     * refused connection makes execute throw, and body!! fails on a bodyless response.
     */
    private fun get(path: String) = OkHttpClient().newCall(Request.Builder().url(server.url(path)).build()).execute().body!!.string()

    /** The sections menu's list, opened with the menu button once the first school is followed. */
    private fun MainActivity.sectionsMenu(): RecyclerView {
        // The menu button leads to a school's sections only once a school is followed, so this
        // must come first.
        subscribeToFirstSchool()
        findViewById<View>(R.id.menuButton)!!.performClick()
        // The idleUntil result is not asserted; if the fragment never shows, the !! on the next
        // line fails instead.
        idleUntil { supportFragmentManager.findFragmentByTag("SectionsMenuFragment")?.view != null }
        return supportFragmentManager.findFragmentByTag("SectionsMenuFragment")!!.requireView().findViewById(R.id.recyclerView)!!
    }

    /**
     * Reads titles in child (layout) order, not adapter order; tapInSectionsMenu relies on this
     * when it turns a title's index back into getChildAt.
     */
    private fun RecyclerView.titles(): List<String> = (layOut() as RecyclerView).children.map {
        // Runs the row's pending binding so titleText holds the bound value instead of an empty or
        // stale one.
        androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it)!!.executePendingBindings()
        it.findViewById<TextView>(R.id.titleText)!!.text.toString()
    }.toList()

    /** The section named [title] opened by a tap on it in the sections menu; once shown. */
    private inline fun <reified T : Fragment> MainActivity.tapInSectionsMenu(title: String): T {
        val menu = sectionsMenu()
        // Asserted, because a title that never appears would otherwise give indexOf -1 and a null
        // child on the next line.
        assertTrue(await { title in menu.titles() })
        menu.getChildAt(menu.titles().indexOf(title)).performClick()
        // The safe cast keeps the wait false while another fragment is still the screen; the
        // unchecked cast on return is only reached after that.
        assertTrue(await { (screen as? T)?.view != null })
        return screen as T
    }

    /** The forms v1 section ("Contact Us"), once its fields are built. */
    private fun MainActivity.openFormV1(): FormsFragment {
        val screen = tapInSectionsMenu<FormsFragment>("Contact Us")
        // More than two children means the fields have been added beyond the container's static
        // ones; the result is not asserted, so the first tests fail later on missing inputs.
        await { screen.binding.clFormsFragmentContainer.childCount > 2 }
        return screen
    }

    private fun FormsFragment.pickTopic(name: String) {
        // The topic is the first RadioGroup in the container; first throws NoSuchElementException
        // if the form has none.
        val topic = binding.clFormsFragmentContainer.children.filterIsInstance<RadioGroup>().first()
        // check by id fires the group's change listener, the same path a tap takes; a name
        // matching no button throws.
        topic.check(topic.children.first { (it as RadioButton).text == name }.id)
    }

    @Test
    fun formV1IsFilledInAndSent() {
        // Fresh server from @Before, so the submissions list starts from the seed.
        val activity = launch()
        val screen = activity.openFormV1()
        val container = screen.binding.clFormsFragmentContainer
        // every seeded field shows its label, the required ones marked
        assertEquals(listOf("Your name *", "E-mail *", "Phone", "Topic *", "Message *", "May we call you?"),
            container.children.filter { it.javaClass == TextView::class.java }.map { (it as TextView).text.toString() }.filter { it.isNotEmpty() }.toList())
        // EditTexts in container order: name, e-mail, phone, message. Index 2, the optional phone,
        // is left empty on purpose.
        val inputs = container.children.filterIsInstance<EditText>().toList()
        inputs[0].setText("Ana Alves")
        inputs[1].setText("ana@example.invalid")
        inputs[3].setText("Is there a bus on Friday?")
        // The topic is picked after the texts but before submit; the order of these steps is free
        // as long as all come before the click.
        screen.pickTopic("Transport")
        // The overlay is checked right after the click, without idling, because it is shown
        // synchronously on submit.
        screen.binding.submitButton.performClick()
        // the overlay covers the form and the button says "sending" while the answers travel
        assertEquals(View.VISIBLE, screen.binding.overlay.visibility)
        // The button text is read only after successForm has a value, so it checks that the button
        // still reads sending at that point, not just at the click.
        await { screen.viewModel.successForm.value != null }
        assertEquals(activity.getString(R.string.sending), screen.binding.submitButton.text.toString())
        // then the section is left as the back key leaves it: the school's home section, in the app
        assertTrue(await { activity.screen is HomeFragment })
        assertTrue(!activity.isFinishing)
        // the server keeps the submission and gives it back
        val stored = get("/v2/s/7/form_submissions.json")
        // The body is passed as the message, so a failure prints what the server actually holds.
        assertTrue(stored, stored.contains("\"name\":\"Ana Alves\"") && stored.contains("\"topic\":\"Transport\"")
            && stored.contains("\"message\":\"Is there a bus on Friday?\""))
    }

    @Test
    fun formV1RefusesMissingRequiredAnswersAndAFailedSendingGivesTheButtonBackAndSaysSo() {
        val activity = launch()
        val screen = activity.openFormV1()
        val container = screen.binding.clFormsFragmentContainer
        val inputs = container.children.filterIsInstance<EditText>().toList()
        // Exact class match excludes TextView subclasses such as EditText and RadioButton, leaving
        // only the plain labels.
        val topicLabel = container.children.first { it.javaClass == TextView::class.java && (it as TextView).text == "Topic *" }
        // The topic's title view is the sibling right after its label; errors and the picked
        // choice are both shown on it.
        val topic = container.getChildAt(container.indexOfChild(topicLabel) + 1) as TextView
        inputs[1].setText("ana@example.invalid")
        screen.binding.submitButton.performClick()
        // the name, the message and the topic left unpicked (on the title that shows its choice) are marked
        val required = activity.getString(R.string.required_field_missing)
        // Missing answers are checked on the client: the overlay stays invisible and nothing is
        // sent.
        assertEquals(listOf(required, required, required), listOf(inputs[0].error, inputs[3].error, topic.error).map { it?.toString() })
        assertEquals(View.INVISIBLE, screen.binding.overlay.visibility)
        inputs[0].setText("Ana Alves")
        inputs[3].setText("Hello")
        screen.pickTopic("Transport")
        assertEquals("Transport", topic.text.toString())
        // Picking a topic clears the title's error at once, before any new submit.
        assertEquals(null, topic.error)
        // Stopping the server makes the next submit fail at the network, not on validation, since
        // every required answer is now present.
        server.shutdown()
        try {
            screen.binding.submitButton.performClick()
            assertEquals(View.VISIBLE, screen.binding.overlay.visibility)
            // the sending fails: the overlay goes, the form shows again with its button, the screen stays and says why
            assertTrue(await { screen.binding.overlay.visibility == View.INVISIBLE })
            // Alpha back at 1 on the form's parent shows the dimming applied while sending was
            // undone.
            assertEquals(1f, (container.parent as View).alpha)
            assertTrue(activity.screen === screen && !activity.isFinishing)
            assertEquals(activity.getString(R.string.submit), screen.binding.submitButton.text.toString())
            assertEquals(null, screen.binding.submitButton.icon)
            assertEquals(activity.getString(R.string.submit_form_error), activity.snackbar())
        } finally {
            // The restart sits in finally so a failed assertion does not leave the next steps and
            // tests without a server.
            server = StubServer()
            System.setProperty("minidokaid.base_url", server.start())
        }
        // This reads the fresh server, whose empty list shows the failed submission was never
        // stored there.
        assertTrue(get("/v2/s/7/form_submissions.json").contains("[]"))
    }

    /** The forms v2 list of the school, opened by a tap on "Forms" in the sections menu, with its rows loaded. */
    private fun MainActivity.openFormsList(): FormsV2ListFragment {
        val list = tapInSectionsMenu<FormsV2ListFragment>("Forms")
        // Asserted at exactly three rows, which the seed's two pages give once both are loaded;
        // openTripForm and the last test rely on this count.
        assertTrue(await { list.binding.formsRecyclerView.adapter?.itemCount == 3 })
        return list
    }

    @Test
    fun sectionsMenuShowsTheFormsEntryAndTheFormsShownInTheMenu() {
        // A new activity and fresh server: the menu's form entries come from the seeded forms.
        val menu = launch().sectionsMenu()
        // the school has forms: its "Forms" section is listed, then each form of the first page marked for the menu
        assertTrue(await { "Field trip permission" in menu.titles() })
        val titles = menu.titles()
        // Only the tail from Contact Us on is compared, so any sections listed before it do not
        // affect the check.
        assertEquals(listOf("Contact Us", "Forms", "Documents", "Field trip permission"), titles.drop(titles.indexOf("Contact Us")))
        // a form's own entry opens that form
        menu.getChildAt(titles.indexOf("Field trip permission")).performClick()
        // The menu's context is the activity, which gives the test the current screen without
        // keeping another reference.
        assertTrue(await { (menu.context as MainActivity).screen.let { it is FormV2DetailsFragment && it.formViewModel.questions.value != null } })
    }

    private fun RecyclerView.row(position: Int): View {
        // Laying out on every idle pass lets the holder appear as soon as the adapter delivers
        // that position.
        assertTrue(await { layOut(); findViewHolderForAdapterPosition(position) != null })
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The picker dialog of type [T] once shown. */
    private inline fun <reified T : Fragment> MainActivity.shown(): T {
        // Not asserted: if no picker shows, the last call below throws NoSuchElementException.
        await { supportFragmentManager.fragments.any { it is T && it.view != null } }
        // last picks the newest matching fragment, since a picker opened earlier can still be in
        // the manager when the next one is shown.
        return supportFragmentManager.fragments.last { it is T } as T
    }

    /**
     * Depth-first and lazy: the view itself first, then each child's subtree in child order, so
     * first finds the earliest match in layout order.
     */
    private fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())


    /** Opens "Field trip permission" (its 11 questions, a brand, a link in the description). */
    private fun MainActivity.openTripForm(): FormV2DetailsFragment {
        // Row 0 of the loaded list is the trip form, which these tests fill in.
        openFormsList().binding.formsRecyclerView.row(0).performClick()
        await { (screen as? FormV2DetailsFragment)?.formViewModel?.questions?.value != null }
        return screen as FormV2DetailsFragment
    }

    @Test
    fun formsV2ListPagesSearchesAndOpensAForm() {
        val activity = launch()
        val list = activity.openFormsList() // two pages of two: the school's three forms
        val rows = list.binding.formsRecyclerView
        assertEquals(3, rows.adapter!!.itemCount)
        (list.binding.formsToolbar.menu.findItem(R.id.menu_search).actionView as SearchView).setQuery("lunch", false)
        // setQuery with submit false still filters; the count of one is reached while idling,
        // without pressing search.
        assertTrue(idleUntil { rows.adapter!!.itemCount == 1 })
        rows.row(0).performClick()
        await { activity.screen is FormV2DetailsFragment }
        // The opened form is checked through the fragment's navigation args, not the visible
        // title.
        assertEquals("Lunch survey", (activity.screen as FormV2DetailsFragment).args.form.name)
    }

    @Test
    fun formV2QuestionsInTheirRowsAndBrand() {
        val activity = launch()
        val details = activity.openTripForm()
        val questions = details.binding.recyclerView
        val adapter = questions.adapter!!
        // text, e-mail, phone, single choice (2), dropdown (5 choices), multiple selection,
        // multiple option (dropdown), scale, date, time, date-time, then the footer
        assertEquals(listOf(0, 8, 7, 3, 1, 4, 2, 5, 10, 11, 9, 6), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        // the brand colours the rows and names the header (its arrival binds the rows again)
        await { details.formViewModel.brandLive.value != null }
        // Checked only after brandLive has a value, since the rows are bound again when the brand
        // arrives.
        assertEquals("#0D47A1", details.individualFormAdapter.primaryColor)
        assertEquals("Branelor Blue", details.binding.titleText.text.toString())
        // The logo is checked through the Glide request tag on the view, whose string includes the
        // model being loaded.
        val logo = details.binding.arrowIcon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
        assertTrue(logo.toString().contains("model=https://example.invalid/brand/b1.png"))
        assertTrue(idleUntil {
            // A 40000-pixel exact height makes every row fit at once, so each position has a
            // holder and none is recycled.
            questions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
            questions.layout(0, 0, 1080, 40000)
            (0 until adapter.itemCount).all { questions.findViewHolderForAdapterPosition(it) != null }
        })
        // the e-mail field stops at its limit and says so
        val email = questions.findViewHolderForAdapterPosition(1)!!.itemView.all().filterIsInstance<EditText>().first()
        email.setText("x".repeat(80))
        // Eighty characters in, sixty kept: the field clips the text itself and sets the limit
        // error on its layout.
        assertEquals(60, email.text.length)
        val emailLayout = questions.findViewHolderForAdapterPosition(1)!!.itemView.all().filterIsInstance<TextInputLayout>().first()
        assertEquals(activity.getString(R.string.char_limit_reached), emailLayout.error?.toString())
        // so do the short answer (40) and the phone number (20)
        for ((position, limit) in listOf(0 to 40, 2 to 20)) {
            val row = questions.findViewHolderForAdapterPosition(position)!!.itemView
            row.all().filterIsInstance<EditText>().first().apply { setText("1".repeat(80)); assertEquals(limit, text.length) }
            assertEquals(activity.getString(R.string.char_limit_reached), row.all().filterIsInstance<TextInputLayout>().first().error?.toString())
        }
    }

    @Test
    fun formV2SubmitRefusesMissingAnswersThenSends() {
        val activity = launch()
        val details = activity.openTripForm()
        val questions = details.binding.recyclerView
        details.binding.actionButton.performClick()
        // Not asserted; the !! on the next line fails if no error event arrives.
        idleUntil { details.formViewModel.errorEventLive.value != null }
        // Row positions of the required answers left empty; row 2, the optional phone, is not
        // listed.
        assertEquals(listOf(0, 1, 3), details.formViewModel.errorEventLive.value!!.map { it.position })
        // the rows left empty show their error, the others not, and the screen says why
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE), (0..3).map { questions.row(it).findViewById<View>(R.id.divider)!!.visibility })
        assertEquals(activity.getString(R.string.submit_empty_form_error), activity.snackbar())
        // A refused submit stores nothing on the server.
        assertTrue(get("/v1/forms/trip-101/submissions").contains("[]"))

        fun input(position: Int) = questions.row(position).all().filterIsInstance<EditText>().first()
        input(0).setText("Ana Alves")
        input(1).setText("parent@example.invalid")
        // Clicking the radio rather than calling setChecked goes through the row's listener, which
        // records the answer.
        questions.row(3).all().filterIsInstance<RadioButton>().first { it.text == "Yes" }.performClick()
        // leaving with answers asks first
        activity.onBackPressedDispatcher.onBackPressed()
        // The latest dialog is the leave confirmation; the screen remains the details until it is
        // answered.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(confirm.isShowing && activity.screen === details)
        // Dismissing keeps the form and its answers, so the next click sends them.
        confirm.dismiss()
        details.binding.actionButton.performClick()
        // back on the list, whose snackbar names the form; the server keeps the answers
        assertTrue(await { activity.screen is FormsV2ListFragment })
        assertEquals(activity.getString(R.string.successfully_sent_notification, "Field trip permission"), activity.snackbar())
        val stored = get("/v1/forms/trip-101/submissions")
        // The expected option id is the one the server assigns to the picked choice; the body is
        // the failure message.
        assertTrue(stored, stored.contains("Ana Alves") && stored.contains("\"optionId\":41"))
    }

    @Test
    fun formV2DescriptionLinkOpensTheWebView() {
        val activity = launch()
        val details = activity.openTripForm()
        val description = details.binding.descriptionText
        description.layOut()
        val text = description.text as Spanned
        val link = text.getSpans(0, text.length, URLSpan::class.java).first()
        val offset = text.getSpanStart(link)
        // Two pixels inside the first character of the first link, so the touch falls on the span
        // and not on its edge.
        val x = description.totalPaddingLeft + description.layout.getPrimaryHorizontal(offset) + 2
        val y = description.totalPaddingTop + description.layout.getLineTop(description.layout.getLineForOffset(offset)) + 2f
        description.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // The link acts on the up event, so a down followed by an up at the same point is sent.
        description.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        await { activity.screen !is FormV2DetailsFragment }
        // The new screen carries the link's target as its url argument.
        assertEquals("https://example.invalid/trip", activity.screen!!.arguments?.getString("url"))
    }

    @Test
    fun formV2NotSentOfflineStaysWithItsAnswersAndLeavingItThenAsksFirst() {
        val activity = launch()
        val details = activity.openTripForm()
        val questions = details.binding.recyclerView
        questions.row(0).all().filterIsInstance<EditText>().first().setText("Ana Alves")
        questions.row(1).all().filterIsInstance<EditText>().first().setText("parent@example.invalid")
        // Required answers filled, so the failure comes from the stopped server and not from
        // validation.
        questions.row(3).all().filterIsInstance<RadioButton>().first { it.text == "Yes" }.performClick()
        server.shutdown()
        try {
            details.binding.actionButton.performClick()
            // The snackbar shows the failure while the details screen, with its answers, stays.
            assertTrue(await { activity.snackbar() == activity.getString(R.string.submit_form_error) })
            assertTrue(activity.screen === details)
        } finally {
            server = StubServer()
            System.setProperty("minidokaid.base_url", server.start())
        }
        activity.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(await { activity.screen is FormsV2ListFragment })
    }

    /** The question row at [position], the list laid out tall enough to hold every row. */
    private fun FormV2DetailsFragment.question(position: Int): View {
        val questions = binding.recyclerView
        // Exact 1080 by 40000 measurement each idle pass, so every row is attached and the
        // requested position is found.
        idleUntil {
            questions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
            questions.layout(0, 0, 1080, 40000)
            questions.findViewHolderForAdapterPosition(position) != null
        }
        return questions.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun formV2DropdownListsScaleAndDatesSendWhatWasPickedAndAFormLeftUntouchedClosesAtOnce() {
        val activity = launch()
        // every row shown (the scale shows its middle value), nothing touched: leaving asks nothing
        activity.openTripForm().question(10)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(await { activity.screen is FormsV2ListFragment })
        (activity.screen as FormsV2ListFragment).binding.formsRecyclerView.row(0).performClick()
        await { (activity.screen as? FormV2DetailsFragment)?.formViewModel?.questions?.value != null }
        val details = activity.screen as FormV2DetailsFragment

        // Child index in the laid-out options list; each option row's first MaterialCheckBox is
        // the one clicked.
        fun RecyclerView.box(index: Int) = (layOut() as RecyclerView).getChildAt(index).all().filterIsInstance<MaterialCheckBox>().first()
        // The dropdown first opens its options; the option row is then clicked by its text.
        details.question(4).findViewById<View>(R.id.selectedOption)!!.performClick()
        details.question(4).all().filterIsInstance<TextView>().first { it.id == R.id.optionText && it.text.toString() == "Vegan" }.performClick()
        details.question(5).findViewById<RecyclerView>(R.id.optionsList)!!.box(1).performClick()
        // The multiple-option dropdown needs its field opened before its option list can be used.
        details.question(6).findViewById<View>(R.id.optionsField)!!.performClick()
        details.question(6).findViewById<RecyclerView>(R.id.optionsList)!!.box(0).performClick()
        val slider = details.question(7).findViewById<Slider>(R.id.slider)!!
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Down then up at 99% of the width moves the thumb close to the slider's maximum.
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.width * 0.99f, slider.height / 2f, 0))
        // the date and date-time rows keep the picked day (the picker's UTC midnight) as the server reads it, yyyy-MM-dd,
        // on a device west of UTC too
        val zone = java.util.TimeZone.getDefault()
        // A zone west of UTC shifts a UTC-midnight selection onto the previous local day, so the
        // stored day shows whether the rows convert it in UTC.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/Sao_Paulo"))
        try {
            // Rows 8 and 10 are the date and date-time rows; each opens its own date picker.
            for (position in listOf(8, 10)) {
                details.question(position).findViewById<View>(R.id.etDate)!!.performClick()
                val picker = activity.shown<MaterialDatePicker<Long>>()
                @Suppress("UNCHECKED_CAST")
                (MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as DateSelector<Long>).select(1796256000000)
                // Confirming delivers the selection to the row's listener; the default zone is
                // restored in finally even if this fails.
                picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
            }
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
        details.question(10).findViewById<View>(R.id.etTime)!!.performClick()
        // The time is set on the picker and confirmed, so the date-time row combines the day
        // picked above with this hour and minute.
        val clock = activity.shown<MaterialTimePicker>().apply { setHour(9); setMinute(5) }
        clock.requireView().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()

        details.question(0).all().filterIsInstance<EditText>().first().setText("Ana Alves")
        details.question(1).all().filterIsInstance<EditText>().first().setText("parent@example.invalid")
        details.question(3).all().filterIsInstance<RadioButton>().first { it.text == "Yes" }.performClick()
        details.binding.actionButton.performClick()
        assertTrue(await { activity.screen is FormsV2ListFragment })
        val stored = get("/v1/forms/trip-101/submissions")
        // Each answer is matched as a JSON fragment of question id and option id or text; the
        // date-time text is only checked up to the time and its trailing space.
        for (answer in listOf("\"questionId\":5,\"optionId\":52", "\"questionId\":6,\"optionId\":62", "\"questionId\":7,\"optionId\":71",
                "\"questionId\":8,\"optionId\":85", "\"questionId\":9,\"text\":\"2026-12-03\"", "\"questionId\":11,\"text\":\"2026-12-03 09:05 "))
            assertTrue(stored, stored.contains(answer))
    }

    @Test
    fun formV2AnswersStayWithTheirQuestionsWhileTheRowsAreReusedOnScrolling() {
        val activity = launch()
        val list = activity.openFormsList().binding.formsRecyclerView
        (0..2).map { list.row(it) }.first { row -> row.all().any { it is TextView && it.text == "Lunch survey" } }.performClick()
        await { (activity.screen as? FormV2DetailsFragment)?.formViewModel?.questions?.value != null }
        val details = activity.screen as FormV2DetailsFragment
        val questions = details.binding.recyclerView
        // a phone's screen holds a row or two: rows scrolled past are reused for the ones below
        fun show(position: Int): View {
            questions.scrollToPosition(position)
            idleUntil {
                // Only 400 pixels tall, so a row or two fits and rows scrolled away are recycled
                // for the next ones.
                questions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
                questions.layout(0, 0, 1080, 400)
                questions.findViewHolderForAdapterPosition(position) != null
            }
            // the row's bindings run, as a shown window's next frame runs them
            return questions.findViewHolderForAdapterPosition(position)!!.itemView
                .apply { all().forEach { DataBindingUtil.getBinding<ViewDataBinding>(it)?.executePendingBindings() } }
        }
        fun View.radios() = all().filterIsInstance<RadioButton>().toList()
        fun View.slide(to: Float) = findViewById<Slider>(R.id.slider)!!.let { slider ->
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, slider.width * to, slider.height / 2f, 0))
        }

        // The answer on row 1 must survive its view being reused by rows further down.
        show(1).radios().first { it.text == "Yes" }.performClick()
        (2..5).forEach { show(it) }
        // the second choice question shows its own options, and its answer is its own
        assertEquals(listOf("Pasta", "Rice"), show(6).radios().map { it.text.toString() })
        show(6).radios().first { it.text == "Rice" }.performClick()
        // Near the left end, so the scale goes to its lowest value, which the assertion below
        // expects to be 1.
        show(7).slide(0.01f)
        (8 downTo 0).forEach { show(it) }
        assertTrue(show(1).radios().first { it.text == "Yes" }.isChecked)
        // the salad's scale keeps its value when its row comes back
        (2..8).forEach { show(it) }
        // The scale keeps the value set earlier after its row is rebound.
        assertEquals(1f, show(7).findViewById<Slider>(R.id.slider)!!.value)

        details.binding.actionButton.performClick()
        assertTrue(await { activity.screen is FormsV2ListFragment })
        val stored = get("/v1/forms/lunch-102/submissions")
        // Three answers sent: the single choice, the second choice and the touched scale, each by
        // its server ids.
        for (answer in listOf("\"questionId\":22,\"optionId\":221", "\"questionId\":27,\"optionId\":272", "\"questionId\":28,\"optionId\":281"))
            assertTrue(stored, stored.contains(answer))
        // the soup's scale, never touched, is not sent
        assertTrue(stored, !stored.contains("\"questionId\":23"))
    }
}
