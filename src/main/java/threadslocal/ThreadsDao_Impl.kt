/*
 * Stores and reads chat threads, participants and the links between them in the chat_threads,
 * chat_participants and thread_participants tables. Every write goes through write, which runs its
 * block in one transaction. Reads run through CoroutinesRoom without a transaction. Thread rows
 * keep id lists as comma-joined text, which toValues joins and readThreads splits. readThreads
 * then fills each thread's participants with its own query.
 */
package threadslocal

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.paging.DataSource
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.paging.LimitOffsetDataSource
import androidx.sqlite.db.SimpleSQLiteQuery
import chatlocal.MessagesDao_Impl.Companion.readParticipants
import chatlocal.MessagesDao_Impl.Companion.toValues
import chatthreads.ChatThreadEntity
import entities.ChatParticipantEntity
import entities.ParticipantEntity
import java.util.concurrent.Callable

/** [ThreadsDao] over the chat database, written by hand in the shape Room generates. */
class ThreadsDao_Impl(private val db: RoomDatabase) : ThreadsDao {

    /**
     * With inTransaction true and runInTransaction inside, a block that throws partway rolls back
     * every insert or delete it already made.
     */
    private suspend fun <R> write(block: () -> R): R = CoroutinesRoom.execute(db, true, Callable { db.runInTransaction(Callable { block() }) })

