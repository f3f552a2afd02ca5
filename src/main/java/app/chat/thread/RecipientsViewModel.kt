package app.chat.thread

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.NavigationViewModel
import com.branelor.chat.ui.models.RecipientUI
import messages.thread.MessagesThreadRepository
import rooms.RoomsInfoRepository

/**
 * Exposes the recipients list as read-only LiveData.
 */
class RecipientsViewModel(
    roomsInfoRepository: RoomsInfoRepository,
    val messagesThreadRepository: MessagesThreadRepository,
    val recipientMapper: MessageMapper
) : NavigationViewModel() {

    /**
     * Read once when the view model is built; this field does not follow later updates.
     */
    val roomsInfo = roomsInfoRepository.roomsInfo.value
    /**
     * Starts as an empty list so observers never receive null before the first load.
     */
    val mutableRecipients = MutableLiveData<List<RecipientUI>>(listOf())
    val recipients: LiveData<List<RecipientUI>> = mutableRecipients

    /** Follows the thread's members (without the signed-in user) for as long as the caller's scope lives. */
    suspend fun setThreadId(threadId: String) = collectThreadMembers(threadId)
}
