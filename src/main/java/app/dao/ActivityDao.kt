/*
 * Treats the school_app_devices table as holding one device row: both reads return the first row
 * or null, and inserts replace on key conflict.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.SchoolAppDeviceEntity
import kotlinx.coroutines.flow.Flow

@Dao interface ActivityDao {

@Query("SELECT * FROM school_app_devices LIMIT 1") fun observeDevice(): Flow<SchoolAppDeviceEntity?>

@Query("SELECT * FROM school_app_devices LIMIT 1") suspend fun getDevice(): SchoolAppDeviceEntity?

@Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insertDevice(value: SchoolAppDeviceEntity)

/**
 * A null id binds SQL NULL, and id = NULL matches no row, so nothing changes.
 */
@Query("UPDATE school_app_devices SET is_enabled = :enabled, updated_by_source = :timestamp WHERE id = :id") suspend fun updateStatus(
id: Long?, enabled: Boolean?, timestamp: Long
)

/**
 * Has no WHERE clause, so every device row gets the token.
 */
@Query("UPDATE school_app_devices SET enrollment_token = :token") fun setToken(token: String)

@Query("UPDATE school_app_devices SET label = :value WHERE id = :key") suspend fun updateLabel(
key: String, value: String
)

}
