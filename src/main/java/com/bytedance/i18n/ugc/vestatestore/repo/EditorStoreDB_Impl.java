/*
 * Opens the store's SQLite file at schema version 1. Creating it builds editor_store_entry and
 * room_master_table and records the identity hash. Each open checks the table's shape against the
 * expected columns. One EditorModelDaoImpl is built on first use and shared. The invalidation
 * tracker watches only editor_store_entry.
 */
package com.bytedance.i18n.ugc.vestatestore.repo;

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

/**
 * The Room database behind EditorStoreDB: one table, editor_store_entry, holding each editor
 * state as JSON. Room.databaseBuilder finds it by the _Impl name.
 */
public final class EditorStoreDB_Impl extends EditorStoreDB {
  /**
   * RoomOpenHelper compares this value with the hash stored in room_master_table when the file
   * opens, so it has to change whenever the schema does.
   */
  private static final String IDENTITY_HASH = "5d1c3f0e8a2b47a9b6e4c7d2f1a09e83";

  /**
   * volatile, so the unlocked read in getEditorStoreDao sees a fully built DAO.
   */
  public volatile EditorModelDao _editorModelDao;

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The schema version is 1, and no migrations are declared here.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps ids rising and never reuses the id of a deleted row. Together with
        // nullif(?, 0) on insert, every new entry gets a fresh id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `editor_store_entry` (`entryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `editorDataModel` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one hash row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the table loses every saved editor state, and the callbacks are told of it
        // through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `editor_store_entry`");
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
        // The database is stored before the invalidation tracker starts and before the callbacks
        // run, since both may use it.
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
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(2);
        // Marks entryId as a NOT NULL INTEGER in position 1 of the primary key; editorDataModel is
        // NOT NULL TEXT outside the key.
        _columns.put("entryId", new TableInfo.Column("entryId", "INTEGER", true, 1, null, 1));
        _columns.put("editorDataModel", new TableInfo.Column("editorDataModel", "TEXT", true, 0, null, 1));
        final TableInfo _info = new TableInfo("editor_store_entry", _columns,
            new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "editor_store_entry");
        // Any difference between the file's table and the expected columns marks the schema
        // invalid. The open then fails, with the expected and the found shapes in the message.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "editor_store_entry(com.bytedance.i18n.ugc.vestatestore.repo.EditorStoreEntry).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // A null config.name gives an in-memory database, which is lost when it closes.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "editor_store_entry");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread, because it writes the whole table.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `editor_store_entry`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint comes after the transaction ends, so the deletions reach the main file.
      // VACUUM runs only outside a transaction, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EditorModelDao.class, EditorModelDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public EditorModelDao getEditorStoreDao() {
    // Fast path without the lock; the locked branch checks again, so two threads racing here still
    // share one DAO.
    if (_editorModelDao != null) {
      return _editorModelDao;
    } else {
      synchronized(this) {
        if(_editorModelDao == null) {
          _editorModelDao = new EditorModelDaoImpl(this);
        }
        return _editorModelDao;
      }
    }
  }
}
