package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A schedule of the school, stored in the `schedules` table. */
@Entity(tableName = "schedules")
data class ScheduleEntity(
    @PrimaryKey val id: Long,
    val name: String?,
    @ColumnInfo(name = "is_active") val isActive: Boolean
)
