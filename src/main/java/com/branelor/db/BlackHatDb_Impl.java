/*
 * Builds the Room database by hand. createOpenHelper gives Room a RoomOpenHelper whose delegate
 * creates the six tables from CREATE_STATEMENTS and stamps IDENTITY_HASH into room_master_table.
 * On open, the delegate sets up the invalidation tracker and then runs the registered callbacks.
 * The tracker, dropAllTables and clearAllTables all walk the same TABLES list. Each DAO getter
 * builds its implementation lazily, once per database instance. No migrations or type converters
 * are declared, so the schema stays at version 1.
 */
package com.branelor.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.OrganizationDao;
import app.dao.ScheduleDao;
import app.dao.ScheduleDaoImpl;
import app.dao.SchoolDaoImpl;
import dao.SchoolAppDao;
import dao.SchoolAppDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written in the style of Room's generated database implementation (no annotation processor
 * runs in this build). The tables are the ones the DAOs read and write.
 */
public final class BlackHatDb_Impl extends BlackHatDb {
    /**
     * Each DAO is created on first request and then cached. The field is volatile so that the
     * getter's unlocked first read sees a fully built instance published by another thread.
     */
    private volatile OrganizationDao _organizationDao;

    private volatile SchoolAppDao _schoolAppDao;

    private volatile ScheduleDao _scheduleDao;

    /**
     * There is one statement per entity. The table names must match TABLES and the names the DAOs
     * query, because IF NOT EXISTS leaves any existing table of the same name untouched.
     */
    private static final String[] CREATE_STATEMENTS = {
        "CREATE TABLE IF NOT EXISTS `schools` (`id` INTEGER NOT NULL, `name` TEXT, `parent_id` INTEGER, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `section` (`id` INTEGER NOT NULL, `name` TEXT, `iconName` TEXT, `links` TEXT, `type` INTEGER NOT NULL, `features` TEXT, `schoolId` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `filters` (`id` INTEGER NOT NULL, `name` TEXT, `position` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `NotificationGroupEntity` (`id` INTEGER NOT NULL, `name` TEXT, `isChecked` INTEGER NOT NULL, `org_id` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `schedules` (`id` INTEGER NOT NULL, `name` TEXT, `is_active` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE IF NOT EXISTS `school_app_devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `school_id` TEXT, `mobile_device_id` TEXT, `fcm_token` TEXT NOT NULL, `notification_id` INTEGER, `is_registered` INTEGER NOT NULL, `is_enabled` INTEGER, `updated_by_source` INTEGER NOT NULL, `enrollment_token` TEXT, `label` TEXT)",
    };

    /**
     * This lists the same tables as CREATE_STATEMENTS, in the same order. A table left out here is
     * never observed by the invalidation tracker, dropped or cleared.
     */
    private static final String[] TABLES = {"schools", "section", "filters", "NotificationGroupEntity", "schedules", "school_app_devices"};

    private static final String IDENTITY_HASH = "b1ac4a7d0b5e4c2f9e7a3d1c6f8b2e40";

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The delegate's version 1 matches the @Database version. The identity hash is passed as
        // both the current and the legacy hash, so RoomOpenHelper accepts a file stamped by
        // createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                for (String statement : CREATE_STATEMENTS) {
                    db.execSQL(statement);
                }
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // RoomOpenHelper reads this stored hash back on later opens to confirm the file
                // already holds this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
                // This runs when Room rebuilds the schema destructively, and registered callbacks
                // are told only after every table is gone.
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set before any user callback runs, so
                // a callback's onOpen can already query and observe the tables.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // There are no shadow tables and no views, so change notifications cover only the plain
        // tables in TABLES.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless the builder allowed main-thread queries, because
        // deleting every row can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All the deletes share one transaction, so a failure part way leaves every table as
            // it was.
            super.beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The transaction ends even on failure, and then the write-ahead log is checkpointed.
            // VACUUM is skipped while an outer transaction is still open, because SQLite refuses
            // VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO maps to an empty list, meaning none of them needs a type converter supplied to
        // the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(OrganizationDao.class, Collections.emptyList());
        _typeConvertersMap.put(SchoolAppDao.class, Collections.emptyList());
        _typeConvertersMap.put(ScheduleDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public OrganizationDao organizationDao() {
        // This is double-checked locking: the unlocked read serves the common case, and the second
        // check under the lock stops two threads from each building a SchoolDaoImpl.
        if (_organizationDao != null) {
            return _organizationDao;
        } else {
            synchronized (this) {
                if (_organizationDao == null) {
                    _organizationDao = new SchoolDaoImpl(this);
                }
                return _organizationDao;
            }
        }
    }

    @Override
    public SchoolAppDao schoolAppDao() {
        if (_schoolAppDao != null) {
            return _schoolAppDao;
        } else {
            synchronized (this) {
                if (_schoolAppDao == null) {
                    _schoolAppDao = new SchoolAppDaoImpl(this);
                }
                return _schoolAppDao;
            }
        }
    }

    @Override
    public ScheduleDao scheduleDao() {
        if (_scheduleDao != null) {
            return _scheduleDao;
        } else {
            synchronized (this) {
                if (_scheduleDao == null) {
                    _scheduleDao = new ScheduleDaoImpl(this);
                }
                return _scheduleDao;
            }
        }
    }
}
