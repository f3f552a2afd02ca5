/*
 * Holds an attachment editor's list and its selection as LiveData, each mutable holder paired with
 * a read-only view. Selection goes through selectAttachment, which clears every isSelected flag,
 * flags the entry matching the chosen key() and index, and republishes the list, selected
 * attachment, current attachment and selected position. removeAttachment and attachFile change the
 * shared list in place and then reset or refresh the selection. Each change republishes the same
 * ArrayList instance it mutated, so observers get that object back rather than a copy.
 */
package app.attachments2

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.NavigationViewModel
import com.branelor.app.extensions.isTrue
import com.branelor.app.extensions.orZero
import java.io.File

class AttachmentsViewModel : NavigationViewModel() {

    /**
     * The one list that all three methods mutate in place and republish.
     */
    val attachments = MutableLiveData<ArrayList<Attachment2>?>()
    val attachmentsLive: LiveData<ArrayList<Attachment2>?> get() = attachments

    val currentAttachment = MutableLiveData<Attachment2?>()
    val currentAttachmentLive: LiveData<Attachment2?> get() = currentAttachment

    val position = MutableLiveData<Int?>()
    val positionLive: LiveData<Int?> get() = position

    /**
     * Holds the index field of the matched attachment, not its place in the list, and null when no
     * entry matches.
     */
    val selectedPosition = MutableLiveData<Int?>()
    val selectedPositionLive: LiveData<Int?> get() = selectedPosition

    val selectedAttachment = MutableLiveData<Attachment2?>()
    val selectedAttachmentLive: LiveData<Attachment2?> get() = selectedAttachment

    val hasSelection = MutableLiveData<Boolean?>()
    val hasSelectionLive: LiveData<Boolean?> get() = hasSelection

    val canMoveUp = MutableLiveData<Boolean?>()
    val canMoveUpLive: LiveData<Boolean?> get() = canMoveUp

    val canMoveDown = MutableLiveData<Boolean?>()
    val canMoveDownLive: LiveData<Boolean?> get() = canMoveDown

    /**
     * Set by removeAttachment: true when entries remain after the removal, false when the list is
     * empty.
     */
    val isUpdated = MutableLiveData<Boolean?>()
    val isUpdatedLive: LiveData<Boolean?> get() = isUpdated

    /** The images, as the editor's observers name them. */
    val images: MutableLiveData<ArrayList<Attachment2>?> get() = attachments

    fun selectImage(image: Attachment2?) = selectAttachment(image)

    /**
     * When the list is not empty, position must be inside it, or removeAt throws
     * IndexOutOfBoundsException. Example: with three entries, removing 1 leaves two, flags the
     * first, sets selectedPosition to 0 and isUpdated to true. Removing the only entry leaves an
     * empty list and isUpdated false.
     */
    fun removeAttachment(position: Int) {
        //if attachments is not empty -> remove the attachment at position and publish the list
        if (attachments.value?.isNotEmpty().isTrue()) {
            attachments.value?.removeAt(position)
            attachments.postValue(attachmentsLive.value)
        }

        //if attachments is not empty -> update selection
        if (attachments.value?.isNotEmpty().isTrue()) {
            // Clears the first flagged entry before flagging index 0, so the old selection does
            // not stay marked next to the new one.
            attachments.value?.firstOrNull { it.isSelected }?.isSelected = false
            attachments.value?.get(0)?.isSelected = true
            // The editor's position observer loads the current attachment: the first one, not
            // the one removed (loading that again would remove at a position no longer there).
            currentAttachment.setValue(attachments.value?.get(0))
            selectedPosition.setValue(0)
            selectedAttachment.setValue(attachments.value?.get(0))
            attachments.postValue(attachmentsLive.value)
            isUpdated.setValue(true)
            // Returning here keeps the false below for the case where nothing is left.
            return
        }

        isUpdated.setValue(false)
    }

    /**
     * Fills the entry at the selected position with the picked uri and file. It clears that
     * entry's url, copies the label of selectedAttachment (empty when there is none) and sets its
     * index to the position. Example: with position 2, entry 2 gets index 2 and is then
     * reselected, so its flag and the selection holders are refreshed.
     */
    fun attachFile(uri: Uri, file: File) {
        val attachment = attachments.value?.get(selectedPosition.value.orZero())
        attachment?.uri = uri
        attachment?.label = selectedAttachment.value?.label ?: ""
        attachment?.file = file
        attachment?.url = ""
        attachment?.index = selectedPosition.value.orZero()
        attachment?.let {
            attachments.value?.set(
                selectedPosition.value.orZero(),
                it
            )
        }
        // setValue publishes synchronously, so observers see the new uri and file before the
        // reselection below runs.
        attachments.setValue(attachmentsLive.value)
        selectAttachment(attachments.value?.get(selectedPosition.value.orZero()))
    }

    /**
     * Matching on key() together with index tells apart two entries that share a key but have
     * different indexes. Clearing all flags first leaves at most one entry flagged.
     */
    fun selectAttachment(attachment: Attachment2?) {
        selectedAttachment.setValue(attachment)
        attachments.value?.filter { it.isSelected }?.forEach { it.isSelected = false }
        attachments.value?.firstOrNull { it.key() == attachment?.key() && it.index == attachment?.index }?.isSelected = true
        // postValue delivers this after the setValue calls in this method, on a later main-thread
        // pass.
        selectedPosition.postValue(attachments.value?.firstOrNull { it.key() == attachment?.key() && it.isSelected }?.index)
        currentAttachment.setValue(attachment)
        attachments.postValue(attachmentsLive.value)
    }
}
