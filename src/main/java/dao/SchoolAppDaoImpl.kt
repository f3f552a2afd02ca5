/*
 * Implements the device-record access with raw SQL on a Room database. Reads go through
 * readDevice, which takes the first row of school_app_devices and maps its columns. The flow
 * reruns readDevice whenever Room reports that table changed. Every write goes through update,
 * which binds the arguments by position and runs the statement inside a transaction.
 */
package dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.entity.SchoolAppDeviceEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Hand-written in the style of Room's generated DAOs (no annotation processor runs): statements
 * with bound parameters, run through CoroutinesRoom.
 */
class SchoolAppDaoImpl(private val db: RoomDatabase) : SchoolAppDao {

    override val schoolAppDevice: Flow<SchoolAppDeviceEntity?> =
        CoroutinesRoom.createFlow(db, false, arrayOf("school_app_devices"), Callable { readDevice() })

    override suspend fun getSchoolAppDevice(): SchoolAppDeviceEntity? =
        CoroutinesRoom.execute(db, false, Callable { readDevice() })

    /**
     * nullif turns an id of 0 into NULL, which lets SQLite choose the id when id is an integer
     * primary key. With INSERT OR REPLACE, a row with an existing id is replaced. The argument
     * order must match the column list, since update binds by position.
     */
    override suspend fun insertSchoolAppDevice(entity: SchoolAppDeviceEntity) {
        update(
            "INSERT OR REPLACE INTO `school_app_devices` (`id`,`school_id`,`mobile_device_id`,`fcm_token`,`notification_id`," +
                "`is_registered`,`is_enabled`,`updated_by_source`,`enrollment_token`,`label`) VALUES (nullif(?,0),?,?,?,?,?,?,?,?,?)",
            entity.id, entity.schoolId, entity.mobileDeviceId, entity.fcmToken, entity.notificationId,
            entity.isRegistered, entity.isEnabled, entity.updatedBySource, entity.enrollmentToken, entity.label
        )
    }

    override suspend fun updateDevice(notificationDeviceId: Int, registered: Boolean, localId: Long) {
        update("UPDATE school_app_devices SET notification_id = ?, is_registered = ? WHERE id = ?", notificationDeviceId, registered, localId)
    }

    /**
     * This and updateFcmToken have no WHERE clause, so they change every row of the table.
     */
    override suspend fun updateSchoolDevice(schoolId: String?, mobileDeviceId: String?) {
        update("UPDATE school_app_devices SET school_id = ?, mobile_device_id = ?", schoolId, mobileDeviceId)
    }

    override suspend fun updateFcmToken(token: String) {
        update("UPDATE school_app_devices SET fcm_token = ?", token)
    }

    /**
     * Parameters are 1-based, hence i + 1. Booleans become 1 or 0, and other numbers go through
     * toLong, so a Double of 2.7 is bound as 2. Any other non-null value is bound as its toString
     * text.
     */
    private suspend fun update(sql: String, vararg args: Any?) {
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement(sql)
            args.forEachIndexed { i, value ->
                when (value) {
                    null -> statement.bindNull(i + 1)
                    is Boolean -> statement.bindLong(i + 1, if (value) 1 else 0)
                    is Number -> statement.bindLong(i + 1, value.toLong())
                    else -> statement.bindString(i + 1, value.toString())
                }
            }
            // endTransaction commits only after setTransactionSuccessful has run, so an exception
            // from executeUpdateDelete rolls the change back. The statement is closed in either
            // case.
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                statement.close()
            }
        })
    }

    /**
     * Returns null when the table has no row. A NULL fcm_token becomes an empty string, while
     * notification_id and is_enabled stay null. is_registered maps 0 to false and any other value
     * to true.
     */
    private fun readDevice(): SchoolAppDeviceEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM school_app_devices LIMIT 1", 0)
        val cursor = query(db, query, false, null)
        try {
            if (!cursor.moveToFirst()) return null
            return SchoolAppDeviceEntity(
                id = cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
                schoolId = cursor.stringOrNull("school_id"),
                mobileDeviceId = cursor.stringOrNull("mobile_device_id"),
                fcmToken = cursor.stringOrNull("fcm_token").orEmpty(),
                notificationId = cursor.column("notification_id").takeUnless { cursor.isNull(it) }?.let { cursor.getInt(it) },
                isRegistered = cursor.getInt(cursor.column("is_registered")) != 0,
                isEnabled = cursor.column("is_enabled").takeUnless { cursor.isNull(it) }?.let { cursor.getInt(it) != 0 },
                updatedBySource = cursor.getLong(cursor.column("updated_by_source")),
                enrollmentToken = cursor.stringOrNull("enrollment_token"),
                label = cursor.stringOrNull("label")
            )
        } finally {
            cursor.close()
            query.release()
        }
    }

    private fun Cursor.column(name: String): Int = getColumnIndexOrThrow(this, name)

    private fun Cursor.stringOrNull(name: String): String? = column(name).let { if (isNull(it)) null else getString(it) }
}
