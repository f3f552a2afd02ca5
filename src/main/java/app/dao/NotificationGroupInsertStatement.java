/*
 * Room insertion adapter that maps one NotificationGroupEntity onto the four-column insert; Room
 * calls bind once per entity on the compiled statement, as InsertGroupsCallable does.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import com.branelor.db.BlackHatDb;
import app.entity.NotificationGroupEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NotificationGroupInsertStatement extends EntityInsertionAdapter {
    public NotificationGroupInsertStatement(BlackHatDb blackHatDb) {
        super(blackHatDb);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes a row that hits a constraint leave the stored row untouched instead of
        // failing the whole batch.
        return "INSERT OR IGNORE INTO `NotificationGroupEntity` (`id`,`name`,`isChecked`,`org_id`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        NotificationGroupEntity notificationGroupEntity = (NotificationGroupEntity) obj;
        // Placeholder indices 1 to 4 must match the column order in the query above; a null name
        // is bound as NULL.
        sqliteStatement.bindLong(1, notificationGroupEntity.id);
        String str = notificationGroupEntity.name;
        if (str == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, str);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        sqliteStatement.bindLong(3, notificationGroupEntity.isChecked ? 1 : 0);
        sqliteStatement.bindLong(4, notificationGroupEntity.orgId);
    }
}
