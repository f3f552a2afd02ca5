package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A filter of a section, stored in the `filters` table. */
@Entity(tableName = "filters")
data class FilterEntity(
    @PrimaryKey val id: Long,
    val name: String?,
    val position: Int,
    val sectionId: Long
)
