package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.c1_2;

import app.callbacks2.DatabaseConnection;
import app.callbacks2.MessagesThreadViewModel;
import app.callbacks2.RoomSqlQuery;
import app.callbacks2.Transactions;
import collection.LongSparseMap;
import com.branelor.db.BlackHatDb;
import common.VoidResult;
import coroutine.SuspendCallback;
import dbasync.RoomCalls;
import dbquery.CursorColumns;
import dbquery.QueryRunner;
import entities.FilterEntity;
import entities.SchoolEntity;
import entities.SectionEntity;
import entities.SectionWithFilters;
import sqlite.SqliteStatement;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for schools, sections and filters. Each statement is built once per instance and reused
 * across calls.
 */
public final class SchoolDaoImpl implements OrganizationDao {

    public final DatabaseConnection db;

    public final SectionsInsertAdapter sectionsInsertAdapter;

    public final FiltersInsertAdapter filtersInsertAdapter;

    public final SchoolsInsertAdapter schoolsInsertAdapter;

    public final CheckGroupStatement checkGroupStatement;

    public final UncheckGroupStatement uncheckGroupStatement;

    public final DeleteAllStatement deleteAllStatement;

    public SchoolDaoImpl(BlackHatDb blackHatDb) {
        this.db = blackHatDb;
        this.sectionsInsertAdapter = new SectionsInsertAdapter(blackHatDb);
        this.filtersInsertAdapter = new FiltersInsertAdapter(blackHatDb);
        this.schoolsInsertAdapter = new SchoolsInsertAdapter(blackHatDb);
        this.checkGroupStatement = new CheckGroupStatement(blackHatDb);
        this.uncheckGroupStatement = new UncheckGroupStatement(blackHatDb);
        this.deleteAllStatement = new DeleteAllStatement(blackHatDb);
    }

