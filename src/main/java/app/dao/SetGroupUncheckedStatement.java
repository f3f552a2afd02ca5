/*
 * Shared Room statement that sets isChecked to 0 on the NotificationGroupEntity row whose id is
 * bound at index 1; SchoolDaoImpl.setGroupUnchecked runs it.
 */
package app.dao;

import androidx.room.SharedSQLiteStatement;
import com.branelor.db.BlackHatDb;

public final class SetGroupUncheckedStatement extends SharedSQLiteStatement {
    public SetGroupUncheckedStatement(BlackHatDb blackHatDb) {
        super(blackHatDb);
    }

    @Override
    public final String createQuery() {
        return "UPDATE NotificationGroupEntity SET isChecked = 0 WHERE id = ?";
    }
}
