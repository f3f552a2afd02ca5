package app.dao;

import app.callbacks2.MessagesThreadViewModel;
import com.branelor.db.BlackHatDb;

public final class SetGroupUncheckedStatement extends MessagesThreadViewModel {
    public SetGroupUncheckedStatement(BlackHatDb blackHatDb) {
        super(blackHatDb);
    }

    @Override
    public final String createQuery() {
        // The group id is bound to parameter 1; an unknown id changes nothing.
        return "UPDATE NotificationGroupEntity SET isChecked = 0 WHERE id = ?";
    }
}
