/*
 * Builds the list of schools with their relations from a schools query, making two passes over one
 * cursor inside one transaction. The first pass puts each distinct school id into a map with an
 * empty list. The map is then handed to the DAO's fetchSections. The second pass builds a
 * SchoolEntity for each row and pairs it with the list stored under its id. releaseAfterCall
 * decides whether the query is released after each call or only in finalize.
 */
package app.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.SchoolEntity;
import app.entity.SectionWithFilters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every school with its sections and their filters, in one transaction. The flow built on it
 * runs it again whenever schools, sections or filters change.
 */
public final class ObserveSchoolsLambda implements Callable<List<OrganizationWithRelations>> {
    public final SchoolDaoImpl dao;

    public final RoomSQLiteQuery query;

    /**
     * When true, the query is released at the end of every call, for one-shot use. When false, it
     * is kept for repeated calls and released in finalize.
     */
    public final boolean releaseAfterCall;

    public ObserveSchoolsLambda(SchoolDaoImpl schoolDaoImpl, RoomSQLiteQuery query) {
        // This two-argument form keeps the query alive between calls, for callers that run the
        // lambda again and again.
        this(schoolDaoImpl, query, false);
    }

    public ObserveSchoolsLambda(SchoolDaoImpl schoolDaoImpl, RoomSQLiteQuery query, boolean releaseAfterCall) {
        this.dao = schoolDaoImpl;
        this.query = query;
        this.releaseAfterCall = releaseAfterCall;
    }

    @Override
    public final List<OrganizationWithRelations> call() {
        // The transaction keeps the schools read and the reads done by fetchSections together, so
        // no write lands between them.
        dao.db.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(dao.db, query, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int parentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "parent_id");
                int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                LongSparseArray<ArrayList<SectionWithFilters>> sections = new LongSparseArray<>();
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idIndex);
                    // Duplicate ids share a single list. For example, rows with ids 3, 5, 3 leave
                    // two keys, 3 and 5.
                    if (sections.get(id, null) == null) {
                        sections.put(id, new ArrayList<>());
                    }
                }
                // This rewinds to before the first row. Without it the second loop would find no
                // rows and return an empty list.
                cursor.moveToPosition(-1);
                // The second pass reads back whatever fetchSections left in each id's list.
                dao.fetchSections(sections);
                List<OrganizationWithRelations> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    SchoolEntity school = new SchoolEntity(cursor.getLong(idIndex),
                            cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex),
                            cursor.isNull(parentIdIndex) ? null : cursor.getLong(parentIdIndex),
                            cursor.getInt(positionIndex));
                    ArrayList<SectionWithFilters> schoolSections = sections.get(cursor.getLong(idIndex), null);
                    // A school whose id has no entry gets an empty list, so
                    // OrganizationWithRelations never receives null.
                    if (schoolSections == null) {
                        schoolSections = new ArrayList<>();
                    }
                    result.add(new OrganizationWithRelations(school, schoolSections));
                }
                // This is reached only if every row was mapped; an exception skips it, and
                // endTransaction then rolls back.
                dao.db.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
            }
        } finally {
            dao.db.endTransaction();
            if (releaseAfterCall) {
                query.release();
            }
        }
    }

    @Override
    protected final void finalize() {
        // A query that was already released after its call is not released a second time here.
        if (!releaseAfterCall) {
            query.release();
        }
    }
}
