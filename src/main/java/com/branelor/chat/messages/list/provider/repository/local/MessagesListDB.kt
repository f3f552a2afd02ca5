/*
 * Declares a Room database base type that hands out the threads and messages DAOs to its callers.
 */
package com.branelor.chat.messages.list.provider.repository.local

import androidx.room.RoomDatabase
import chatlocal.MessagesDao
import threadslocal.ThreadsDao

abstract class MessagesListDB: RoomDatabase() {
    abstract fun threadsDao(): ThreadsDao
        abstract fun messagesDao(): MessagesDao


}
