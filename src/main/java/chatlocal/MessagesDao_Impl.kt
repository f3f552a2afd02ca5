/*
 * Stores and reads chat messages, participants and read markers in the chat database, turning
 * entities into ContentValues for writes and cursor rows back into entities for reads. Every write
 * goes through write, which runs its block in one transaction on Room's coroutine executor, so a
 * list insert lands whole or not at all. Reads come as one-shot suspend queries, a blocking count,
 * a paging source and a Flow. The paging source is invalidated by changes to messages or
 * last_read_at, the Flow only by changes to messages.
 */
package chatlocal

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.paging.LimitOffsetDataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import entities.ChatParticipantEntity
import entities.LastReadAtEntity
import entities.MessageEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/** [MessagesDao] over the chat database, written by hand in the shape Room generates. */
class MessagesDao_Impl(private val db: RoomDatabase) : MessagesDao {

    /**
     * The true makes Room run the call on its transaction executor, and runInTransaction wraps the
     * block in a transaction. An exception from the block rolls back every row it wrote and is
     * rethrown to the caller.
     */
    private suspend fun <R> write(block: () -> R): R = CoroutinesRoom.execute(db, true, Callable { db.runInTransaction(Callable { block() }) })

    /**
     * CONFLICT_REPLACE deletes a row that clashes on a primary or unique key and writes the new
     * one. Inserting the same entity twice therefore leaves one row holding the newer values.
     */
    private fun insert(table: String, values: ContentValues): Long =
        db.openHelper.writableDatabase.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values)

    override suspend fun insertParticipant(participant: ChatParticipantEntity) {
        write { insert("chat_participants", participant.toValues()) }
    }

    override suspend fun insert(participants: List<ChatParticipantEntity>) {
        write { participants.forEach { insert("chat_participants", it.toValues()) } }
    }

    /**
     * The result is the SQLite row id of the stored row, not the message's id field.
     */
    override suspend fun insertMessage(message: MessageEntity): Long = write { insert("messages", message.toValues()) }

    override suspend fun insertMessages(messages: List<MessageEntity>) {
        write { messages.forEach { insert("messages", it.toValues()) } }
    }

    override suspend fun updateMessageFlagged(id: String, isFlagged: Boolean) {
        write {
            // The flag is stored as 1 or 0, which readMessages turns back into a Boolean with !=
            // 0.
            db.openHelper.writableDatabase.execSQL("UPDATE messages SET isFlagged = ? WHERE id = ?", arrayOf<Any>(if (isFlagged) 1 else 0, id))
        }
    }

    override suspend fun getMessageById(id: String): MessageEntity? = CoroutinesRoom.execute(db, false, Callable {
        // With LIMIT 1 and firstOrNull, an id with no row gives null. use closes the cursor in
        // both cases.
        db.query(SimpleSQLiteQuery("SELECT * FROM messages WHERE id = ? LIMIT 1", arrayOf(id)), null).use { readMessages(it).firstOrNull() }
    })

    override suspend fun delete(message: MessageEntity) {
        // Matches on deliveryId only, so every row sharing the message's deliveryId is removed,
        // whatever its id or thread.
        write { db.openHelper.writableDatabase.delete("messages", "deliveryId = ?", arrayOf(message.deliveryId)) }
    }

    override suspend fun clearThread(threadId: String) {
        // Removes all messages of the thread in one statement; a thread id with no rows deletes
        // nothing.
        write { db.openHelper.writableDatabase.delete("messages", "chatThreadId = ?", arrayOf(threadId)) }
    }

    override suspend fun insertLastReadAt(lastReadAt: LastReadAtEntity) {
        write {
            insert("last_read_at", ContentValues().apply {
                put("chatId", lastReadAt.chatId)
                put("userId", lastReadAt.userId)
                put("lastReadAt", lastReadAt.lastReadAt)
                put("type", lastReadAt.type)
            })
        }
    }

    /**
     * Counts read markers for this thread from any user other than userId whose lastReadAt is at
     * or after the message time. julianday turns the text createdAt into a day count, which the
     * subtraction and multiplication scale to milliseconds so it can be compared with the numeric
     * lastReadAt. If SQLite can't parse createdAt, julianday gives null, no row matches and the
     * answer is false. Not suspend: it runs on the calling thread.
     */
    override fun isReadByOthers(threadId: String, userId: String, createdAt: String): Boolean =
        db.query(SimpleSQLiteQuery("SELECT COUNT(*) FROM last_read_at WHERE chatId = ? AND userId != ? AND lastReadAt >= (julianday(?) - 2440587.5) * 86400000", arrayOf(threadId, userId, createdAt)), null)
            .use { it.moveToFirst() && it.getInt(0) > 0 }

    /**
     * Each create() builds a fresh source over the same newest-first query. Room invalidates a
     * source when messages or last_read_at change, and the pager then asks this factory for a new
     * one. The false means the count and page queries are not wrapped in one transaction.
     */
    override fun loadMessages(threadId: String): DataSource.Factory<Int, MessageEntity> =
        object : DataSource.Factory<Int, MessageEntity>() {
            override fun create(): DataSource<Int, MessageEntity> = object : LimitOffsetDataSource<MessageEntity>(
                db, SimpleSQLiteQuery("SELECT * FROM messages WHERE chatThreadId = ? ORDER BY createdAt DESC", arrayOf(threadId)), false, "messages", "last_read_at"
            ) {
                override fun convertRows(cursor: Cursor): List<MessageEntity> = readMessages(cursor)
            }
        }

    /**
     * Re-runs the query and emits a new list each time the messages table changes; writes to
     * last_read_at don't trigger it.
     */
    override fun getMessagesFlow(threadId: String): Flow<List<MessageEntity>?> =
        CoroutinesRoom.createFlow(db, false, arrayOf("messages"), Callable<List<MessageEntity>?> {
            db.query(SimpleSQLiteQuery("SELECT * FROM messages WHERE chatThreadId = ? ORDER BY createdAt DESC", arrayOf(threadId)), null)
                .use { readMessages(it) }
        })

    /**
     * Looks up each column by name on every row, so the column order of SELECT * doesn't matter,
     * but a missing column throws IllegalArgumentException. Reading starts from the cursor's
     * current position, which for a fresh cursor is before the first row. An empty cursor gives an
     * empty list.
     */
    private fun readMessages(c: Cursor): List<MessageEntity> {
        val list = ArrayList<MessageEntity>(c.count)
        while (c.moveToNext()) {
            list += MessageEntity(
                deliveryId = c.getString(c.getColumnIndexOrThrow("deliveryId")),
                id = c.getString(c.getColumnIndexOrThrow("id")),
                chatThreadId = c.getString(c.getColumnIndexOrThrow("chatThreadId")),
                createdAt = c.getString(c.getColumnIndexOrThrow("createdAt")),
                status = c.getInt(c.getColumnIndexOrThrow("status")),
                isFlagged = c.getInt(c.getColumnIndexOrThrow("isFlagged")) != 0,
                content = c.getString(c.getColumnIndexOrThrow("content")),
                createdBy = c.getString(c.getColumnIndexOrThrow("createdBy")),
                flagDetails = c.getString(c.getColumnIndexOrThrow("flagDetails")),
                attachments = c.getString(c.getColumnIndexOrThrow("attachments")),
                messageType = c.getString(c.getColumnIndexOrThrow("messageType")),
                assignmentId = c.getString(c.getColumnIndexOrThrow("assignmentId"))
            )
        }
        return list
    }

    /**
     * The keys must be the same column names readMessages reads, so that writing an entity and
     * reading it back gives the same fields.
     */
    private fun MessageEntity.toValues() = ContentValues().apply {
        put("deliveryId", deliveryId)
        put("id", id)
        put("chatThreadId", chatThreadId)
        put("createdAt", createdAt)
        put("status", status)
        put("isFlagged", isFlagged)
        put("content", content)
        put("createdBy", createdBy)
        put("flagDetails", flagDetails)
        put("attachments", attachments)
        put("messageType", messageType)
        put("assignmentId", assignmentId)
    }

    companion object {
        /**
         * The participant counterpart of MessageEntity.toValues, used by insertParticipant and
         * insert(List); its keys mirror those read by readParticipants.
         */
        fun ChatParticipantEntity.toValues() = ContentValues().apply {
            put("id", id)
            put("userId", userId)
            put("firstName", firstName)
            put("lastName", lastName)
            put("avatarUrl", avatarUrl)
            put("email", email)
            put("participantType", participantType)
            put("wards", wards)
            put("lastReadAt", lastReadAt)
        }

        /**
         * Reads columns by name the same way as readMessages, so a missing column throws and an
         * empty cursor gives an empty list.
         */
        fun readParticipants(c: Cursor): List<ChatParticipantEntity> {
            val list = ArrayList<ChatParticipantEntity>(c.count)
            while (c.moveToNext()) {
                list += ChatParticipantEntity(
                    id = c.getString(c.getColumnIndexOrThrow("id")),
                    userId = c.getString(c.getColumnIndexOrThrow("userId")),
                    firstName = c.getString(c.getColumnIndexOrThrow("firstName")),
                    lastName = c.getString(c.getColumnIndexOrThrow("lastName")),
                    avatarUrl = c.getString(c.getColumnIndexOrThrow("avatarUrl")),
                    email = c.getString(c.getColumnIndexOrThrow("email")),
                    participantType = c.getString(c.getColumnIndexOrThrow("participantType")),
                    wards = c.getString(c.getColumnIndexOrThrow("wards")),
                    lastReadAt = c.getLong(c.getColumnIndexOrThrow("lastReadAt"))
                )
            }
            return list
        }
    }
}
