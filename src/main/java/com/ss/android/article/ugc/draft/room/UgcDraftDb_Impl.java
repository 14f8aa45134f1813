/*
 * The Room database of the draft box. createOpenHelper builds a version 1 callback that creates
 * ugc_drafts and Room's master table. onOpen attaches the invalidation tracker, which lets
 * DraftDaoImpl's live lists refresh. getDraftDao makes a single DraftDaoImpl lazily, and
 * clearAllTables empties the drafts inside a transaction.
 */
package com.ss.android.article.ugc.draft.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * The Room database of the draft box: the drafts table that DraftDaoImpl reads and writes.
 */
public final class UgcDraftDb_Impl extends UgcDraftDb {
  /**
   * This value is written to room_master_table and passed to RoomOpenHelper as both identity
   * hashes, to be compared with the stored value on open.
   */
  private static final String IDENTITY_HASH = "ugc_drafts_1";

  private volatile DraftDao _draftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so an old draft id
        // never names a newer draft.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ugc_drafts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `trace_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `draft_post` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // 42 is the fixed row id that Room uses for its master table entry.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ugc_drafts`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Without this the tracker would not watch ugc_drafts, and the live draft lists would not
        // refresh after writes.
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
        // Validation always passes, so an existing table is opened without any column checks.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // ugc_drafts is the only table observed.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ugc_drafts");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ugc_drafts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public DraftDao getDraftDao() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
    // DAO, and the lock keeps a second DAO from being made.
    if (_draftDao != null) {
      return _draftDao;
    }
    synchronized (this) {
      if (_draftDao == null) {
        _draftDao = new DraftDaoImpl(this);
      }
      return _draftDao;
    }
  }
}
