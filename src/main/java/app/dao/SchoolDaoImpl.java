/*
 * Implements the organization DAO on Room, turning each call into SQL run on one shared database.
 * Writes go through insertion adapters and shared statements built once in the constructor,
 * wrapped in CoroutinesRoom.execute or withTransaction so the caller suspends while the work runs.
 * Related rows are loaded in batches: fetchSections fills per-school section lists and, from the
 * section ids it reads, calls fetchFilters to fill per-section filter lists, both keyed by a
 * LongSparseArray whose lists are created before the call. observeOrganizations re-runs its query
 * whenever schools, sections or filters change.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;


import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.branelor.db.BlackHatDb;
import app.entity.FilterEntity;
import app.entity.SchoolEntity;
import app.entity.SectionEntity;
import app.entity.SectionWithFilters;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SchoolDaoImpl implements OrganizationDao {

    /**
     * Database every query, statement and transaction in this class runs against.
     */
    public final RoomDatabase db;

    /**
     * Insertion adapters used by the insert helpers; SectionsInsertLambda and FiltersInsertLambda
     * read them through these public fields inside their transactions.
     */
    public final SectionsInsertAdapter sectionsInsertAdapter;

    public final FiltersInsertAdapter filtersInsertAdapter;

    public final SchoolsInsertAdapter schoolsInsertAdapter;

    /**
     * Shared statements that set isChecked on one notification group; each call acquires, binds
     * and releases one so it is reused rather than recompiled.
     */
    public final SetGroupCheckedStatement checkGroupStatement;

    public final SetGroupUncheckedStatement uncheckGroupStatement;

    public final DeleteAllGroupsStatement deleteAllStatement;

    /**
     * Every adapter and statement is built here against the same database and kept for the life of
     * the DAO.
     */
    public SchoolDaoImpl(BlackHatDb blackHatDb) {
        this.db = blackHatDb;
        this.sectionsInsertAdapter = new SectionsInsertAdapter(blackHatDb);
        this.filtersInsertAdapter = new FiltersInsertAdapter(blackHatDb);
        this.schoolsInsertAdapter = new SchoolsInsertAdapter(blackHatDb);
        this.checkGroupStatement = new SetGroupCheckedStatement(blackHatDb);
        this.uncheckGroupStatement = new SetGroupUncheckedStatement(blackHatDb);
        this.deleteAllStatement = new DeleteAllGroupsStatement(blackHatDb);
    }

    @Override // app.dao.OrganizationDao
    public final Flow<List<OrganizationWithRelations>> observeOrganizations() {
        // The query has no placeholders, so it is acquired with zero bind slots.
        RoomSQLiteQuery start = RoomSQLiteQuery.acquire("select * from schools", 0);
        // A change to any of these three tables, not only schools, makes the flow re-run the
        // callable and emit a fresh list.
        String[] tableNames = {"filters", "section", "schools"};
        ObserveSchoolsLambda clientDismiss = new ObserveSchoolsLambda(this, start);

        // true runs each read inside a transaction, so one emission sees a single consistent state
        // of the database.
        return CoroutinesRoom.createFlow(this.db, true, tableNames, clientDismiss);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertFilter(FilterEntity filterEntity, Continuation<? super Unit> continuation) {
        // Single-row inserts suspend the caller while the callable runs; insertSchool and
        // insertSection follow the same path.
        return CoroutinesRoom.execute(this.db, true, new InsertFilterCallable(this, filterEntity), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertSchool(SchoolEntity schoolEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new InsertSchoolCallable(this, schoolEntity), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertSection(SectionEntity sectionEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new InsertSectionCallable(this, sectionEntity), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertFilters(ArrayList<FilterEntity> arrayList, Continuation<? super Unit> continuation) {
        // withTransaction makes the batch all-or-nothing: if one filter insert throws, none of the
        // list is kept; insertSections does the same for sections.
        return RoomDatabaseKt.withTransaction(this.db, new FiltersInsertLambda(this, arrayList), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertSections(List<SectionEntity> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.db, new SectionsInsertLambda(this, list), continuation);
    }

    public final Object loadAllSchools(Continuation<? super List<OrganizationWithRelations>> continuation) {
        return CoroutinesRoom.execute(this.db, true, new LoadAllSchoolsCallable(this), continuation);
    }

    public final Object loadSchools(Continuation<? super List<SchoolEntity>> loadSchoolsContinuation) {
        RoomSQLiteQuery start = RoomSQLiteQuery.acquire("select * from schools", 0);
        // The CancellationSignal lets Room abort the running query if the calling coroutine is
        // cancelled.
        CancellationSignal cancellationSignal = new CancellationSignal();
        LoadSchoolsCallable clientDismiss = new LoadSchoolsCallable(this, start);
        return CoroutinesRoom.execute(this.db, true, cancellationSignal, clientDismiss, loadSchoolsContinuation);
    }

    /**
     * Marks one notification group as checked by id; an id with no row updates nothing and raises
     * no error.
     */
    public final Object setGroupChecked(long id, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
                @Override
                public final Object call() {
                    SchoolDaoImpl schoolDaoImpl = SchoolDaoImpl.this;
                    SharedSQLiteStatement messagesThreadViewModel = schoolDaoImpl.checkGroupStatement;
                    // Acquired and bound before the transaction opens, and released in the finally
                    // after it ends, so the statement returns to the DAO even if execute throws.
                    SupportSQLiteStatement acquire = messagesThreadViewModel.acquire();
                    acquire.bindLong(1, id);
                    RoomDatabase blackHatDb = schoolDaoImpl.db;
                    blackHatDb.beginTransaction();
                    try {
                        acquire.execute();
                        // Marking success before returning makes endTransaction commit; if execute
                        // throws this line is skipped and the update is rolled back.
                        blackHatDb.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        blackHatDb.endTransaction();
                        messagesThreadViewModel.release(acquire);
                    }
                }
            };
        return CoroutinesRoom.execute(this.db, true, callable, continuation);
    }

    /**
     * Same sequence as setGroupChecked, using the statement that stores 0 instead of 1.
     */
    public final Object setGroupUnchecked(long id, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
                @Override
                public final Object call() {
                    SchoolDaoImpl schoolDaoImpl = SchoolDaoImpl.this;
                    SharedSQLiteStatement uncheckGroupStatement = schoolDaoImpl.uncheckGroupStatement;
                    SupportSQLiteStatement acquire = uncheckGroupStatement.acquire();
                    acquire.bindLong(1, id);
                    RoomDatabase blackHatDb = schoolDaoImpl.db;
                    blackHatDb.beginTransaction();
                    try {
                        acquire.execute();
                        blackHatDb.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        blackHatDb.endTransaction();
                        uncheckGroupStatement.release(acquire);
                    }
                }
            };
        return CoroutinesRoom.execute(this.db, true, callable, continuation);
    }

    /**
     * The id is handed to UpdateCallable together with SQL that has one placeholder for it.
     */
    @Override // app.dao.OrganizationDao
    public final Object deleteOrganization(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new UpdateCallable(this.db, "DELETE FROM schools WHERE id = ?", id), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object deleteSections(long schoolId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new UpdateCallable(this.db, "DELETE FROM section WHERE schoolId = ?", schoolId), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object clearSections(Continuation<? super Unit> continuation) {
        // The subquery has no ORDER BY, so only the sections of the one school row SQLite returns
        // first are deleted; with no schools the NULL comparison matches nothing. null is passed
        // because the SQL has no placeholder.
        return CoroutinesRoom.execute(this.db, true, new UpdateCallable(this.db, "DELETE FROM section WHERE schoolId = (SELECT id FROM schools LIMIT 1)", null), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object clearFilters(Continuation<? super Unit> continuation) {
        // Deletes only the filters of the single section the subquery returns; an empty section
        // table deletes nothing.
        return CoroutinesRoom.execute(this.db, true, new UpdateCallable(this.db, "DELETE FROM filters WHERE sectionId = (SELECT id FROM section LIMIT 1)", null), continuation);
    }

    /**
     * Appends to the lists already stored in the map every filter whose sectionId equals that
     * list's key; callers put one empty list per section id first, as fetchSections does, and
     * items already in a list stay.
     */
    public final void fetchFilters(LongSparseArray<ArrayList<FilterEntity>> longSparseArray) {
        // An empty map would build IN () with no placeholders, so it returns before touching the
        // database.
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of 999 to stay within SQLite's bind argument limit
        if (longSparseArray.size() > 999) {
            // Each chunk holds the same list objects as the input, so results added by the
            // recursive calls land in the caller's lists. For 2500 keys this sends chunks of 999
            // and 999, then the leftover 502 below.
            LongSparseArray<ArrayList<FilterEntity>> longSparseArray2 = new LongSparseArray<>(999);
            int size2 = longSparseArray.size();
            int index = 0;
            int count = 0;
            while (index < size2) {
                longSparseArray2.put(longSparseArray.keyAt(index), longSparseArray.valueAt(index));
                index++;
                count++;
                if (count == 999) {
                    fetchFilters(longSparseArray2);
                    longSparseArray2 = new LongSparseArray<>(999);
                    count = 0;
                }
            }
            // count is 0 only when the size is an exact multiple of 999, in which case the last
            // full chunk was already sent inside the loop.
            if (count > 0) {
                fetchFilters(longSparseArray2);
                return;
            }
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`name`,`position`,`sectionId` FROM `filters` WHERE `sectionId` IN (");
        int size3 = longSparseArray.size();
        // One placeholder per key, so three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(builder, size3);
        builder.append(")");
        RoomSQLiteQuery start = RoomSQLiteQuery.acquire(builder.toString(), size3 + 0);
        int argIndex = 1;
        // SQLite bind positions start at 1, so argIndex runs from 1 to size in the same order as
        // the placeholders and the map's keys.
        for (int i = 0; i < longSparseArray.size(); i++) {
            start.bindLong(argIndex, longSparseArray.keyAt(i));
            argIndex++;
        }
        Cursor query = DBUtil.query(this.db, start, false);
        try {
            int sectionIdIndex = CursorUtil.getColumnIndex(query, "sectionId");
            // Without a sectionId column no row can be matched to a list, so nothing is added; the
            // finally still closes the cursor.
            if (sectionIdIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                long sectionId = query.getLong(sectionIdIndex);
                // A row whose sectionId has no list in the map is skipped.
                ArrayList<FilterEntity> arrayList = longSparseArray.get(sectionId, null);
                if (arrayList != null) {
                    // Column positions 0 to 3 follow the SELECT list: id, name, position,
                    // sectionId; a NULL name stays null.
                    arrayList.add(new FilterEntity(query.getLong(0), query.isNull(1) ? null : query.getString(1), query.getInt(2), query.getLong(3)));
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Fills each school's list in the map with its sections, each paired with that section's
     * filters, which are loaded by one batched query rather than one per section.
     */
    public final void fetchSections(LongSparseArray<ArrayList<SectionWithFilters>> longSparseArray) {
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of 999 to stay within SQLite's bind argument limit
        if (longSparseArray.size() > 999) {
            LongSparseArray<ArrayList<SectionWithFilters>> longSparseArray2 = new LongSparseArray<>(999);
            int size2 = longSparseArray.size();
            int index = 0;
            int count = 0;
            while (index < size2) {
                longSparseArray2.put(longSparseArray.keyAt(index), longSparseArray.valueAt(index));
                index++;
                count++;
                if (count == 999) {
                    fetchSections(longSparseArray2);
                    longSparseArray2 = new LongSparseArray<>(999);
                    count = 0;
                }
            }
            if (count > 0) {
                fetchSections(longSparseArray2);
                return;
            }
            return;
        }
        StringBuilder builder = new StringBuilder("SELECT `id`,`name`,`iconName`,`links`,`type`,`features`,`schoolId`,`position` FROM `section` WHERE `schoolId` IN (");
        int size3 = longSparseArray.size();
        StringUtil.appendPlaceholders(builder, size3);
        builder.append(")");
        RoomSQLiteQuery start = RoomSQLiteQuery.acquire(builder.toString(), size3 + 0);
        int argIndex = 1;
        for (int i = 0; i < longSparseArray.size(); i++) {
            start.bindLong(argIndex, longSparseArray.keyAt(i));
            argIndex++;
        }
        Cursor query = DBUtil.query(this.db, start, true);
        try {
            int schoolIdIndex = CursorUtil.getColumnIndex(query, "schoolId");
            if (schoolIdIndex == -1) {
                return;
            }
            // Keys are the section ids found in the result, each starting with an empty list for
            // fetchFilters to fill.
            LongSparseArray<ArrayList<FilterEntity>> longSparseArray3 = new LongSparseArray<>();
            while (query.moveToNext()) {
                long sectionId = query.getLong(0);
                // A section id seen again keeps its existing list instead of being replaced by a
                // new empty one.
                if (longSparseArray3.get(sectionId, null) == null) {
                    longSparseArray3.put(sectionId, new ArrayList<>());
                }
            }
            // Rewinds to before the first row so the second loop walks every row again; without it
            // moveToNext would return false at once and no sections would be added.
            query.moveToPosition(-1);
            // Must run before the second pass, because the lists it fills are the ones attached to
            // each SectionWithFilters below.
            fetchFilters(longSparseArray3);
            while (query.moveToNext()) {
                long schoolId = query.getLong(schoolIdIndex);
                ArrayList<SectionWithFilters> arrayList = longSparseArray.get(schoolId, null);
                if (arrayList != null) {
                    // The entity is null only when all eight columns are NULL; positions follow
                    // the SELECT list, with type and position read as ints and the nullable text
                    // columns kept null.
                    SectionEntity sectionEntity = (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7)) ? null : new SectionEntity(query.getLong(0), query.isNull(1) ? null : query.getString(1), query.isNull(2) ? null : query.getString(2), query.isNull(3) ? null : query.getString(3), query.getInt(4), query.isNull(5) ? null : query.getString(5), query.getLong(6), query.getInt(7));
                    // Looked up by the section id in column 0; falls back to a new empty list if
                    // none was registered.
                    ArrayList arrayList2 = longSparseArray3.get(query.getLong(0), null);
                    if (arrayList2 == null) {
                        arrayList2 = new ArrayList();
                    }
                    arrayList.add(new SectionWithFilters(sectionEntity, arrayList2));
                }
            }
        } finally {
            query.close();
        }
    }
}
