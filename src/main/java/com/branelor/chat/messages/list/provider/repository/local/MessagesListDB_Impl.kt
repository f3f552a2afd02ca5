package com.branelor.chat.messages.list.provider.repository.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import chatlocal.MessagesDao
import chatlocal.MessagesDao_Impl
import threadslocal.ThreadsDao
import threadslocal.ThreadsDao_Impl

/**
 * The Room implementation of [MessagesListDB], written by hand in the shape Room generates
 * (Room.databaseBuilder looks this class up by name). Tables: chat_threads, chat_participants,
 * thread_participants, messages, last_read_at.
 */
class MessagesListDB_Impl : MessagesListDB() {

    private val threadsDao by lazy { ThreadsDao_Impl(this) }
    private val messagesDao by lazy { MessagesDao_Impl(this) }

    override fun threadsDao(): ThreadsDao = threadsDao

    override fun messagesDao(): MessagesDao = messagesDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = object : SupportSQLiteOpenHelper.Callback(VERSION) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                CREATE.forEach { db.execSQL(it) }
            }

            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
                onCreate(db)
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), *TABLES)

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        private const val VERSION = 1
        val TABLES = arrayOf("chat_threads", "chat_participants", "thread_participants", "messages", "last_read_at")
        private val CREATE = listOf(
            "CREATE TABLE IF NOT EXISTS `chat_threads` (`id` TEXT NOT NULL, `cls` TEXT NOT NULL, `topic` TEXT NOT NULL, " +
                "`expiresAt` TEXT NOT NULL, `client` TEXT NOT NULL, `dbId` INTEGER NOT NULL, `lastMessage` TEXT NOT NULL, " +
                "`lastMessageAt` TEXT NOT NULL, `unread` INTEGER NOT NULL, `unreadCount` INTEGER NOT NULL, `state` TEXT NOT NULL, " +
                "`flaggedCount` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `participantIds` TEXT NOT NULL, " +
                "`otUserId` TEXT NOT NULL, `lastSenderName` TEXT NOT NULL, `wards` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `chat_participants` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `firstName` TEXT NOT NULL, " +
                "`lastName` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `email` TEXT NOT NULL, `participantType` TEXT NOT NULL, " +
                "`wards` TEXT NOT NULL, `lastReadAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `thread_participants` (`threadId` TEXT NOT NULL, `participantId` TEXT NOT NULL, " +
                "PRIMARY KEY(`threadId`, `participantId`))",
            "CREATE TABLE IF NOT EXISTS `messages` (`deliveryId` TEXT NOT NULL, `id` TEXT NOT NULL, `chatThreadId` TEXT NOT NULL, " +
                "`createdAt` TEXT NOT NULL, `status` INTEGER NOT NULL, `isFlagged` INTEGER NOT NULL, `content` TEXT NOT NULL, " +
                "`createdBy` TEXT NOT NULL, `flagDetails` TEXT NOT NULL, `attachments` TEXT NOT NULL, `messageType` TEXT NOT NULL, " +
                "`assignmentId` TEXT, PRIMARY KEY(`deliveryId`))",
            "CREATE TABLE IF NOT EXISTS `last_read_at` (`chatId` TEXT NOT NULL, `userId` TEXT NOT NULL, `lastReadAt` INTEGER NOT NULL, " +
                "`type` INTEGER NOT NULL, PRIMARY KEY(`chatId`, `userId`))"
        )
    }
}
