/*
 * Room access to schedules: observe all rows, batch insert that replaces on key conflict, fetch or
 * delete by id, and flip or set is_active for one or every row.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.ScheduleEntity
import kotlinx.coroutines.flow.Flow

@Dao interface ScheduleDao {

@Query("SELECT * FROM schedules") fun observeSchedules(): Flow<List<ScheduleEntity>>

@Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertSchedules(value: List<ScheduleEntity>)

@Query("DELETE FROM schedules WHERE id = :id") suspend fun removeSchedule(id: Long)

/**
 * Removes the rows, unlike clearAll, which only deactivates them.
 */
@Query("DELETE FROM schedules") suspend fun deleteAll()

@Query("SELECT * FROM schedules WHERE id = :id") suspend fun getSchedule(id: Long): ScheduleEntity?

@Query("UPDATE schedules SET is_active = NOT is_active WHERE id = :id") suspend fun toggleActive(id: Long)

/**
 * Same effect as setEnabled(false): every schedule becomes inactive.
 */
@Query("UPDATE schedules SET is_active = 0") suspend fun clearAll()

@Query("UPDATE schedules SET is_active = :enabled") suspend fun setEnabled(enabled: Boolean)

}
