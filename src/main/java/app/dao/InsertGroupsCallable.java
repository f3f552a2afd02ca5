/*
 * Inserts a list of notification groups in one transaction and returns their row ids in input
 * order. The DAO's shared insert statement is acquired once, rebound for each group and released
 * before the transaction is marked successful. Any exception skips that mark, so endTransaction
 * rolls back every insert made so far.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class InsertGroupsCallable implements Callable {
    public final NotificationGroupDaoImpl dao;

    public final List groups;

    public InsertGroupsCallable(NotificationGroupDaoImpl notificationGroupDaoImpl, List list) {
        this.dao = notificationGroupDaoImpl;
        this.groups = list;
    }

    @Override 
    public final Object call() {
        NotificationGroupDaoImpl dao = this.dao;
        RoomDatabase db = dao.db;
        db.beginTransaction();
        ArrayList ids;
        try {
            NotificationGroupInsertStatement insertStatement = dao.insertStatement;
            Collection items = this.groups;
            SupportSQLiteStatement statement = insertStatement.acquire();
            try {
                ids = new ArrayList<>(items.size());
                Iterator iterator = items.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    insertStatement.bind(statement, iterator.next());
                    // With INSERT OR IGNORE a skipped row yields -1 here, so for groups [A, B]
                    // where B conflicts with a stored row the result is [idA, -1].
                    ids.add(index, Long.valueOf(statement.executeInsert()));
                    index++;
                }
            } finally {
                // Released in a finally inside the transaction's try, so the statement goes back
                // to the DAO even if binding or inserting throws.
                insertStatement.release(statement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return ids;
    }
}
