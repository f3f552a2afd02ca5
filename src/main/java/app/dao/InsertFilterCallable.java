/*
 * Inserts one filter inside its own transaction, using the DAO's database and its filters adapter.
 * The row is either committed or rolled back. call returns Unit so that Kotlin callers can use it
 * as a Callable<Unit>.
 */
package app.dao;

import app.entity.FilterEntity;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Inserts (or replaces) one FilterEntity in its own transaction.
 */
public final class InsertFilterCallable implements Callable<Unit> {
    public final SchoolDaoImpl dao;

    public final FilterEntity entity;

    public InsertFilterCallable(SchoolDaoImpl schoolDaoImpl, FilterEntity entity) {
        this.dao = schoolDaoImpl;
        this.entity = entity;
    }

    @Override
    public final Unit call() {
        dao.db.beginTransaction();
        try {
            dao.filtersInsertAdapter.insert(entity);
            // This is reached only when insert does not throw; otherwise endTransaction in the
            // finally block rolls the insert back.
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }
    }
}
