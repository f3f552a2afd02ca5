/*
 * Writes FilterEntity rows into the filters table through Room's insertion adapter. createQuery
 * supplies the statement and bind fills its four placeholders for each entity, so each column's
 * place in the SQL must match the index bound for it in bind.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.FilterEntity;

public final class FiltersInsertAdapter extends EntityInsertionAdapter<FilterEntity> {
    public FiltersInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Because of OR REPLACE, a row that breaks a uniqueness constraint, such as a repeated id,
        // is replaced rather than failing the insert.
        return "INSERT OR REPLACE INTO `filters` (`id`,`name`,`position`,`sectionId`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, FilterEntity entity) {
        statement.bindLong(1, entity.getId());
        // A null name is stored as SQL NULL, so bindString is only reached with a non-null name.
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getPosition());
        statement.bindLong(4, entity.getSectionId());
    }
}
