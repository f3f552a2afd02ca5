/*
 * Implements ScheduleDao over the schedules table. Reads go through the private read helper, which
 * maps rows to ScheduleEntity. Single-statement writes go through update, which binds long
 * arguments and runs the statement in a transaction. insertSchedules writes its whole list in one
 * transaction. observeSchedules wraps read in a Flow that runs again whenever Room invalidates the
 * schedules table.
 */
package app.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.entity.ScheduleEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Hand-written in the style of Room's generated DAOs (no annotation processor runs): ScheduleDao's
 * queries, run through CoroutinesRoom with bound parameters.
 */
class ScheduleDaoImpl(private val db: RoomDatabase) : ScheduleDao {

    /**
     * The query reruns whenever Room marks schedules as changed; false means the callable is not
     * wrapped in a transaction.
     */
    override fun observeSchedules(): Flow<List<ScheduleEntity>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("schedules"), Callable { read("SELECT * FROM schedules") })

    override suspend fun insertSchedules(value: List<ScheduleEntity>) {
        // One compiled statement is rebound for each row. The whole list shares one transaction,
        // so a failure partway through rolls back every row of the list. An empty list commits
        // nothing.
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement("INSERT OR REPLACE INTO `schedules` (`id`,`name`,`is_active`) VALUES (?,?,?)")
            db.beginTransaction()
            try {
                for (schedule in value) {
                    statement.bindLong(1, schedule.id)
                    if (schedule.name == null) statement.bindNull(2) else statement.bindString(2, schedule.name)
                    // isActive is stored as 1 or 0, and read maps any non-zero value back to true.
                    statement.bindLong(3, if (schedule.isActive) 1 else 0)
                    statement.executeInsert()
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                statement.close()
            }
        })
    }

    override suspend fun removeSchedule(id: Long) = update("DELETE FROM schedules WHERE id = ?", id)

    override suspend fun deleteAll() = update("DELETE FROM schedules")

    /**
     * firstOrNull gives null when no row has that id.
     */
    override suspend fun getSchedule(id: Long): ScheduleEntity? =
        CoroutinesRoom.execute(db, false, Callable { read("SELECT * FROM schedules WHERE id = ?", id).firstOrNull() })

    /**
     * 1 - is_active turns 1 into 0 and 0 into 1, so each call flips the row.
     */
    override suspend fun toggleActive(id: Long) = update("UPDATE schedules SET is_active = 1 - is_active WHERE id = ?", id)

    /**
     * This has the same effect as setEnabled(false): every schedule is made inactive.
     */
    override suspend fun clearAll() = update("UPDATE schedules SET is_active = 0")

    override suspend fun setEnabled(enabled: Boolean) = update("UPDATE schedules SET is_active = ?", if (enabled) 1L else 0L)

    private suspend fun update(sql: String, vararg args: Long) {
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement(sql)
            // Arguments are bound in order starting at index 1, because SQLite placeholders are
            // 1-based. With no arguments, as in deleteAll, nothing is bound.
            args.forEachIndexed { i, value -> statement.bindLong(i + 1, value) }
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

    private fun read(sql: String, vararg args: Long): List<ScheduleEntity> {
        // The query is acquired with as many slots as there are arguments, and it is released in
        // finally, so each run of the flow takes a fresh one.
        val query = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { i, value -> query.bindLong(i + 1, value) }
        val cursor = query(db, query, false, null)
        try {
            val id = getColumnIndexOrThrow(cursor, "id")
            val name = getColumnIndexOrThrow(cursor, "name")
            val active = getColumnIndexOrThrow(cursor, "is_active")
            val result = ArrayList<ScheduleEntity>(cursor.count)
            while (cursor.moveToNext()) {
                result += ScheduleEntity(cursor.getLong(id), if (cursor.isNull(name)) null else cursor.getString(name), cursor.getInt(active) != 0)
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }
}