    /**
     * CONFLICT_REPLACE makes a row that clashes with an existing one on a unique key replace it,
     * so storing the same thread twice keeps the newer values.
     */
    private fun insert(table: String, values: ContentValues): Long =
        db.openHelper.writableDatabase.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values)

    override suspend fun insertChatThreads(threads: List<ChatThreadEntity>, participants: List<ChatParticipantEntity>) {
        write {
            threads.forEach { insert("chat_threads", it.toValues()) }
            participants.forEach { insert("chat_participants", it.toValues()) }
            // Adds one link per id in the thread's participantIds; for example, thread t1 with ids
            // a and b adds (t1, a) and (t1, b). Nothing here removes a thread's older links.
            threads.forEach { t -> t.participantIds.forEach { insert("thread_participants", ContentValues().apply { put("threadId", t.id); put("participantId", it) }) } }
        }
    }

    override suspend fun insertThreadParticipants(links: List<ParticipantEntity>) {
        write {
            links.forEach {
                insert("thread_participants", ContentValues().apply {
                    put("threadId", it.threadId)
                    put("participantId", it.participantId)
                })
            }
        }
    }

    override suspend fun setThreadRead(threadId: String) {
        write {
            db.openHelper.writableDatabase.execSQL("UPDATE chat_threads SET unread = 0, unreadCount = 0 WHERE id = ?", arrayOf<Any>(threadId))
        }
    }

    override suspend fun updateThreadTitle(threadId: String, title: String) {
        write { db.openHelper.writableDatabase.execSQL("UPDATE chat_threads SET topic = ? WHERE id = ?", arrayOf<Any>(title, threadId)) }
    }

    override suspend fun clearThreads() {
        write {
            // Only threads and their links are removed; rows in chat_participants stay.
            db.openHelper.writableDatabase.delete("chat_threads", null, null)
            db.openHelper.writableDatabase.delete("thread_participants", null, null)
        }
    }

    override suspend fun deleteThreadsNotIn(ids: List<String>, from: String) {
        write {
            // Builds one placeholder per id. For example, ids [a, b] give NOT IN (?,?) with
            // arguments [from, a, b], and from binds first because its placeholder comes first.
            // lastMessageAt is text, so the >= test compares strings.
            db.openHelper.writableDatabase.execSQL(
                "DELETE FROM chat_threads WHERE lastMessageAt >= ? AND id NOT IN (${ids.joinToString(",") { "?" }})", (listOf(from) + ids).toTypedArray()
            )
            // Removes every link whose thread no longer exists, including links left behind by
            // earlier deletes.
            db.openHelper.writableDatabase.execSQL("DELETE FROM thread_participants WHERE threadId NOT IN (SELECT id FROM chat_threads)")
        }
    }

    override suspend fun getThreads(): List<ChatThreadEntity> = CoroutinesRoom.execute(db, false, Callable {
        // use closes the cursor after readThreads, which also runs one participant query per
        // thread.
        db.query(SimpleSQLiteQuery("SELECT * FROM chat_threads ORDER BY lastMessageAt DESC"), null).use { readThreads(it) }
    })

    override suspend fun getThreadParticipants(threadId: String): List<ChatParticipantEntity> =
        CoroutinesRoom.execute(db, false, Callable { participantsOf(threadId) })

    override fun loadThreads(): DataSource.Factory<Int, ChatThreadEntity> =
        object : DataSource.Factory<Int, ChatThreadEntity>() {
            override fun create(): DataSource<Int, ChatThreadEntity> = object : LimitOffsetDataSource<ChatThreadEntity>(
                db, SimpleSQLiteQuery("SELECT * FROM chat_threads ORDER BY lastMessageAt DESC"), false,
                "chat_threads", "chat_participants", "thread_participants"
            ) {
                // Naming all three tables above makes the paged source invalidate on any change to
                // threads, participants or links, since each row also carries participants read
                // from the other two.
                override fun convertRows(cursor: Cursor): List<ChatThreadEntity> = readThreads(cursor)
            }
        }

    /**
     * A link whose participant row is missing contributes nothing for that id.
     */
    private fun participantsOf(threadId: String): List<ChatParticipantEntity> = db.query(
        SimpleSQLiteQuery(
            "SELECT p.* FROM chat_participants p JOIN thread_participants t ON t.participantId = p.id WHERE t.threadId = ?",
            arrayOf(threadId)
        ), null
    ).use { readParticipants(it) }

    private fun readThreads(c: Cursor): List<ChatThreadEntity> {
        val list = ArrayList<ChatThreadEntity>(c.count)
        while (c.moveToNext()) {
            // unread and isFlagged come back as true when the stored integer is nonzero. The
            // comma-joined columns split back into lists, and dropping empty parts makes a stored
            // empty text read back as an empty list rather than one blank id.
            list += ChatThreadEntity(
                id = c.getString(c.getColumnIndexOrThrow("id")),
                cls = c.getString(c.getColumnIndexOrThrow("cls")),
                topic = c.getString(c.getColumnIndexOrThrow("topic")),
                expiresAt = c.getString(c.getColumnIndexOrThrow("expiresAt")),
                client = c.getString(c.getColumnIndexOrThrow("client")),
                dbId = c.getInt(c.getColumnIndexOrThrow("dbId")),
                lastMessage = c.getString(c.getColumnIndexOrThrow("lastMessage")),
                lastMessageAt = c.getString(c.getColumnIndexOrThrow("lastMessageAt")),
                unread = c.getInt(c.getColumnIndexOrThrow("unread")) != 0,
                unreadCount = c.getInt(c.getColumnIndexOrThrow("unreadCount")),
                state = c.getString(c.getColumnIndexOrThrow("state")),
                flaggedCount = c.getInt(c.getColumnIndexOrThrow("flaggedCount")),
                isFlagged = c.getInt(c.getColumnIndexOrThrow("isFlagged")) != 0,
                participantIds = c.getString(c.getColumnIndexOrThrow("participantIds")).split(",").filter { it.isNotEmpty() },
                otUserId = c.getString(c.getColumnIndexOrThrow("otUserId")),
                lastSenderName = c.getString(c.getColumnIndexOrThrow("lastSenderName")),
                wards = c.getString(c.getColumnIndexOrThrow("wards")).split(",").filter { it.isNotEmpty() }
            )
        }
        // Runs after the whole cursor is read, one query per thread, so 20 threads cost 21
        // queries.
        list.forEach { it.participants = participantsOf(it.id) }
        return list
    }

    private fun ChatThreadEntity.toValues() = ContentValues().apply {
        put("id", id)
        put("cls", cls)
        put("topic", topic)
        put("expiresAt", expiresAt)
        put("client", client)
        put("dbId", dbId)
        put("lastMessage", lastMessage)
        put("lastMessageAt", lastMessageAt)
        put("unread", unread)
        put("unreadCount", unreadCount)
        put("state", state)
        put("flaggedCount", flaggedCount)
        put("isFlagged", isFlagged)
        // Stored joined with commas; for example, [a, b] becomes a,b, which readThreads splits
        // back into [a, b].
        put("participantIds", participantIds.joinToString(","))
        put("otUserId", otUserId)
        put("lastSenderName", lastSenderName)
        put("wards", wards.joinToString(","))
    }
}
