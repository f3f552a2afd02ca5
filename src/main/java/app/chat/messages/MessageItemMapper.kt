/*
 * Converts stored chat threads into threads-list rows, and rows back into the ThreadUI used to
 * open a thread. Set currentUserId before convert, or the signed-in user stays among the
 * participants shown. convert turns each participant's type string into a label resource, and
 * toThreadUI maps that label back to a role resource.
 */
package app.chat.messages

import app.chat.ui.model.ParticipantUI
import chatthreads.ChatThreadEntity
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.minidokaid.R
import items.MessageItemModel
import items.ParticipantItemModel

/** Turns stored chat threads into rows of the threads list, and rows into the thread to open. */
class MessageItemMapper {

    /** The current user is left out of the participants shown (the server lists all). */
    var currentUserId: String? = null

    fun convert(entity: ChatThreadEntity): MessageItemModel {
        // A participant is dropped when either its id or its userId equals currentUserId, so the
        // user is removed whichever field holds their id.
        val others = entity.participants.filter { it.id != currentUserId && it.userId != currentUserId }
        val participants = others.map {
            ParticipantItemModel(it.id, it.firstName, it.lastName, it.avatarUrl, it.participantType.toLabelRes())
        }
        // participantCount counts every id in participantIds, including the current user, while
        // participants omits them. When the thread has no wards, the first remaining participant's
        // comma list is used: "a,,b" gives [a, b]; with no other participant the list is empty.
        return MessageItemModel(
            id = entity.id,
            title = entity.topic,
            lastMessage = entity.lastMessage,
            lastMessageDate = entity.lastMessageAt,
            isRead = !entity.unread,
            unreadCount = entity.unreadCount,
            participants = participants,
            lastSender = entity.lastSenderName,
            participantCount = entity.participantIds.size,
            wards = entity.wards.ifEmpty { others.firstOrNull()?.wards?.split(",")?.filter { it.isNotEmpty() }.orEmpty() },
            flaggedCount = entity.flaggedCount
        )
    }

    fun toThreadUI(model: MessageItemModel) = ThreadUI(
        id = model.threadId,
        participants = model.participants.map {
            // Every participant gets the same wards string, joined from the row's list with
            // commas.
            ParticipantUI(it.id, it.firstName, it.lastName, it.imageUrl, it.labelRes.toRoleRes(), model.wards.joinToString(","))
        }
    )

    /**
     * Any unlisted type string, including an empty one, gets the guardian label.
     */
    private fun String.toLabelRes() = when (this) {
        "PARTICIPANT_TYPE_STAFF", "staff" -> R.string.staff_participant
        "PARTICIPANT_TYPE_STUDENT" -> R.string.student_participant
        else -> R.string.guardian_participant
    }

    /**
     * Reverses toLabelRes; any label other than staff or guardian gives the student role.
     */
    private fun Int.toRoleRes() = when (this) {
        R.string.staff_participant -> R.string.staff_type
        R.string.guardian_participant -> R.string.guardian_type
        else -> R.string.student_type
    }
}
