/*
 * Builds the attachment viewer's view model over a repository and a mapper, hands it two
 * attachments of two different model classes that share the simple name Attachment2, and moves
 * through them. The checks trace the position: it starts at index 1, showNext from the last item
 * keeps it at 1, showPrevious moves to 0, and a second showPrevious keeps it at 0, so moving stops
 * at both ends of the list.
 */
package app.attachments

import android.os.Parcelable
import androidx.test.core.app.ApplicationProvider
import attachmentmapping.AttachmentMapper
import attachmentsdata.AttachmentsRepository
import com.branelor.app.assignments.Attachment2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The viewer opens at the tapped attachment and moves within the list the screen handed over. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AttachmentViewerViewModelTest {

    @Test
    fun opensAtTheTappedAttachmentAndStaysWithinTheList() {
        val viewModel = AttachmentViewerViewModel(AttachmentsRepository(ApplicationProvider.getApplicationContext()), AttachmentMapper())
        val items: Array<Parcelable> = arrayOf(
            Attachment2("a-1", "notes.pdf", "http://files/notes.pdf", "application/pdf"),
            app.attachments.model.Attachment2(id = "a-2", url = "http://files/photo.jpg", name = "photo.jpg", mimeType = "image/jpeg")
        )
        // Index 1 selects the second item, so current is the photo before any move.
        viewModel.setAttachments(items, 1)
        assertEquals("photo.jpg", viewModel.current!!.name)
        assertEquals(true, viewModel.current!!.isImage)
        viewModel.showNext()
        assertEquals(1, viewModel.position.value)
        viewModel.showPrevious()
        assertEquals("notes.pdf", viewModel.current!!.name)
        viewModel.showPrevious()
        assertEquals(0, viewModel.position.value)
    }
}
