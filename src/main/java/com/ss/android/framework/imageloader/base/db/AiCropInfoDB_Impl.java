/*
 * Implements the Room database that holds a single table, ai_crop_info, which maps a text
 * delegate_key to four integer crop bounds. createOpenHelper builds a RoomOpenHelper delegate at
 * schema version 1 that creates, drops, opens and validates that table, then passes the delegate
 * to the configured SQLite helper factory. The invalidation tracker watches the same table,
 * clearAllTables empties it, and getAiCropDao lazily builds one shared DAO bound to this database.
 * The SQL in createAllTables and the expected TableInfo in onValidateSchema describe the same
 * columns, so a change to one needs the same change in the other.
 */
package com.ss.android.framework.imageloader.base.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bytedance.i18n.sdk.fresco.aicrop.AiCropDao;
import com.bytedance.i18n.sdk.fresco.aicrop.AiCropDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database backed by one table; every DAO call goes through the helper built in
 * createOpenHelper.
 */
public final class AiCropInfoDB_Impl extends AiCropInfoDB {
  /**
   * Volatile so that the unsynchronized first check in getAiCropDao sees a fully built DAO
   * published by another thread.
   */
  public volatile AiCropDao _aiCropDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1, and the identity strings passed after it must match
    // what createAllTables writes into room_master_table, because the helper compares the stored
    // identity on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types, NOT NULL flags and the single-column primary key here must agree
        // with the TableInfo built in onValidateSchema, or validation fails on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ai_crop_info` (`delegate_key` TEXT NOT NULL, `left` INTEGER NOT NULL, `top` INTEGER NOT NULL, `right` INTEGER NOT NULL, `bottom` INTEGER NOT NULL, PRIMARY KEY(`delegate_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f6de8b736838e298a3fcaaebdd68484')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ai_crop_info`");
        // After the table is dropped, registered callbacks are told about the destructive
        // migration; a null callback list is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts, so the tracker and the
        // callbacks below see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsAiCropInfo = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, type, not-null, primary-key position, default value and origin;
        // delegate_key is position 1 of the key, and 0 on the other columns marks them as outside
        // the key.
        _columnsAiCropInfo.put("delegate_key", new TableInfo.Column("delegate_key", "TEXT", true, 1, null, 1));
        _columnsAiCropInfo.put("left", new TableInfo.Column("left", "INTEGER", true, 0, null, 1));
        _columnsAiCropInfo.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, 1));
        _columnsAiCropInfo.put("right", new TableInfo.Column("right", "INTEGER", true, 0, null, 1));
        _columnsAiCropInfo.put("bottom", new TableInfo.Column("bottom", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAiCropInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAiCropInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAiCropInfo = new TableInfo("ai_crop_info", _columnsAiCropInfo, _foreignKeysAiCropInfo, _indicesAiCropInfo);
        final TableInfo _existingAiCropInfo = TableInfo.read(_db, "ai_crop_info");
        // TableInfo.read describes the table actually on disk; any difference is returned as a
        // failed result with both descriptions, and the helper then refuses to open the database.
        if (! _infoAiCropInfo.equals(_existingAiCropInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ai_crop_info(com.bytedance.i18n.sdk.fresco.aicrop.AiCropInfo).\n"
                  + " Expected:\n" + _infoAiCropInfo + "\n"
                  + " Found:\n" + _existingAiCropInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f6de8b736838e298a3fcaaebdd68484", "8650fd27832d85ee8771e2f6e84d6948");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ai_crop_info is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ai_crop_info");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming block on disk I/O, so this must not run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ai_crop_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends to reclaim space. VACUUM is
      // skipped while an outer transaction is still open, because SQLite cannot vacuum inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The schema has only version 1, so there are no automatic migrations to supply.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Reports which type converters the DAO needs, so Room can check that they were provided.
    _typeConvertersMap.put(AiCropDao.class, AiCropDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public AiCropDao getAiCropDao() {
    // Double-checked locking: the fast path reads the volatile field, and the synchronized block
    // re-checks it so that only one AiCropDaoImpl is ever created.
    if (_aiCropDao != null) {
      return _aiCropDao;
    } else {
      synchronized(this) {
        if(_aiCropDao == null) {
          _aiCropDao = new AiCropDaoImpl(this);
        }
        return _aiCropDao;
      }
    }
  }
}
