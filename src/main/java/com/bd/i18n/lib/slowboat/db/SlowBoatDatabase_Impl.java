/*
 * Builds the slowboat_upload schema at version 1: task_entity holds upload tasks, file_entity
 * holds the upload state of each media_id, and the upload_item view left-joins each task to the
 * file row with its media id. One UploadDao is created lazily per database. The invalidation
 * tracker is told that the view depends on both tables, so observers of upload_item hear of writes
 * to either one.
 */
package com.bd.i18n.lib.slowboat.db;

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
 * Room database with task_entity, file_entity and the upload_item view that joins each task to the
 * file state of its media id, at schema version 1.
 */
public final class SlowBoatDatabase_Impl extends SlowBoatDatabase {

    /**
     * Volatile, so that a DAO published under the lock is seen fully built by threads that read it
     * without the lock.
     */
    public volatile UploadDao uploadDao;

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _map = new HashMap<>();
        _map.put(UploadDao.class, UploadDaoImpl.getRequiredConverters());
        return _map;
    }

    @Override
    public UploadDao uploadDao() {
        if (uploadDao != null) {
            return uploadDao;
        }
        // This is double-checked locking: the null check again under the lock stops two threads
        // that both missed the fast path from each building a DAO.
        synchronized (this) {
            if (uploadDao == null) {
                uploadDao = new UploadDaoImpl(this);
            }
        }
        return uploadDao;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        // The view name is mapped to its base tables. As a result, a write to task_entity or
        // file_entity invalidates LiveData queries on upload_item, such as
        // observeUploadItemByTaskId.
        HashMap<String, Set<String>> _viewTables = new HashMap<>(1);
        HashSet<String> _tables = new HashSet<>(2);
        _tables.add("task_entity");
        _tables.add("file_entity");
        _viewTables.put("upload_item", _tables);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "task_entity", "file_entity");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        // Both deletes share one transaction, so a failure in either one rolls both back, since
        // endTransaction is then reached without setTransactionSuccessful.
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `task_entity`");
            db.execSQL("DELETE FROM `file_entity`");
            super.setTransactionSuccessful();
        } finally {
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
                // task_media_id is not a foreign key, so a task may name a media id with no
                // file_entity row. In that case the left join in the view gives nulls for its file
                // columns. task_id is autoincremented and is what insertTaskAndGetId returns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `task_entity` (`channel` TEXT, `task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `mimeType` TEXT, `task_media_id` TEXT, `ve_state_id` INTEGER, `quick_pass_json` TEXT, `upload_extra_json_string` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `file_entity` (`media_id` TEXT NOT NULL, `upload_file_path` TEXT, `time_stamp` INTEGER NOT NULL, `status_code` INTEGER, `string_extra` TEXT, `int_extra` INTEGER, `tos_key` TEXT, PRIMARY KEY(`media_id`))");
                db.execSQL("CREATE VIEW IF NOT EXISTS `upload_item` AS SELECT * FROM task_entity LEFT JOIN file_entity ON task_entity.task_media_id = file_entity.media_id");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'slowboat_upload_1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The view is dropped before the tables it refers to.
                db.execSQL("DROP VIEW IF EXISTS `upload_item`");
                db.execSQL("DROP TABLE IF EXISTS `task_entity`");
                db.execSQL("DROP TABLE IF EXISTS `file_entity`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the tracker is set up on that same database.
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
        }, "slowboat_upload_1", "slowboat_upload_1");

        SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    }
}
