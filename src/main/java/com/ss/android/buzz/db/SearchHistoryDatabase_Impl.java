/*
 * Builds the SQLite database behind SearchHistoryDatabase and hands out its DAO. createOpenHelper
 * gives Room a delegate that creates the search_history table and the master table on first open.
 * On each open, the delegate stores the database and starts invalidation tracking, which watches
 * that one table. searchHistoryDao lazily makes one DAO that every caller shares. clearAllTables
 * empties the table in a single transaction, and no auto-migrations or specs are declared.
 */
package com.ss.android.buzz.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with the search_history table, at schema version 1.
 */
public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase {

    /**
     * Volatile so that a DAO set under the lock in searchHistoryDao is seen by other threads that
     * read it without the lock.
     */
    public volatile SearchHistoryDao searchHistoryDao;

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _map = new HashMap<>();
        _map.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
        return _map;
    }

    @Override
    public SearchHistoryDao searchHistoryDao() {
        // Once the DAO is made, it is returned without locking; the second check under the lock
        // keeps two threads from each making one.
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        }
        synchronized (this) {
            if (searchHistoryDao == null) {
                searchHistoryDao = new SearchHistoryDaoImpl(this);
            }
        }
        return searchHistoryDao;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // There are no shadow tables or views, so only writes to search_history notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `search_history`");
            super.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful is not reached, as when the DELETE throws, ending the
            // transaction rolls the delete back.
            super.endTransaction();
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // text is the primary key, so each search string is stored once; create_time may
                // be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`text` TEXT NOT NULL, `create_time` INTEGER, PRIMARY KEY(`text`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'search_history_1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `search_history`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the invalidation tracker is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "search_history_1", "search_history_1");

        SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The app's configured factory makes the helper, which runs the callback's create and open
        // hooks against the file named config.name.
        return config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    }
}
