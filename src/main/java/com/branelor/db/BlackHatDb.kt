package com.branelor.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.dao.OrganizationDao
import app.dao.ScheduleDao
import dao.SchoolAppDao
import app.entity.FilterEntity
import app.entity.NotificationGroupEntity
import app.entity.ScheduleEntity
import app.entity.SchoolAppDeviceEntity
import app.entity.SchoolEntity
import app.entity.SectionEntity

/**
 * The app's database. No annotation processor runs here: its implementation is the hand-written
 * BlackHatDb_Impl, which Room.databaseBuilder finds by name.
 */
@Database(
    entities = [SchoolEntity::class, SectionEntity::class, FilterEntity::class, NotificationGroupEntity::class,
        ScheduleEntity::class, SchoolAppDeviceEntity::class],
    version = 1,
    exportSchema = false
)
abstract class BlackHatDb : RoomDatabase() {
    abstract fun organizationDao(): OrganizationDao

    abstract fun schoolAppDao(): SchoolAppDao

    abstract fun scheduleDao(): ScheduleDao
}
