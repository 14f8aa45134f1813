/*
 * Builds the SQLite storage for the edit history through Room's open hooks. At schema version 1 it
 * creates one table keyed by group id with a not-null integer state, plus Room's master table
 * holding the identity hash. When Room opens the file, the callback keeps the handle and starts
 * the invalidation tracker on that table, so observers hear of writes. The DAO is made once per
 * database on first request and shares it.
 */
package com.bytedance.i18n.ugc.history.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database of the edit history: the table EditHistoryDao_Impl reads and writes.
 */
public final class EditHistoryDb_Impl extends EditHistoryDb {
  /**
   * Passed to RoomOpenHelper as both the identity and legacy hash, and written into the master
   * table at creation; Room compares the stored value on open.
   */
  private static final String IDENTITY_HASH = "ugc_edit_history_1";

  private volatile EditHistoryDao _editHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ugc_edit_history` (`group_id` INTEGER NOT NULL, `initial_state` INTEGER NOT NULL, PRIMARY KEY(`group_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row, so running creation again only rewrites the
        // hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ugc_edit_history`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The tracker is set up on this open handle; without this step, table changes reach no
        // observers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ugc_edit_history");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread; endTransaction in the finally block rolls the delete
    // back unless it was marked successful.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ugc_edit_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(EditHistoryDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public EditHistoryDao getEditHistoryDao() {
    // The volatile read skips the lock once the DAO exists; the second null check under the lock
    // keeps two threads from each building one.
    if (_editHistoryDao != null) {
      return _editHistoryDao;
    }
    synchronized (this) {
      if (_editHistoryDao == null) {
        _editHistoryDao = new EditHistoryDao_Impl(this);
      }
      return _editHistoryDao;
    }
  }
}
