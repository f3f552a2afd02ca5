package database

import androidx.room.RoomDatabase

/** The base of the app's own Room databases. */
abstract class BaseDatabase : RoomDatabase()
