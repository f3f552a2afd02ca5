package app.dao;

import app.callbacks2.MessagesThreadViewModel;
import com.branelor.db.BlackHatDb;

public final class SetGroupCheckedStatement extends MessagesThreadViewModel {
    public SetGroupCheckedStatement(BlackHatDb blackHatDb) {
        super(blackHatDb);
    }

    @Override
    public final String createQuery() {
        // The group id is bound to parameter 1; an unknown id updates no rows.
        return "UPDATE NotificationGroupEntity SET isChecked = 1 WHERE id = ?";
    }
}
