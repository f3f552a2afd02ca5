package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A media section of a school, stored in the `section` table (columns as SchoolDaoImpl reads them). */
@Entity(tableName = "section")
data class SectionEntity(
    @PrimaryKey val id: Long,
    val name: String?,
    val iconName: String?,
    val links: String?,
    val type: Int,
    val features: String?,
    val schoolId: Long,
    val position: Int
)
