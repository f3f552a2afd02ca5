package com.branelor.attachments

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LinkDialogsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun insertLinkConfirmsOnlyAWebLinkAndClearsTheErrorOnEdit() {
        val dialog = InsertLinkBottomSheetDialog()
        var inserted: String? = null
        dialog.onLinkInserted = { inserted = it }
        dialog.show(activity.supportFragmentManager, "link")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.binding.urlInput.setText("not a link")
        assertFalse(dialog.binding.confirmButton.isEnabled)
        dialog.binding.urlInput.setError(true)
        assertTrue(dialog.binding.linkLayout.error)
        dialog.binding.urlInput.setText("https://example.org/page")
        assertFalse(dialog.binding.linkLayout.error)
        assertTrue(dialog.binding.confirmButton.isEnabled)
        dialog.binding.confirmButton.performClick()
        assertEquals("https://example.org/page", inserted)
    }

    @Test
    fun googleDriveDialogRefusesAWebLinkThatIsNotOnDrive() {
        val dialog = GoogleDriveLinkBottomSheetDialog()
        var inserted: String? = null
        dialog.onLinkInserted = { inserted = it }
        dialog.show(activity.supportFragmentManager, "drive")
        shadowOf(Looper.getMainLooper()).idle()

        dialog.binding.linkInput.setText("https://example.org/file")
        assertTrue(dialog.binding.confirmButton.isEnabled)
        dialog.binding.confirmButton.performClick()
        assertEquals(null, inserted)
        assertTrue(dialog.binding.linkLayout.error)

        dialog.binding.linkInput.setText("https://drive.google.com/file/d/abc/view")
        dialog.binding.confirmButton.performClick()
        assertEquals("https://drive.google.com/file/d/abc/view", inserted)
    }
}