    @Override // app.dao.OrganizationDao
    public final kotlinx.coroutines.flow.g0_2 observeSchools() {
        RoomSqlQuery start = RoomSqlQuery.acquire(0, "select * from schools");
        // Sections and filters are listed as well as schools, so changes to those tables also
        // re-trigger the flow.
        String[] tableNames = {"filters", "section", "schools"};
        ObserveSchoolsLambda clientDismiss = new ObserveSchoolsLambda(this, start);

        return RoomCalls.createFlow(this.db, true, tableNames, clientDismiss);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertFilter(FilterEntity filterEntity, InsertSectionsContinuation continuation) {
        return RoomCalls.execute(this.db, new InsertFilterCallable(this, filterEntity), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertSchool(SchoolEntity schoolEntity, InsertSchoolsContinuation continuation) {
        return RoomCalls.execute(this.db, new InsertSchoolCallable(this, schoolEntity), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertSection(SectionEntity sectionEntity, InsertSectionsContinuation continuation) {
        return RoomCalls.execute(this.db, new InsertSectionCallable(this, sectionEntity), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertFilters(ArrayList arrayList, LoadSchoolsContinuation continuation) {
        return Transactions.withTransaction(this.db, new FiltersInsertLambda(this, arrayList), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object insertSections(List list, InsertSchoolsContinuation continuation) {
        return Transactions.withTransaction(this.db, new SectionsInsertLambda(this, list), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object loadAllSchools(InsertSchoolsContinuation continuation) {
        return RoomCalls.execute(this.db, new LoadAllSchoolsCallable(this), continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object loadSchools(LoadSchoolsContinuation loadSchoolsContinuation) {
        RoomSqlQuery start = RoomSqlQuery.acquire(0, "select * from schools");
        // Each call gets its own CancellationSignal, so cancelling one load does not affect
        // another.
        CancellationSignal cancellationSignal = new CancellationSignal();
        LoadSchoolsCallable clientDismiss = new LoadSchoolsCallable(this, start);
        return RoomCalls.executeQuery(this.db, true, cancellationSignal, clientDismiss, loadSchoolsContinuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object setGroupChecked(long id, SuspendCallback<? super VoidResult> continuation) {
        Callable callable = new Callable() {
                @Override
                public final Object call() {
                    SchoolDaoImpl schoolDaoImpl = SchoolDaoImpl.this;
                    MessagesThreadViewModel messagesThreadViewModel = schoolDaoImpl.checkGroupStatement;
                    // The statement is acquired and bound before the transaction opens. The
                    // finally block ends the transaction and then releases it, even if execute
                    // throws.
                    SqliteStatement acquire = messagesThreadViewModel.acquire();
                    acquire.bindLong(1, id);
                    DatabaseConnection blackHatDb = schoolDaoImpl.db;
                    blackHatDb.beginTransaction();
                    try {
                        acquire.execute();
                        blackHatDb.setTransactionSuccessful();
                        return VoidResult.INSTANCE;
                    } finally {
                        blackHatDb.endTransaction();
                        messagesThreadViewModel.release(acquire);
                    }
                }
            };
        return RoomCalls.execute(this.db, callable, continuation);
    }

    @Override // app.dao.OrganizationDao
    public final Object setGroupUnchecked(long id, SuspendCallback<? super VoidResult> continuation) {
        Callable callable = new Callable() {
                @Override
                public final Object call() {
                    SchoolDaoImpl schoolDaoImpl = SchoolDaoImpl.this;
                    MessagesThreadViewModel uncheckGroupStatement = schoolDaoImpl.uncheckGroupStatement;
                    // Same order as setGroupChecked: bind, transaction, then end and release in
                    // finally.
                    SqliteStatement acquire = uncheckGroupStatement.acquire();
                    acquire.bindLong(1, id);
                    DatabaseConnection blackHatDb = schoolDaoImpl.db;
                    blackHatDb.beginTransaction();
                    try {
                        acquire.execute();
                        blackHatDb.setTransactionSuccessful();
                        return VoidResult.INSTANCE;
                    } finally {
                        blackHatDb.endTransaction();
                        uncheckGroupStatement.release(acquire);
                    }
                }
            };
        return RoomCalls.execute(this.db, callable, continuation);
    }

    /**
     * Adds to each list in the map the filters whose sectionId equals that list's key. An empty
     * map runs no query.
     */
    public final void fetchFilters(LongSparseMap<ArrayList<FilterEntity>> longSparseArray) {
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of 999 to stay within SQLite's bind argument limit
        if (longSparseArray.size() > 999) {
            LongSparseMap<ArrayList<FilterEntity>> longSparseArray2 = new LongSparseMap<>(999);
            int size2 = longSparseArray.size();
            int index = 0;
            int count = 0;
            while (index < size2) {
                // The chunk holds the caller's own lists, so rows found for a chunk land in the
                // caller's map.
                longSparseArray2.put(longSparseArray.keyAt(index), longSparseArray.valueAt(index));
                index++;
                count++;
                // For example, 2,500 keys give recursive calls of 999 and 999, then 502 below.
                if (count == 999) {
                    fetchFilters(longSparseArray2);
                    longSparseArray2 = new LongSparseMap<>(999);
                    count = 0;
                }
            }
            if (count > 0) {
                fetchFilters(longSparseArray2);
                return;
            }
            return;
        }
        StringBuilder builder = c1_2.c("SELECT `id`,`name`,`position`,`sectionId` FROM `filters` WHERE `sectionId` IN (");
        int size3 = longSparseArray.size();
        // One ? is emitted per key, and the keys are bound to them in map order starting at 1.
        StringUtils.appendPlaceholders(size3, builder);
        builder.append(")");
        RoomSqlQuery start = RoomSqlQuery.acquire(size3 + 0, builder.toString());
        int argIndex = 1;
        for (int i = 0; i < longSparseArray.size(); i++) {
            start.bindLong(argIndex, longSparseArray.keyAt(i));
            argIndex++;
        }
        Cursor query = QueryRunner.query(this.db, start, false);
        try {
            int sectionIdIndex = CursorColumns.indexOf(query, "sectionId");
            // If the column is missing, nothing is filled; the cursor is still closed by finally.
            if (sectionIdIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                long sectionId = query.getLong(sectionIdIndex);
                ArrayList<FilterEntity> arrayList = longSparseArray.get(sectionId, null);
                if (arrayList != null) {
                    // Indexes follow the SELECT order id, name, position, sectionId. Only name may
                    // be null.
                    arrayList.add(new FilterEntity(query.getLong(0), query.isNull(1) ? null : query.getString(1), query.getInt(2), query.getLong(3)));
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Adds a SectionWithFilters to each school's list for every section whose schoolId is a key.
     * Each section's filters are loaded in a batched call.
     */
    public final void fetchSections(LongSparseMap<ArrayList<SectionWithFilters>> longSparseArray) {
        if (longSparseArray.isEmpty()) {
            return;
        }
        // Split large key sets into chunks of 999 to stay within SQLite's bind argument limit
        if (longSparseArray.size() > 999) {
            LongSparseMap<ArrayList<SectionWithFilters>> longSparseArray2 = new LongSparseMap<>(999);
            int size2 = longSparseArray.size();
            int index = 0;
            int count = 0;
            while (index < size2) {
                longSparseArray2.put(longSparseArray.keyAt(index), longSparseArray.valueAt(index));
                index++;
                count++;
                if (count == 999) {
                    fetchSections(longSparseArray2);
                    longSparseArray2 = new LongSparseMap<>(999);
                    count = 0;
                }
            }
            if (count > 0) {
                fetchSections(longSparseArray2);
                return;
            }
            return;
        }
        StringBuilder builder = c1_2.c("SELECT `id`,`name`,`iconName`,`links`,`type`,`features`,`schoolId`,`position` FROM `section` WHERE `schoolId` IN (");
        int size3 = longSparseArray.size();
        StringUtils.appendPlaceholders(size3, builder);
        builder.append(")");
        RoomSqlQuery start = RoomSqlQuery.acquire(size3 + 0, builder.toString());
        int argIndex = 1;
        for (int i = 0; i < longSparseArray.size(); i++) {
            start.bindLong(argIndex, longSparseArray.keyAt(i));
            argIndex++;
        }
        Cursor query = QueryRunner.query(this.db, start, true);
        try {
            int schoolIdIndex = CursorColumns.indexOf(query, "schoolId");
            if (schoolIdIndex == -1) {
                return;
            }
            LongSparseMap<ArrayList<FilterEntity>> longSparseArray3 = new LongSparseMap<>();
            // The first pass collects the distinct section ids in column 0. This lets fetchFilters
            // load every section's filters in one batched call rather than one query per row.
            while (query.moveToNext()) {
                long sectionId = query.getLong(0);
                if (longSparseArray3.get(sectionId, null) == null) {
                    longSparseArray3.put(sectionId, new ArrayList<>());
                }
            }
            // Rewinds to before the first row so the second pass walks every row again.
            query.moveToPosition(-1);
            fetchFilters(longSparseArray3);
            while (query.moveToNext()) {
                long schoolId = query.getLong(schoolIdIndex);
                ArrayList<SectionWithFilters> arrayList = longSparseArray.get(schoolId, null);
                if (arrayList != null) {
                    // A row with all eight columns null yields a null SectionEntity rather than
                    // one filled with defaults.
                    SectionEntity sectionEntity = (query.isNull(0) && query.isNull(1) && query.isNull(2) && query.isNull(3) && query.isNull(4) && query.isNull(5) && query.isNull(6) && query.isNull(7)) ? null : new SectionEntity(query.getLong(0), query.isNull(1) ? null : query.getString(1), query.isNull(2) ? null : query.getString(2), query.isNull(3) ? null : query.getString(3), query.getInt(4), query.isNull(5) ? null : query.getString(5), query.getLong(6), query.getInt(7));
                    ArrayList arrayList2 = longSparseArray3.get(query.getLong(0), null);
                    // A section with no filters gets an empty list, never null.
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
