/*
 * A Room database at schema version 1 with a single table, ugc_diy_watermark. Opening the database
 * creates the table or validates its columns and stores the identity hash. It then starts the
 * invalidation tracker that the DAO's LiveData relies on. watermarkDao lazily builds one shared
 * WatermarkDaoImpl, and clearAllTables empties the table and compacts the file.
 */
package com.bytedance.i18n.ugc.sticker.watermark;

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

public final class DiyWatermarkDb_Impl extends DiyWatermarkDb {
  /**
   * Volatile so the unsynchronized first read in watermarkDao sees a fully built DAO published by
   * another thread.
   */
  public volatile WatermarkDao _watermarkDao;

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to the Delegate is the schema version. The two hash strings after the delegate
    // are the identity hashes Room compares against the one stored in room_master_table when the
    // database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except id is NOT NULL, so an insert that binds NULL for file_path fails. id
        // AUTOINCREMENT lets SQLite assign ids when NULL is inserted for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ugc_diy_watermark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_path` TEXT NOT NULL, `owner_uid` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash of this schema, which Room reads on later opens to detect
        // a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc25cba6ba45d5002fb9f1cede28188f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ugc_diy_watermark`");
        // mCallbacks is null when no callbacks were registered. Otherwise each callback is told of
        // the destructive migration after the table is gone.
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
        // The database is stored before the tracker is initialized and callbacks run, so code
        // reached from those steps can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema: four NOT NULL columns, with id as primary key position 1, and no
        // foreign keys or indices. It is compared against what TableInfo.read finds in the file.
        final HashMap<String, TableInfo.Column> _columnsUgcDiyWatermark = new HashMap<String, TableInfo.Column>(4);
        _columnsUgcDiyWatermark.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUgcDiyWatermark.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsUgcDiyWatermark.put("owner_uid", new TableInfo.Column("owner_uid", "INTEGER", true, 0, null, 1));
        _columnsUgcDiyWatermark.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUgcDiyWatermark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUgcDiyWatermark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUgcDiyWatermark = new TableInfo("ugc_diy_watermark", _columnsUgcDiyWatermark, _foreignKeysUgcDiyWatermark, _indicesUgcDiyWatermark);
        final TableInfo _existingUgcDiyWatermark = TableInfo.read(_db, "ugc_diy_watermark");
        // On any mismatch, an invalid result carrying the expected and found descriptions is
        // returned, and Room fails the open with that message.
        if (!_infoUgcDiyWatermark.equals(_existingUgcDiyWatermark)) {
          return new RoomOpenHelper.ValidationResult(false, "ugc_diy_watermark(com.bytedance.i18n.ugc.sticker.watermark.DiyWatermarkEntity).\n"
                  + " Expected:\n" + _infoUgcDiyWatermark + "\n"
                  + " Found:\n" + _existingUgcDiyWatermark);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc25cba6ba45d5002fb9f1cede28188f", "1f36476cbd5177f094ebeb1a8719847f");
    // The Room callback is wired into the SQLite helper here, so creating or opening the file runs
    // the create, migrate and validate steps above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only ugc_diy_watermark is tracked, with no shadow or view tables. The DAO's LiveData
    // re-queries when this table changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ugc_diy_watermark");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, since the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ugc_diy_watermark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages back. VACUUM then
      // shrinks the file, but only if no outer transaction is still open, because SQLite refuses
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WatermarkDao.class, WatermarkDaoImpl.getConverters());
    return _typeConvertersMap;
  }

  @Override
  public WatermarkDao watermarkDao() {
    // Double-checked locking. The fast path returns without a lock once the DAO exists; the
    // recheck inside synchronized makes concurrent first calls create only one instance.
    if (_watermarkDao != null) {
      return _watermarkDao;
    } else {
      synchronized(this) {
        if(_watermarkDao == null) {
          _watermarkDao = new WatermarkDaoImpl(this);
        }
        return _watermarkDao;
      }
    }
  }
}
