/*
 * Writes SectionEntity rows into the section table with INSERT OR REPLACE. bind fills the eight
 * placeholders in column order, sending the four nullable text columns through bindNullable.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SectionEntity;

public final class SectionsInsertAdapter extends EntityInsertionAdapter<SectionEntity> {
    public SectionsInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `section` (`id`,`name`,`iconName`,`links`,`type`,`features`,`schoolId`,`position`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SectionEntity entity) {
        statement.bindLong(1, entity.getId());
        bindNullable(statement, 2, entity.getName());
        bindNullable(statement, 3, entity.getIconName());
        bindNullable(statement, 4, entity.getLinks());
        // type, schoolId and position are always bound as longs; only the four text columns can be
        // NULL.
        statement.bindLong(5, entity.getType());
        bindNullable(statement, 6, entity.getFeatures());
        statement.bindLong(7, entity.getSchoolId());
        statement.bindLong(8, entity.getPosition());
    }

    /**
     * Used for each nullable text column: a null value becomes SQL NULL, and anything else is
     * bound as text.
     */
    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
