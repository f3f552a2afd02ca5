/*
 * Inserts one school inside its own transaction, using the DAO's database and its schools adapter.
 * The row is either committed or rolled back. call returns Unit so that Kotlin callers can use it
 * as a Callable<Unit>.
 */
package app.dao;

import app.entity.SchoolEntity;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Inserts (or replaces) one SchoolEntity in its own transaction.
 */
public final class InsertSchoolCallable implements Callable<Unit> {
    public final SchoolDaoImpl dao;

    public final SchoolEntity entity;

    public InsertSchoolCallable(SchoolDaoImpl schoolDaoImpl, SchoolEntity entity) {
        this.dao = schoolDaoImpl;
        this.entity = entity;
    }

    @Override
    public final Unit call() {
        dao.db.beginTransaction();
        try {
            dao.schoolsInsertAdapter.insert(entity);
            // This is reached only when insert does not throw; otherwise endTransaction in the
            // finally block rolls the insert back.
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }
    }
}
