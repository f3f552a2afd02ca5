/*
 * Shared Room statement that removes every row from NotificationGroupEntity; it takes no bind
 * arguments.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;
import com.branelor.db.BlackHatDb;

public final class DeleteAllGroupsStatement extends SharedSQLiteStatement {
    public DeleteAllGroupsStatement(BlackHatDb blackHatDb) {
        super(blackHatDb);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM NotificationGroupEntity";
    }
}
