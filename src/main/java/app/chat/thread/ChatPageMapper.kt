/*
 * Turns a page of Chat records into MessageItemModel rows, one per chat and in the same order, for
 * the messages list. Each participant becomes a ParticipantItemModel whose label resource comes
 * from its type string.
 */
package app.chat.thread

import androidx.arch.core.util.Function
import app.chat.model.Chat
import com.branelor.minidokaid.R
import items.MessageItemModel
import items.ParticipantItemModel

class ChatPageMapper(private val itemViewModel: MessagesListViewModel) :
    Function<List<Chat>, List<MessageItemModel>> {

    override fun apply(page: List<Chat>): List<MessageItemModel> {
        return page.map { chat ->
            val participantItems = ArrayList<ParticipantItemModel>()
            // Participants are appended in their original order. A type of PARTICIPANT_TYPE_STAFF
            // or PARTICIPANT_TYPE_STUDENT gets its own label, and any other value, including an
            // unknown one, is labelled guardian.
            chat.participants.map { participant ->
                participantItems.add(
                    ParticipantItemModel(
                        participant.id,
                        participant.firstName,
                        participant.lastName,
                        participant.imageUrl,
                        when (participant.type) {
                            "PARTICIPANT_TYPE_STAFF" -> R.string.staff_participant
                            "PARTICIPANT_TYPE_STUDENT" -> R.string.student_participant
                            else -> R.string.guardian_participant
                        }
                    )
                )
            }
            // The arguments are positional, so their order must match MessageItemModel's
            // constructor.
            MessageItemModel(
                chat.id,
                chat.title,
                chat.lastMessage,
                chat.lastMessageDate,
                chat.isRead,
                chat.unreadCount,
                participantItems,
                chat.lastSender,
                chat.participantCount,
                chat.messageCount,
                chat.isArchived,
                chat.wards,
                chat.imageUrl
            )
        }
    }

}
