/*
 * Inserts one section inside its own transaction, using the DAO's database and its sections
 * adapter. The row is either committed or rolled back. call returns Unit so that Kotlin callers
 * can use it as a Callable<Unit>.
 */
package app.dao;

import app.entity.SectionEntity;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Inserts (or replaces) one SectionEntity in its own transaction.
 */
public final class InsertSectionCallable implements Callable<Unit> {
    public final SchoolDaoImpl dao;

    public final SectionEntity entity;

    public InsertSectionCallable(SchoolDaoImpl schoolDaoImpl, SectionEntity entity) {
        this.dao = schoolDaoImpl;
        this.entity = entity;
    }

    @Override
    public final Unit call() {
        dao.db.beginTransaction();
        try {
            dao.sectionsInsertAdapter.insert(entity);
            // This is reached only when insert does not throw; otherwise endTransaction in the
            // finally block rolls the insert back.
            dao.db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.db.endTransaction();
        }
    }
}
