/*
 * Maps every row of the given schools query to a SchoolEntity in one pass. The cursor is closed
 * and the query released in a finally block, so they are freed even when mapping throws.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the schools alone (no sections); the query is released when the call ends.
 */
public final class LoadSchoolsCallable implements Callable<List<SchoolEntity>> {
    public final SchoolDaoImpl dao;

    public final RoomSQLiteQuery query;

    public LoadSchoolsCallable(SchoolDaoImpl schoolDaoImpl, RoomSQLiteQuery query) {
        this.dao = schoolDaoImpl;
        this.query = query;
    }

    @Override
    public final List<SchoolEntity> call() {
        Cursor cursor = DBUtil.query(dao.db, query, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            List<SchoolEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A null name and a null parent_id stay null in the entity, while position is read
                // as an int.
                result.add(new SchoolEntity(cursor.getLong(idIndex),
                        cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex),
                        cursor.isNull(parentIdIndex) ? null : cursor.getLong(parentIdIndex),
                        cursor.getInt(positionIndex)));
            }
            return result;
        } finally {
            cursor.close();
            // Releasing hands the query back to Room's pool, so one instance of this callable
            // serves a single call.
            query.release();
        }
    }
}
