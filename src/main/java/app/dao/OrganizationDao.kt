/*
 * Room access to schools and their sections and filters: inserts replace on key conflict, and
 * deletes target a school id or the first school or section row found.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entity.FilterEntity
import app.entity.SchoolEntity
import app.entity.SectionEntity
import kotlinx.coroutines.flow.Flow

@Dao interface OrganizationDao {

@Transaction @Query("SELECT * FROM schools") fun observeOrganizations(): Flow<List<OrganizationWithRelations>>

@Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertSchool(value: SchoolEntity)

@Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertSections(value: List<SectionEntity>)

@Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertFilters(value: ArrayList<FilterEntity>)

@Transaction @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertFilter(value: FilterEntity)

@Query("DELETE FROM schools WHERE id = :id") suspend fun deleteOrganization(id: Long)

@Query("DELETE FROM section WHERE schoolId = :schoolId") suspend fun deleteSections(schoolId: Long)

@Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertSection(value: SectionEntity)

/**
 * The subquery picks whichever school row comes first; with no schools it yields NULL and no
 * section is deleted.
 */
@Query("DELETE FROM section WHERE schoolId = (SELECT id FROM schools LIMIT 1)") suspend fun clearSections()

@Query("DELETE FROM filters WHERE sectionId = (SELECT id FROM section LIMIT 1)") suspend fun clearFilters()

}
