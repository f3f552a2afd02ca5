package attachmentpicker

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attachments.Document
import app.attachments.Link
import app.attachments.VideoAttachment
import attachments.AttachmentsRepository
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.data.Resource
import imagepicker.Image
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

/**
 * The attachment picker sheet's state: what the caller already attached, what the user picks
 * (an image, a video, a document or a link), and the copy of a picked file into the app's
 * pictures folder, which is uploaded to the section's module and becomes the [Attachment] handed
 * back to the caller.
 */
class AttachmentsViewModel(private val repository: AttachmentsRepository) : ViewModel() {

    /** What the sheet asks its host to open. */
    enum class UiEvent { PICK_DOCUMENT, PICK_IMAGE, PICK_VIDEO, INSERT_LINK }

    var imagesLimit: Int = 0
    var documentsLimit: Int = 0

    val attachmentsLiveData = MutableLiveData<ArrayList<Attachment>>(arrayListOf())
    val linksLiveData = MutableLiveData<ArrayList<Link>>(arrayListOf())
    val sectionName = MutableLiveData("")

    /** The sheet's title (the section's name), under the names its observers use. */
    val title: LiveData<String> get() = sectionName
    val aircraftNoText: LiveData<String> get() = sectionName
    val hideLinks = MutableLiveData(false)
    val showVideo = MutableLiveData(false)

    private val _uiEvent = MutableLiveData<UiEvent>()
    val uiEvent: LiveData<UiEvent> = _uiEvent
    private val _closeEvent = MutableLiveData<Unit>()
    val closeEvent: LiveData<Unit> = _closeEvent
    private val _progressEvent = MutableLiveData<Boolean>()
    val progressEvent: LiveData<Boolean> = _progressEvent

    /** Picked by the host (an image picker, a video or document picker). */
    val imageSelected = MutableLiveData<Image>()
    val documentSelected = MutableLiveData<Uri>()
    val videoSelected = MutableLiveData<Uri>()

    private val _attachmentAdded = MutableLiveData<Attachment?>()
    val attachmentAdded: LiveData<Attachment?> = _attachmentAdded
    private val _linkAdded = MutableLiveData<Link?>()
    val linkAdded: LiveData<Link?> = _linkAdded

    /**
     * What the sheet hands its caller again when it starts: nothing, since every pick reaches the
     * caller once through [attachmentAdded] and [linkAdded] (a pick made while the sheet was
     * stopped, as it is behind a system picker, once it starts again).
     */
    val attachmentResult: LiveData<Attachment?> = MutableLiveData()
    val linkResult: LiveData<Link?> = MutableLiveData()

    fun updateAttachments(attachments: List<Attachment>) {
        attachmentsLiveData.value = ArrayList(attachments)
    }

    fun updateLinks(links: List<Link>) {
        linksLiveData.value = ArrayList(links)
    }

    fun onAttachmentClicked() {
        _uiEvent.value = UiEvent.PICK_DOCUMENT
    }

    fun onImageClicked() {
        _uiEvent.value = UiEvent.PICK_IMAGE
    }

    fun onVideoClicked() {
        _uiEvent.value = UiEvent.PICK_VIDEO
    }

    fun onLinkClicked() {
        _uiEvent.value = UiEvent.INSERT_LINK
    }

    fun onSubmitClicked() {
        _closeEvent.value = Unit
    }

    /** A link the user inserted. */
    fun addLink(url: String) {
        val link = Link(url)
        linksLiveData.value = ArrayList(linksLiveData.value.orEmpty() + link)
        _linkAdded.value = link
    }

    /**
     * Copies the picked file ([item]: an [Image], a [Document] or a [VideoAttachment]) into
     * [directory] under [fileName], uploads it (an image with its alt text) and hands on the
     * uploaded attachment. A stream that can't be read, or a failed upload, hands on null.
     */
    fun saveAttachment(stream: InputStream?, directory: String?, item: Any, fileName: String) {
        _progressEvent.value = true
        viewModelScope.launch {
            val file = withContext(Dispatchers.IO) {
                if (stream == null || directory == null) { runCatching { stream?.close() }; return@withContext null }
                runCatching {
                    val target = File(directory, fileName.ifEmpty { "attachment" })
                    target.parentFile?.mkdirs()
                    stream.use { input -> target.outputStream().use { input.copyTo(it) } }
                    target
                }.getOrNull()
            }
            if (file == null) {
                _progressEvent.value = false
                _attachmentAdded.value = null
                return@launch
            }
            val extension = file.extension.lowercase()
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: when (item) {
                is Image -> "image/$extension"
                is VideoAttachment -> "video/$extension"
                else -> "application/octet-stream"
            }
            val uploaded = repository.upload(sectionName.value.orEmpty(), file, mime, (item as? Image)?.altDescription.orEmpty())
            _progressEvent.value = false
            val attachment = (uploaded as? Resource.ResourceSuccess)?.data
            if (attachment == null) {
                _attachmentAdded.value = null
                return@launch
            }
            attachmentsLiveData.value = ArrayList(attachmentsLiveData.value.orEmpty() + attachment)
            _attachmentAdded.value = attachment
        }
    }
}
