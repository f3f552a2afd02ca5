package app.dao;

import androidx.room.RoomDatabase;

import com.branelor.db.BlackHatDb;

/**
 * The notification groups of the organizations (table NotificationGroupEntity), in the style of
 * SchoolDaoImpl.
 */
public final class NotificationGroupDaoImpl {
    public final RoomDatabase db;

    public final NotificationGroupInsertStatement insertStatement;

    public NotificationGroupDaoImpl(BlackHatDb blackHatDb) {
        this.db = blackHatDb;
        this.insertStatement = new NotificationGroupInsertStatement(blackHatDb);
    }
}
