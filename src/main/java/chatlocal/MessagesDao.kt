package chatlocal

import androidx.paging.DataSource
import entities.ChatParticipantEntity
import entities.LastReadAtEntity
import entities.MessageEntity
import kotlinx.coroutines.flow.Flow

/** The messages of the open thread, their authors and read marks. Implemented by MessagesDao_Impl. */
interface MessagesDao {
    suspend fun insertParticipant(participant: ChatParticipantEntity)

    suspend fun insert(participants: List<ChatParticipantEntity>)

    suspend fun insertMessage(message: MessageEntity): Long

    suspend fun insertMessages(messages: List<MessageEntity>)

    suspend fun updateMessageFlagged(id: String, isFlagged: Boolean)

    suspend fun getMessageById(id: String): MessageEntity?

    suspend fun delete(message: MessageEntity)

    suspend fun clearThread(threadId: String)

    suspend fun insertLastReadAt(lastReadAt: LastReadAtEntity)

    /** Whether a member of thread [threadId] other than [userId] has read it since [createdAt] (a server time). */
    fun isReadByOthers(threadId: String, userId: String, createdAt: String): Boolean

    /** Newest first. */
    fun loadMessages(threadId: String): DataSource.Factory<Int, MessageEntity>

    fun getMessagesFlow(threadId: String): Flow<List<MessageEntity>?>
}
