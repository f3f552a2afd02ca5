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
    private val messagesThreadRepository: MessagesThreadRepository,
    private val mapper: MessageMapper
) : NavigationViewModel() {

    /**
     * Read once when the view model is built; this field does not follow later updates.
     */
    private val roomsInfo = roomsInfoRepository.roomsInfo.value
    /**
     * Starts as an empty list so observers never receive null before the first load.
     */
    private val _recipients = MutableLiveData<List<RecipientUI>>(listOf())
    val recipients: LiveData<List<RecipientUI>> = _recipients
}
