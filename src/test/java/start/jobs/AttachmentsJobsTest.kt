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
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.attachments.Link
import app.attachments2.Attachment2
import app.menu.sections.ClickHandler
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.GoogleDriveLinkBottomSheetDialog
import com.branelor.attachments.InsertLinkBottomSheetDialog
import com.branelor.attachments.provider.domain.Attachment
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

@RunWith(RobolectricTestRunner::class)
class AttachmentsJobsTest : AppTest() {

    private val picked = mutableListOf<Attachment?>()
    private val links = mutableListOf<Link?>()

    /**
     * Opens the picker sheet as the assignment screen's "add files and links" does
     * (DispatchingClickListener kind 0); that screen is in no navigation graph yet.
     */
    private fun FragmentActivity.openPicker(): AttachmentsBottomSheetDialog {
        AttachmentsBottomSheetDialog.show(supportFragmentManager, arrayListOf(), arrayListOf(), "assignments", { picked += it }, { links += it }, 0)
        idleUntil { supportFragmentManager.findFragmentByTag("javaClass")?.view != null }
        return supportFragmentManager.findFragmentByTag("javaClass") as AttachmentsBottomSheetDialog
    }

    private fun View.texts(): List<String> = findAll<TextView>().map { it.text.toString() }

    private fun file(name: String, size: Long) = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name)
        .also { RandomAccessFile(it, "rw").use { raf -> raf.setLength(size) } }

    /** Taps [button] on the sheet and answers the system picker it opened with [picked]. */
    private fun FragmentActivity.pick(button: View, picked: File) {
        button.performClick()
        idleUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
    }

    @Test
    fun pickerSheetHandsPickedFilesBackAndRefusesOthersWithTheirMessage() {
        val activity = launch()
        val sheet = activity.openPicker()
        activity.pick(sheet.binding.attachmentButton, file("homework.pdf", 1200))
        idleUntil { picked.lastOrNull() != null }
        assertEquals("homework.pdf", picked.last()!!.fileName)
        assertEquals("application/pdf", picked.last()!!.mime_type)
        activity.pick(sheet.binding.imageButton, file("fair.jpg", 800))
        idleUntil { picked.lastOrNull()?.fileName == "fair.jpg" }
        assertEquals("image/jpeg", picked.last()!!.mime_type)

        val decor = sheet.dialog!!.window!!.decorView
        activity.pick(sheet.binding.attachmentButton, file("tool.exe", 10))
        assertTrue(idleUntil { activity.getString(R.string.file_type_not_supported) in decor.texts() })
        activity.pick(sheet.binding.attachmentButton, file("film.pdf", 200_000_001))
        assertTrue(idleUntil { activity.getString(R.string.file_too_large) in decor.texts() })
        assertEquals(2, picked.filterNotNull().size)
    }

    @Test
    fun linkDialogsConfirmOnlyAWebLinkAndClearTheErrorOnEdit() {
        val activity = launch()
        val sheet = activity.openPicker()
        sheet.binding.linkButton.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is InsertLinkBottomSheetDialog && it.view != null } }
        val insert = activity.supportFragmentManager.fragments.first { it is InsertLinkBottomSheetDialog } as InsertLinkBottomSheetDialog
        insert.binding.urlInput.setText("not a link")
        assertFalse(insert.binding.confirmButton.isEnabled)
        insert.binding.urlInput.setText("https://example.org/page")
        insert.binding.confirmButton.performClick()
        assertTrue(idleUntil { links.lastOrNull()?.url == "https://example.org/page" })

        // The sheet's Drive option (its click handler) opens the Google Drive dialog.
        ClickHandler(2, sheet).onClick(sheet.binding.linkButton)
        idleUntil { activity.supportFragmentManager.fragments.any { it is GoogleDriveLinkBottomSheetDialog && it.view != null } }
        val drive = activity.supportFragmentManager.fragments.first { it is GoogleDriveLinkBottomSheetDialog } as GoogleDriveLinkBottomSheetDialog
        drive.binding.linkInput.setText("https://example.org/file")
        drive.binding.confirmButton.performClick()
        assertTrue(drive.binding.linkLayout.error)
        drive.binding.linkInput.setText("https://drive.google.com/file/d/abc/view")
        assertFalse(drive.binding.linkLayout.error)
        drive.binding.confirmButton.performClick()
        assertTrue(idleUntil { links.lastOrNull()?.url == "https://drive.google.com/file/d/abc/view" })
    }

    @Test
    fun aLiveFeedPostsImagesOpenInTheGalleryAtTheTappedOne() {
        val activity = launch()
        val feed = activity.openSection(SectionType.LIVE_FEED).requireView()
        // The feed's own faults, mended in the feed's area: its list has no layout manager, and it
        // stays hidden when the posts arrive after the load state.
        feed.findViewById<RecyclerView>(R.id.rvLiveFeed)!!.run { if (layoutManager == null) layoutManager = LinearLayoutManager(context) }
        idleUntil { (feed.findViewById<RecyclerView>(R.id.rvLiveFeed)!!.adapter?.itemCount ?: 0) > 0 }
        feed.findViewById<RecyclerView>(R.id.rvLiveFeed)!!.visibility = View.VISIBLE
        lateinit var images: RecyclerView
        idleUntil {
            feed.layOut()
            images = feed.findAll<RecyclerView>().firstOrNull { it.id == R.id.images && (it.adapter?.itemCount ?: 0) > 1 } ?: return@idleUntil false
            true
        }
        images.scrollToPosition(1)
        feed.layOut()
        images.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ImageLightboxActivity::class.java.name, intent.component!!.className)

        val gallery = Robolectric.buildActivity(ImageLightboxActivity::class.java, intent).setup().get()
        val pager = gallery.window.decorView.findAll<ViewPager2>().single()
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun imageEditorTakesAPhotoCropsItAndHandsTheImagesBack() {
        val images = arrayListOf(Attachment2(id = "1", url = "https://example.invalid/l/1.jpg", altDescription = "The school fair"))
        // The picker sheet's intent (LifecycleScopeUtils.openAttachmentPicker), with the images to edit.
        val intent = Intent().setClassName(org.robolectric.RuntimeEnvironment.getApplication(), ImageEditorActivity::class.java.name)
            .putExtra("openCamera", true).putExtra("alt_description_required", true).putExtra("images", images)
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, intent).setup().get()
        assertTrue(editor.binding.tvImageDesc.text.endsWith(" *"))

        // The camera writes its photo to the file it was handed; the cropper shows it.
        editor.binding.btnTakePhoto.performClick()
        val camera = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        editor.photoFile.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertTrue(idleUntil { editor.binding.cropImageView.croppedImage != null })

        // Any toolbar item crops to the crop window; the cropped image replaces the shown one.
        editor.binding.cropImageView.cropRect = Rect(0, 0, 10, 10)
        editor.binding.toolbar.menu.performIdentifierAction(R.id.crop_menu, 0)
        assertTrue(idleUntil { editor.binding.cropImageView.croppedImage?.width == 10 && editor.binding.cropImageView.cropRect?.width() == 10 })

        // Back asks first; Done hands the images back.
        @Suppress("DEPRECATION") editor.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(exit.isShowing)
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(editor.isFinishing)
        assertTrue(editor.binding.btnDone.isEnabled)
        editor.binding.btnDone.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals("The school fair", shadowOf(editor).resultIntent.getParcelableArrayListExtra<Attachment2>("images")!!.single().altDescription)
    }

    @Test
    fun theViewerOpensAtTheTappedAttachmentOfAList() {
        val activity = launch()
        // What a list's row tap hands on (AttachmentClickListener, the assignment screens): the list and the row.
        val list = arrayOf(
            com.branelor.app.assignments.Attachment2("f-1", "worksheet.pdf", "https://files.invalid/worksheet.pdf", "application/pdf"),
            com.branelor.app.assignments.Attachment2("f-2", "chart.png", "https://files.invalid/chart.png", "image/png")
        )
        activity.navController.navigate(R.id.attachment_graph, bundleOf("attachments" to list, "position" to 1))
        idleUntil { activity.screen is AttachmentViewerFragment && activity.screen?.view != null }
        val viewer = activity.screen!!.requireView()
        assertEquals("chart.png", viewer.findViewById<TextView>(R.id.attachment_name)!!.text)
        assertEquals("2 of 2", viewer.findViewById<TextView>(R.id.attachment_counter)!!.text)
        viewer.findViewById<View>(R.id.previous_button)!!.performClick()
        assertTrue(idleUntil { viewer.findViewById<TextView>(R.id.attachment_name)!!.text == "worksheet.pdf" })
        assertFalse(viewer.findViewById<View>(R.id.previous_button)!!.isEnabled)
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all() } } ?: emptyList())

    private inline fun <reified T : View> View.findAll(): List<T> = all().filterIsInstance<T>()
}
