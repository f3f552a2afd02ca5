package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A notification group of an organization (table `NotificationGroupEntity`). */
@Entity
class NotificationGroupEntity(
    @JvmField @PrimaryKey val id: Long,
    @JvmField val name: String?,
    @JvmField val isChecked: Boolean,
    @JvmField @ColumnInfo(name = "org_id") val orgId: Long
)
