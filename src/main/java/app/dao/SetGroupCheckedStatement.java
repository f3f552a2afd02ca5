/*
 * Shared Room statement that sets isChecked to 1 on the NotificationGroupEntity row whose id is
 * bound at index 1; SchoolDaoImpl.setGroupChecked runs it.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;
import com.branelor.db.BlackHatDb;

public final class SetGroupCheckedStatement extends SharedSQLiteStatement {
    public SetGroupCheckedStatement(BlackHatDb blackHatDb) {
        super(blackHatDb);
    }

    @Override
    public final String createQuery() {
        return "UPDATE NotificationGroupEntity SET isChecked = 1 WHERE id = ?";
    }
}
