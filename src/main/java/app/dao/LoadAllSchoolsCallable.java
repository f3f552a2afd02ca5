/*
 * A single call reads every schools row together with its relations, by handing a freshly acquired
 * query with no arguments to ObserveSchoolsLambda.
 */
package app.dao;

import androidx.room.RoomSQLiteQuery;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * One-shot read of every school with its sections and filters.
 */
public final class LoadAllSchoolsCallable implements Callable<List<OrganizationWithRelations>> {
    public final SchoolDaoImpl dao;

    public LoadAllSchoolsCallable(SchoolDaoImpl schoolDaoImpl) {
        this.dao = schoolDaoImpl;
    }

    @Override
    public final List<OrganizationWithRelations> call() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from schools", 0);
        // Passing true makes the lambda release the query right after this one call, instead of
        // waiting for finalize.
        return new ObserveSchoolsLambda(dao, query, true).call();
    }
}
