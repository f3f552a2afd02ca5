package app.attachments

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.Event
import app.ui.NavigationViewModel
import attachmentmapping.AttachmentMapper
import attachmentsdata.AttachmentsRepository
import com.branelor.minidokaid.R

/**
 * The attachment viewer: the attachments a screen handed over, the one shown ([position]), moving
 * to the previous or next one, and saving the shown one to the device.
 */
class AttachmentViewerViewModel(
    private val repository: AttachmentsRepository,
    private val mapper: AttachmentMapper
) : NavigationViewModel() {

    private val mutableAttachments = MutableLiveData<List<ViewerAttachment>>(emptyList())
    val attachments: LiveData<List<ViewerAttachment>> = mutableAttachments

    private val mutablePosition = MutableLiveData(0)
    val position: LiveData<Int> = mutablePosition

    private val mutableMessage = MutableLiveData<Event<Int>>()
    /** The message to show once (a string resource). */
    val message: LiveData<Event<Int>> = mutableMessage

    val current: ViewerAttachment?
        get() = mutableAttachments.value?.getOrNull(mutablePosition.value ?: 0)

    fun setAttachments(items: Array<out Parcelable>, position: Int) {
        val list = mapper.map(items)
        mutableAttachments.value = list
        mutablePosition.value = position.coerceIn(0, (list.size - 1).coerceAtLeast(0))
    }

    fun showPrevious() = moveTo((mutablePosition.value ?: 0) - 1)

    fun showNext() = moveTo((mutablePosition.value ?: 0) + 1)

    private fun moveTo(position: Int) {
        if (position in mutableAttachments.value.orEmpty().indices) mutablePosition.value = position
    }

    /** Saves the shown attachment to the device's downloads. */
    fun download() {
        val attachment = current ?: return
        mutableMessage.value = try {
            repository.download(attachment.url, attachment.name.ifEmpty { attachment.id }, attachment.mimeType)
            Event(R.string.attachment_download_started)
        } catch (e: Exception) {
            Event(R.string.attachment_download_failed)
        }
    }
}
