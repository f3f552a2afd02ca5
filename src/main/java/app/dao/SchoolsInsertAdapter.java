/*
 * Writes SchoolEntity rows into schools with INSERT OR REPLACE. The placeholders follow the column
 * order id, name, parent_id, position, and a null name or null parent id is written as SQL NULL.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SchoolEntity;

public final class SchoolsInsertAdapter extends EntityInsertionAdapter<SchoolEntity> {
    public SchoolsInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `schools` (`id`,`name`,`parent_id`,`position`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SchoolEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        // The null check has to come before bindLong, because getParentId returns a boxed Long;
        // unboxing a null would throw NullPointerException.
        if (entity.getParentId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, entity.getParentId());
        }
        statement.bindLong(4, entity.getPosition());
    }
}
