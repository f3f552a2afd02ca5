/*
 * Drives the attachment flows in Robolectric against the stub server. A student signs in, opens a
 * class and an assignment, and uses the picker sheet to add files, images and links, which the
 * form's view model then lists. Helpers tap views, answer recorded pickers through the shadow
 * activity and walk view trees with all and findAll. Every wait is an idleUntil pass over the main
 * looper. The editor and gallery activities are built from the intents the app started. The
 * turn-in test changes server data and reseeds the classroom afterwards.
 */
package start.jobs

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Rect
import android.provider.MediaStore
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.attachments2.Attachment2
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmitAssignmentFragment
import com.branelor.app.tallera.ClassesMenuFragment
import com.branelor.rooms.streams.ui.StreamsFragment
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog
import com.branelor.attachments.InsertLinkBottomSheetDialog
import com.branelor.image_editor.ImageEditorActivity
import com.branelor.media.news.ui.ImageLightboxActivity
import com.branelor.minidokaid.R
import java.io.File
import java.io.RandomAccessFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import organizations.SectionType
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppTest
import com.branelor.stub.reseedClassroom

/**
 * Inherits launch, signIn, idleUntil and layOut from AppTest, and with it the stub server started
 * once for the class.
 */
@RunWith(RobolectricTestRunner::class)
class AttachmentsJobsTest : AppTest() {

