/*
 * Runs one UPDATE or DELETE statement in its own transaction and returns Unit. The statement is
 * compiled before the transaction begins and closed after it ends, whether or not the statement
 * succeeded.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Runs one UPDATE/DELETE statement in a transaction, with an optional long bound to parameter 1.
 */
public final class UpdateCallable implements Callable<Unit> {
    public final RoomDatabase db;

    public final String sql;

    public final Long arg;

    public UpdateCallable(RoomDatabase db, String sql, Long arg) {
        this.db = db;
        this.sql = sql;
        this.arg = arg;
    }

    @Override
    public final Unit call() throws java.io.IOException {
        SupportSQLiteStatement statement = db.compileStatement(sql);
        // A null arg leaves the statement unbound, which suits SQL that has no placeholder.
        if (arg != null) {
            statement.bindLong(1, arg);
        }
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // This is reached only if executeUpdateDelete succeeds; an exception skips it and
            // endTransaction rolls back.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
            statement.close();
        }
    }
}
