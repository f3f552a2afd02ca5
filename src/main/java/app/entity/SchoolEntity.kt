package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A school (organization) as stored in the `schools` table. */
@Entity(tableName = "schools")
data class SchoolEntity(
    @PrimaryKey val id: Long,
    val name: String?,
    @ColumnInfo(name = "parent_id") val parentId: Long?,
    val position: Int
)
