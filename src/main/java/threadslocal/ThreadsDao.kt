package threadslocal

import androidx.paging.DataSource
import chatthreads.ChatThreadEntity
import entities.ChatParticipantEntity
import entities.ParticipantEntity

/** The chat threads list and its participants. Implemented by ThreadsDao_Impl. */
interface ThreadsDao {
    /** Stores the threads, their participants and their links (the threads' participantIds) in one transaction. */
    suspend fun insertChatThreads(threads: List<ChatThreadEntity>, participants: List<ChatParticipantEntity>)

    suspend fun insertThreadParticipants(links: List<ParticipantEntity>)

    suspend fun setThreadRead(threadId: String)

    suspend fun updateThreadTitle(threadId: String, title: String)

    suspend fun clearThreads()

    /** Drops the stored threads, of those whose last message is at or after [from], that [ids] leaves out. */
    suspend fun deleteThreadsNotIn(ids: List<String>, from: String)

    suspend fun getThreads(): List<ChatThreadEntity>

    suspend fun getThreadParticipants(threadId: String): List<ChatParticipantEntity>

    /** Newest activity first. */
    fun loadThreads(): DataSource.Factory<Int, ChatThreadEntity>
}