    /** The class space as a student opens it, then the class [name] from the classes menu. */
    private fun MainActivity.openClass(name: String) {
        // signIn leaves the stream open on the first class. The next wait also needs the classes
        // list loaded, so the menu has rows to show.
        signIn()
        val classes = getMainViewModel().classesRepository
        idleUntil { screen is StreamsFragment && classes.classesState.value.isNotEmpty() }
        addFragmentIfAbsent(ClassesMenuFragment())
        // The menu is found by its tag. Waiting for its view ensures its layout exists before the
        // list is read.
        idleUntil { supportFragmentManager.findFragmentByTag("ClassesMenuFragment")?.view != null }
        val menu = supportFragmentManager.findFragmentByTag("ClassesMenuFragment")!!.requireView()
        val list = menu.findViewById<RecyclerView>(R.id.classesList)!!
        // Without a shown window nothing lays the list out, so it is measured by hand each pass
        // until a row is bound.
        idleUntil { menu.layOut(); list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.itemTitle)?.text == name }.performClick()
        // Waits for the repository to switch to the named class and for a stream screen with a
        // view, since the screen may be replaced while the class opens.
        idleUntil { classes.currentClassStateFlow.value.data.name == name && screen is StreamsFragment && screen?.view != null }
    }

    /** The text [text] in a view [id] of the class's stream, once its rows show it (the screen may be made anew as the class opens). */
    private fun MainActivity.streamText(id: Int, text: String): TextView {
        var found: TextView? = null
        idleUntil {
            // When the screen or its list is not there yet, returning false retries on the next
            // pass. layOut binds the rows each time.
            val list = screen?.view?.findViewById<RecyclerView>(R.id.rv_streams)?.layOut() ?: return@idleUntil false
            // Matching both id and text picks the intended field, not another TextView with the
            // same words.
            found = list.findAll<TextView>().firstOrNull { it.id == id && it.text == text }
            found != null
        }
        // Non-null only if the wait succeeded; after a timeout this throws.
        return found!!
    }

    /** The assignment "Fractions worksheet" opened from the stream; its add-files view opens the picker. */
    private fun MainActivity.openPickerFromAssignment(): Pair<SubmitAssignmentFragment, AttachmentsBottomSheetDialog> {
        openClass("Biology 9A")
        val title = streamText(R.id.stream_assignment_list_item_title, "Fractions worksheet")
        // Walks up the parents from the title to the first view whose parent is the RecyclerView,
        // which is the whole row, and taps that row.
        generateSequence(title as View) { it.parent as? View }.first { it.parent is RecyclerView }.performClick()
        idleUntil { screen is SubmitAssignmentFragment && screen?.view != null }
        val form = screen as SubmitAssignmentFragment
        form.binding.addFilesAndLinksAttachmentsView.performClick()
        // Waits until the fragment tagged "javaClass" in the form's parent manager has a view.
        // That fragment is then used as the picker sheet.
        idleUntil { form.parentFragmentManager.findFragmentByTag("javaClass")?.view != null }
        return form to form.parentFragmentManager.findFragmentByTag("javaClass") as AttachmentsBottomSheetDialog
    }

    /**
     * Names of the attachments the form's view model holds, in list order. The tests compare whole
     * lists, so order counts.
     */
    private fun SubmitAssignmentFragment.attached() = viewModel.mutableAttachments.value.map { it.name }

    /**
     * Texts of every TextView under this view, in the depth-first order all visits them.
     */
    private fun View.texts(): List<String> = findAll<TextView>().map { it.text.toString() }

    /**
     * A file of exactly size bytes in the app cache. setLength sets the length without the test
     * writing any bytes, so 200,000,001 costs no loop of writes.
     */
    private fun file(name: String, size: Long) = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name)
        .also { RandomAccessFile(it, "rw").use { raf -> raf.setLength(size) } }

    /**
     * A real 40 by 30 JPEG in the cache, so it decodes as an image.
     */
    private fun photo(name: String) = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name)
        .also { f -> f.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }

    /** Taps [button] on the sheet and answers the system picker it opened with [picked]. */
    private fun FragmentActivity.pick(button: View, picked: File) {
        button.performClick()
        // Robolectric records activities started for result instead of launching them. The wait
        // ends once the picker request is recorded.
        idleUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        // The request is taken off the recorded list here, so a later pick sees only its own.
        val request = shadowOf(this).nextStartedActivityForResult
        // Answers the request with RESULT_OK and the file URI as data, as a system picker returns
        // a choice.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    }

    /** Taps [button] on the sheet: the image editor it opens, given [picked] by the picker it opens at once, with the sheet's request. */
    private fun FragmentActivity.openEditor(button: View, picked: File): Pair<Intent, ImageEditorActivity> {
        button.performClick()
        idleUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        val request = shadowOf(this).nextStartedActivityForResult
        // The editor is built from the intent the sheet started, so it gets the sheet's extras.
        // setup runs it through create, start and resume.
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, request.intent).setup().get()
        // The editor starts its own picker at once; answering that request with picked gives it
        // its image.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        idleUntil { editor.viewModel.images.value.orEmpty().size == 1 }
        // The sheet's request intent is returned so the caller can deliver the editor's result to
        // it.
        return request.intent to editor
    }

    @Test
    fun theAssignmentsPickerHandsPickedFilesToItAndRefusesOthersWithTheirMessage() {
        val activity = launch()
        val (form, sheet) = activity.openPickerFromAssignment()
        // A 1200-byte PDF is accepted and appears in the form.
        activity.pick(sheet.binding.attachmentButton, file("homework.pdf", 1200))
        idleUntil { "homework.pdf" in form.attached() }
        // The sheet is opened with its video option off.
        assertTrue(idleUntil { sheet.binding.videoButton.visibility == View.GONE })
        // An image goes through the image editor: it opens the picker at once; the image, given its
        // alt text, is handed back.
        val (request, editor) = activity.openEditor(sheet.binding.imageButton, photo("fair.jpg"))
        editor.binding.tieAltText.setText("The school fair")
        editor.binding.btnDone.performClick()
        // The editor's result intent is delivered as the answer to the sheet's own request,
        // completing the round trip.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        idleUntil { "fair.jpg" in form.attached() }

        // Refusal messages show inside the sheet's dialog window, so texts are read from its decor
        // view and not the activity's.
        val decor = sheet.dialog!!.window!!.decorView
        // A .exe is refused by its type even at 10 bytes.
        activity.pick(sheet.binding.attachmentButton, file("tool.exe", 10))
        assertTrue(idleUntil { activity.getString(R.string.file_type_not_supported) in decor.texts() })
        // Dismissed first: a message queued behind a shown one is held only weakly by the snackbar queue.
        decor.findAll<TextView>().first { it.text == activity.getString(R.string.snackbar_dismiss) }.performClick()
        assertTrue(idleUntil { activity.getString(R.string.file_type_not_supported) !in decor.texts() })
        // A PDF passes the type check, so this pick reaches the size check: 200,000,001 bytes is
        // refused as too large.
        activity.pick(sheet.binding.attachmentButton, file("film.pdf", 200_000_001))
        assertTrue(idleUntil { activity.getString(R.string.file_too_large) in decor.texts() })
        // Neither refused pick reached the form; only the two accepted items remain, in order.
        assertEquals(listOf("homework.pdf", "fair.jpg"), form.attached())
    }

    @Test
    fun linkDialogsConfirmOnlyAWebLinkAndClearTheErrorOnEdit() {
        val activity = launch()
        val (form, sheet) = activity.openPickerFromAssignment()
        val fragments = form.parentFragmentManager
        sheet.binding.linkButton.performClick()
        idleUntil { fragments.fragments.any { it is InsertLinkBottomSheetDialog && it.view != null } }
        val insert = fragments.fragments.first { it is InsertLinkBottomSheetDialog } as InsertLinkBottomSheetDialog
        insert.binding.urlInput.setText("not a link")
        // Checked with no looper pass, so the button state follows each edit synchronously.
        assertFalse(insert.binding.confirmButton.isEnabled)
        insert.binding.urlInput.setText("https://example.org/page")
        // With a web URL, confirm adds the link to the form as its own attachment name.
        insert.binding.confirmButton.performClick()
        assertTrue(idleUntil { "https://example.org/page" in form.attached() })

        sheet.binding.driveButton.performClick()
        idleUntil { fragments.fragments.any { it is GoogleDriveLinkBottomSheetDialog && it.view != null } }
        val drive = fragments.fragments.first { it is GoogleDriveLinkBottomSheetDialog } as GoogleDriveLinkBottomSheetDialog
        drive.binding.linkInput.setText("https://example.org/file")
        // Confirming a URL that is not a Drive link sets the layout's error flag.
        drive.binding.confirmButton.performClick()
        assertTrue(drive.binding.linkLayout.error)
        drive.binding.linkInput.setText("https://drive.google.com/file/d/abc/view")
        // Editing the text clears the error with no further confirm.
        assertFalse(drive.binding.linkLayout.error)
        drive.binding.confirmButton.performClick()
        assertTrue(idleUntil { "https://drive.google.com/file/d/abc/view" in form.attached() })
    }

    @Test
    fun aLiveFeedPostsImagesOpenInTheGalleryAtTheTappedOne() {
        val activity = launch()
        // openSection picks a school with a live feed section and waits until its screen settles.
        val feed = activity.openSection(SectionType.LIVE_FEED).requireView()
        lateinit var images: RecyclerView
        idleUntil {
            feed.layOut()
            // Waits for an image list with more than one item, so position 1 exists to tap.
            images = feed.findAll<RecyclerView>().firstOrNull { it.id == R.id.images && (it.adapter?.itemCount ?: 0) > 1 } ?: return@idleUntil false
            true
        }
        // Scrolling then laying out again binds the second image's view holder, which is null
        // until bound.
        images.scrollToPosition(1)
        feed.layOut()
        images.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        // The tap starts the lightbox. Robolectric records the intent, and the gallery is built
        // from it below.
        assertEquals(ImageLightboxActivity::class.java.name, intent.component!!.className)

        val gallery = Robolectric.buildActivity(ImageLightboxActivity::class.java, intent).setup().get()
        val pager = gallery.window.decorView.findAll<ViewPager2>().single()
        // The gallery built from that intent shows both images and opens at 1, the tapped one.
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        // Opened to close on a tap, the gallery closes when its picture is tapped.
        val closing = Robolectric.buildActivity(ImageLightboxActivity::class.java, ImageLightboxActivity.newIntent(activity, null, 0,
            intent.getStringArrayExtra(ImageLightboxActivity.EXTRA_IMAGES)!!, 0, false, false, true)).setup().get()
        // The root is laid out by hand so the image view has a size. The first ImageView in the
        // tree takes the tap.
        closing.window.decorView.layOut().findAll<ImageView>().first().performClick()
        assertTrue(closing.isFinishing)
    }

    @Test
    fun imageEditorChoosesAThumbnailTakesAPhotoForItCropsItAndHandsTheImagesBack() {
        // The first image has alt text and the second has none, so choosing the second leaves Done
        // waiting for one.
        val images = arrayListOf(
            Attachment2(id = "1", url = Uri.fromFile(photo("fair.jpg")).toString(), altDescription = "The school fair", index = 0),
            Attachment2(id = "2", url = Uri.fromFile(photo("choir.jpg")).toString(), index = 1)
        )
        // The editor opened on images to edit (the picker sheet's intent opens it on none).
        val intent = Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), ImageEditorActivity::class.java.name)
            .putExtra("isEditing", true).putExtra("alt_description_required", true).putExtra("images", images)
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
        val b = editor.binding
        // With alt_description_required set, the description label ends in an asterisk.
        assertTrue(b.tvImageDesc.text.endsWith(" *"))

        // The thumbnails show; choosing the second shows its (empty) alt text, and Done waits for it.
        assertTrue(idleUntil { b.root.layOut(); b.thumbnailList.childCount == 2 })
        // Thumbnails are tapped by child index. The list is laid out again before the second tap
        // so its rows are current.
        b.thumbnailList.getChildAt(0).performClick()
        assertTrue(idleUntil { b.tieAltText.text.toString() == "The school fair" })
        b.root.layOut()
        b.thumbnailList.getChildAt(1).performClick()
        // Waits for both the cleared field and the selected id, so a stale selection cannot pass
        // the check.
        assertTrue(idleUntil { b.tieAltText.text.isEmpty() && editor.viewModel.selectedAttachment.value?.id == "2" })
        // Done stays disabled while a required alt text is empty, and typing one enables it at
        // once.
        assertFalse(b.btnDone.isEnabled)
        b.tieAltText.setText("The choir")
        assertTrue(b.btnDone.isEnabled)

        // The camera writes its photo to the file it was handed; it takes the chosen image's place,
        // turned upright in its file when the camera stored it turned (EXIF).
        b.btnTakePhoto.performClick()
        // The camera request is recorded rather than launched; its intent must be the image
        // capture action.
        val camera = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // Writes a 40-wide, 30-tall JPEG to photoFile as a camera would, then marks it rotated 90
        // degrees in EXIF.
        editor.photoFile.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        androidx.exifinterface.media.ExifInterface(editor.photoFile).run {
            setAttribute(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }
        // The capture result carries no data; the editor reads the photo from photoFile.
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // After handling, the file decodes 30 wide by 40 tall: the 90-degree EXIF turn was applied
        // to the pixels, swapping 40 by 30.
        android.graphics.BitmapFactory.decodeFile(editor.photoFile.path).run { assertEquals(30 to 40, width to height) }
        assertTrue(idleUntil { b.cropImageView.croppedImage != null })

        // Any toolbar item crops to the crop window; the cropped image replaces the shown one (a
        // chosen thumbnail's image still loading may replace it first: then it is cropped again).
        assertTrue(idleUntil {
            // An image loading late may replace the crop. Each pass sets a 10 by 10 window and
            // crops again until the result is 10 wide.
            if (b.cropImageView.croppedImage?.width != 10) {
                b.cropImageView.cropRect = Rect(0, 0, 10, 10)
                b.toolbar.menu.performIdentifierAction(R.id.crop_menu, 0)
            }
            b.cropImageView.croppedImage?.width == 10 && b.cropImageView.cropRect?.width() == 10
        })

        // Back asks first; Done hands the images back.
        @Suppress("DEPRECATION") editor.onBackPressed()
        // Back opens a confirmation dialog instead of closing. Its negative button keeps the
        // editor open.
        val exit = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(exit.isShowing)
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(editor.isFinishing)
        b.btnDone.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        // Both images come back in order with their alt texts. The second's URI is now photoFile,
        // since the photo replaced the selected image.
        val back = shadowOf(editor).resultIntent.getParcelableArrayListExtra<Attachment2>("images")!!
        assertEquals(listOf("The school fair", "The choir"), back.map { it.altDescription })
        assertEquals(Uri.fromFile(editor.photoFile), back[1].uri)
    }

    @Test
    fun imageEditorDropsAnImageThatWontLoad() {
        val images = arrayListOf(
            Attachment2(id = "1", url = Uri.fromFile(photo("fair.jpg")).toString(), altDescription = "The school fair", index = 0),
            Attachment2(id = "2", url = Uri.fromFile(File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "gone.jpg")).toString(), altDescription = "Gone", index = 1)
        )
        val intent = Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), ImageEditorActivity::class.java.name)
            .putExtra("isEditing", true).putExtra("images", images)
        // Built with isEditing and two images, the second pointing at a file that does not exist.
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
        // The last image is shown first; its file is gone, so it is dropped with the error.
        assertTrue(idleUntil { editor.viewModel.attachmentsLive.value?.map { it.id } == listOf("1") })
        // The loading error message appears in the editor's window.
        assertTrue(idleUntil { editor.getString(R.string.loading_image_error) in editor.window.decorView.texts() })

    }

    @Test
    fun aStreamPostsAttachmentOpensTheViewerAtIt() {
        val activity = launch()
        activity.openClass("Biology 9A")
        (activity.streamText(R.id.titleText, "supplies.pdf").parent as View).performClick()
        // Tapping the attachment row opens the viewer as the nav host's screen.
        idleUntil { activity.screen is AttachmentViewerFragment && activity.screen?.view != null }
        val viewer = activity.screen!!.requireView()
        assertEquals("supplies.pdf", viewer.findViewById<TextView>(R.id.attachment_name)!!.text)
        // The counter reads position of total; this post holds one attachment.
        assertEquals("1 of 1", viewer.findViewById<TextView>(R.id.attachment_counter)!!.text)
    }

    @Test
    fun aStreamPostsLinkRowShowsItsLink() {
        val activity = launch()
        activity.openClass("Biology 9A")
        // The row's text is written by the adapter once its lookup is done (only Drive and Docs
        // links are looked up; others show as they are).
        val row = activity.streamText(R.id.urlText, "https://example.org/fractions")
        // The row found by its link text is visible.
        assertEquals(View.VISIBLE, row.visibility)
    }

    /** [pick], the app stopped while the system picker shows and started again as it answers, as a device does. */
    private fun MainActivity.pickWhileStopped(button: View, picked: File) {
        // Instrumentation calls the lifecycle callbacks directly, in the order a device uses when
        // another activity covers this one and then returns.
        val app = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
        button.performClick()
        idleUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        val request = shadowOf(this).nextStartedActivityForResult
        app.callActivityOnPause(this)
        app.callActivityOnStop(this)
        app.callActivityOnRestart(this)
        app.callActivityOnStart(this)
        // The result arrives after onStart and before onResume, as on a device, so the pick must
        // survive the stop to reach the form.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        app.callActivityOnResume(this)
    }

    @Test
    fun picksAreAddedOnceShownOpenedAndTurnedInUploadedWithTheirAltText() {
        val activity = launch()
        val (form, sheet) = activity.openPickerFromAssignment()
        // Turning in changes the stub server's assignment, so finally reseeds the classroom for
        // later tests whatever the outcome.
        try {
            activity.pickWhileStopped(sheet.binding.attachmentButton, file("essay-draft.pdf", 1200))
            idleUntil { "essay-draft.pdf" in form.attached() }
            activity.pickWhileStopped(sheet.binding.attachmentButton, file("bibliography.txt", 300))
            idleUntil { "bibliography.txt" in form.attached() }
            // An image, with the alt text given in the editor.
            val (request, editor) = activity.openEditor(sheet.binding.imageButton, photo("chart.jpg"))
            // Its toolbar offers what its handler does: crop.
            assertEquals(listOf(R.id.crop_menu), editor.binding.toolbar.menu.run { (0 until size()).map { getItem(it).itemId } })
            editor.binding.tieAltText.setText("A bar chart")
            editor.binding.btnDone.performClick()
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(editor).resultIntent)
            idleUntil { "chart.jpg" in form.attached() }
            assertEquals(listOf("essay-draft.pdf", "bibliography.txt", "chart.jpg"), form.attached())

            // The sheet closed, the screen lists the work; a tap opens the viewer at it, and back the work is still there.
            sheet.binding.closeButton.performClick()
            // With no item animator, rows appear at once while the list is laid out by hand.
            val work = form.binding.assignmentAttachmentsRecyclerView.apply { itemAnimator = null }
            assertTrue(idleUntil { form.requireView().layOut(); work.texts() == listOf("essay-draft.pdf", "bibliography.txt", "chart.jpg") })
            // The second row, bibliography.txt, opens the viewer as 2 of 3.
            work.getChildAt(1).performClick()
            idleUntil { activity.screen is AttachmentViewerFragment && activity.screen?.view != null }
            val viewer = activity.screen!!.requireView()
            assertEquals("bibliography.txt", viewer.findViewById<TextView>(R.id.attachment_name)!!.text)
            assertEquals("2 of 3", viewer.findViewById<TextView>(R.id.attachment_counter)!!.text)
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { activity.screen is SubmitAssignmentFragment && activity.screen?.view != null }
            // Back returns to the form with all three attachments still listed in order.
            assertEquals(listOf("essay-draft.pdf", "bibliography.txt", "chart.jpg"), (activity.screen as SubmitAssignmentFragment).attached())

            // Turned in: the server's submission holds the uploaded files, the image with its alt text.
            activity.screen!!.requireView().findViewById<View>(R.id.submit_button)!!.performClick()
            // Reads the assignment from the stub server with a fresh client, apart from the app.
            fun stored() = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.url("v1/assignments/a-1")).build()).execute().use { it.body!!.string() }
            // The upload and turn-in run asynchronously, so this polls until the stored JSON shows
            // turnedIn true.
            assertTrue(idleUntil { stored().contains("\"turnedIn\":true") })
            val files = com.google.gson.JsonParser.parseString(stored()).asJsonObject.getAsJsonObject("submission")
                .getAsJsonObject("content").getAsJsonArray("attachments").map { it.asJsonObject }
            assertEquals(listOf("essay-draft.pdf", "bibliography.txt", "chart.jpg"), files.map { it["fileName"].asString })
            assertEquals("A bar chart", files[2]["altText"].asString)
            // Downloads the first file from the URL the server stored. Its 1200 bytes match the
            // picked essay-draft.pdf, so its content was uploaded, not only its name.
            assertEquals(1200, okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(files[0]["url"].asString).build()).execute().use { it.body!!.bytes().size })
        } finally {
            server.reseedClassroom()
        }
    }

    /**
     * This view and all its descendants, each parent before its children, depth first.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    /**
     * The reified type lets the filter check classes at run time; order follows all.
     */
    private inline fun <reified T : View> View.findAll(): List<T> = all().filterIsInstance<T>()
}
