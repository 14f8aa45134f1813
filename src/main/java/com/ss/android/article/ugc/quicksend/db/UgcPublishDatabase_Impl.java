/*
 * Implements the Room database that keeps publish tasks in the single table publish_entity_new at
 * schema version 8. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens
 * and validates that table, and hands it to the configured SQLite helper factory; Room calls those
 * hooks as the file is opened or migrated. getPublishDao lazily builds one PublishDaoImpl2 bound
 * to this database and reuses it, and createInvalidationTracker tells Room which table to watch so
 * observed queries refresh after writes.
 */
package com.ss.android.article.ugc.quicksend.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UgcPublishDatabase_Impl extends UgcPublishDatabase {

    /**
     * Volatile so the unlocked null check in getPublishDao sees an instance fully written under
     * the lock.
     */
    public volatile PublishDaoBase publishDao;

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _map = new HashMap<>();
        // Declares the converters the DAO needs, taken from PublishDaoImpl2, so Room can check
        // they were supplied when the database was built.
        _map.put(PublishDaoBase.class, PublishDaoImpl2.getRequiredConverters());

        return _map;
    }

    @Override
    public PublishDaoBase getPublishDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // null check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (publishDao != null) {
            return publishDao;
        }

        synchronized (this) {
            if (publishDao == null) {
                publishDao = new PublishDaoImpl2(this);
            }
        }

        return publishDao;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so the tracker watches only publish_entity_new and notifies
        // its observers after writes.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);

        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "publish_entity_new");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed in the
        // configuration.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();

        try {
            // setTransactionSuccessful is reached only if the delete does not throw, so a failure
            // is rolled back when endTransaction runs.
            super.beginTransaction();
            db.execSQL("DELETE FROM `publish_entity_new`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when the delete fails; a full WAL checkpoint moves pending log pages into
            // the main file before space is reclaimed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this is skipped while an outer
            // transaction is still open on the connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list, so Room applies no auto-migrations here.
        return Arrays.asList();
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 8 is the schema version; the two strings after the delegate are the identity and
        // legacy hashes Room compares with the one stored in room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {

                @Override
                public void onPreMigrate(SupportSQLiteDatabase db) {
                    // Runs before any migration and removes Room's FTS sync triggers.
                    DBUtil.dropFtsSyncTriggers(db);
                }

                @Override
                public void createAllTables(SupportSQLiteDatabase db) {
                    // Nullability here must match onValidateSchema exactly; publish_info_json,
                    // state_id and tech_event_extra are the only columns without NOT NULL.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `publish_entity_new` (`entity_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `procedure_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `ugc_type` TEXT NOT NULL, `publish_info_json` TEXT, `upload_items` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `meta_json_string` TEXT NOT NULL, `publish_extra_json_string` TEXT NOT NULL, `state_id` INTEGER, `event_extra` TEXT NOT NULL, `tech_event_extra` TEXT, `status_code` INTEGER NOT NULL, `status_extra` TEXT NOT NULL, `int_extra` INTEGER NOT NULL)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    // Records the identity hash so later opens can check the on-disk schema;
                    // INSERT OR REPLACE keeps a single row.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ee8b36c1ab9ddc2c729cd65f80091f0')");
                }

                @Override
                public void dropAllTables(SupportSQLiteDatabase db) {
                    db.execSQL("DROP TABLE IF EXISTS `publish_entity_new`");
                    // After the drop, each registered callback is told a destructive migration
                    // happened; mCallbacks is null when none were added.
                    if (mCallbacks != null) {
                        int size = mCallbacks.size();
                        for (int i = 0; i < size; i++) {
                            mCallbacks.get(i).onDestructiveMigration(db);
                        }
                    }
                }

                @Override
                public void onCreate(SupportSQLiteDatabase db) {
                    if (mCallbacks != null) {
                        int size = mCallbacks.size();
                        for (int i = 0; i < size; i++) {
                            mCallbacks.get(i).onCreate(db);
                        }
                    }
                }

                @Override
                public void onOpen(SupportSQLiteDatabase db) {
                    // The connection is stored and invalidation tracking started before any
                    // callback's onOpen runs.
                    mDatabase = db;
                    internalInitInvalidationTracker(db);
                    if (mCallbacks != null) {
                        int size = mCallbacks.size();
                        for (int i = 0; i < size; i++) {
                            mCallbacks.get(i).onOpen(db);
                        }
                    }
                }

                @Override
                public void onPostMigrate(SupportSQLiteDatabase db) {
                }

                @Override
                public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                    // Describes the expected table; the capacity 15 equals its column count.
                    HashMap<String, TableInfo.Column> _columnsPublishEntityNew = new HashMap<>(15);

                    // Arguments are name, type, not-null flag, primary-key position (1 for
                    // entity_id, 0 elsewhere), default value and created-from source.
                    _columnsPublishEntityNew.put("entity_id", new TableInfo.Column(
                            "entity_id", "INTEGER", true, 1, null, 1));
                    _columnsPublishEntityNew.put("procedure_id", new TableInfo.Column(
                            "procedure_id", "TEXT", true, 0, null, 1));
                    _columnsPublishEntityNew.put("create_time", new TableInfo.Column(
                            "create_time", "INTEGER", true, 0, null, 1));
                    _columnsPublishEntityNew.put("ugc_type", new TableInfo.Column(
                            "ugc_type", "TEXT", true, 0, null, 1));
                    _columnsPublishEntityNew.put("publish_info_json", new TableInfo.Column(
                            "publish_info_json", "TEXT", false, 0, null, 1));
                    _columnsPublishEntityNew.put("upload_items", new TableInfo.Column(
                            "upload_items", "TEXT", true, 0, null, 1));
                    _columnsPublishEntityNew.put("mime_type", new TableInfo.Column(
                            "mime_type", "TEXT", true, 0, null, 1));
                    _columnsPublishEntityNew.put("meta_json_string", new TableInfo.Column(
                            "meta_json_string", "TEXT", true, 0, null, 1));
                    _columnsPublishEntityNew.put("publish_extra_json_string", new TableInfo.Column(
                            "publish_extra_json_string", "TEXT", true, 0, null, 1));
                    _columnsPublishEntityNew.put("state_id", new TableInfo.Column(
                            "state_id", "INTEGER", false, 0, null, 1));
                    _columnsPublishEntityNew.put("event_extra", new TableInfo.Column(
                            "event_extra", "TEXT", true, 0, null, 1));
                    _columnsPublishEntityNew.put("tech_event_extra", new TableInfo.Column(
                            "tech_event_extra", "TEXT", false, 0, null, 1));
                    _columnsPublishEntityNew.put("status_code", new TableInfo.Column(
                            "status_code", "INTEGER", true, 0, null, 1));
                    _columnsPublishEntityNew.put("status_extra", new TableInfo.Column(
                            "status_extra", "TEXT", true, 0, null, 1));
                    _columnsPublishEntityNew.put("int_extra", new TableInfo.Column(
                            "int_extra", "INTEGER", true, 0, null, 1));

                    // No foreign keys or indices, so the table on disk must have none for the
                    // comparison to pass.
                    HashSet<TableInfo.ForeignKey> _foreignKeysPublishEntityNew = new HashSet<>(0);
                    HashSet<TableInfo.Index> _indicesPublishEntityNew = new HashSet<>(0);
                    TableInfo _infoPublishEntityNew = new TableInfo(
                            "publish_entity_new", _columnsPublishEntityNew, _foreignKeysPublishEntityNew, _indicesPublishEntityNew);

                    // Any difference in a column's type, nullability or key position makes
                    // validation fail with a message listing both layouts.
                    TableInfo _existingPublishEntityNew = TableInfo.read(db, "publish_entity_new");
                    if (!_infoPublishEntityNew.equals(_existingPublishEntityNew)) {
                        return new RoomOpenHelper.ValidationResult(false, "publish_entity_new(com.ss.android.article.ugc.quicksend.bean.PublishEntity).\n" +
                                " Expected:\n" + _infoPublishEntityNew + "\n" + " Found:\n" + _existingPublishEntityNew);
                    }

                    return new RoomOpenHelper.ValidationResult(true, null);
                }

            }, "2ee8b36c1ab9ddc2c729cd65f80091f0", "fd1479b627b301637cf9075a962bfef3");

        // Combines the database file name from the configuration with the open callback; the
        // configured factory then builds the real helper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                    .name(config.name)
                    .callback(_openCallback)
                    .build();

        return config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    }

}
