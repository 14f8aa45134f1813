/*
 * Creates and opens the guide database, schema version 1, with two tables. It tracks changes to
 * those tables, clears them inside one transaction, and hands out a single DAO per database
 * instance. On first creation the schema is written along with a master row that holds the
 * identity hash; on every open the connection is stored and invalidation tracking starts.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.db;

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
 * The Room database of the posting guide: the tables GuideDaoImpl reads and writes.
 */
public final class UgcGuideTipDatabase_Impl extends UgcGuideTipDatabase {
  /**
   * Passed to the open helper twice, and also written into room_master_table when the tables are
   * created.
   */
  private static final String IDENTITY_HASH = "ugc_guide_tip_1";

  private volatile GuideDao _guideDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // group_id is the row key. The is_effect and is_topic flags and publish_time are stored as
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ugc_latest_publish` (`group_id` INTEGER PRIMARY KEY, `is_effect` INTEGER NOT NULL, `is_topic` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL)");
        // content_id is the primary key, so two tips with the same id cannot both be stored.
        // has_shown marks whether a tip has been shown, as an integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ugc_tip_notify` (`content_id` TEXT NOT NULL, `content_type` INTEGER NOT NULL, `object_id` TEXT NOT NULL, `forum_name` TEXT NOT NULL, `content_text` TEXT NOT NULL, `scenes` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `link` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `r_id` TEXT NOT NULL, `has_shown` INTEGER NOT NULL, PRIMARY KEY(`content_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps exactly one identity row, even if this step runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two data tables. room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `ugc_latest_publish`");
        _db.execSQL("DROP TABLE IF EXISTS `ugc_tip_notify`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection has to be stored before the tracker is set up. Without it, later queries
        // and invalidation have no database to use.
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
    // Uses the name and context from the configuration, with the Room callback above driving
    // create and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observes exactly the two data tables. There are no shadow tables or views, so both maps are
    // empty.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ugc_latest_publish", "ugc_tip_notify");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ugc_latest_publish`");
      _db.execSQL("DELETE FROM `ugc_tip_notify`");
      // If either delete throws, this line is skipped. endTransaction then rolls both deletes
      // back, so the tables are cleared together or not at all.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Declares the type converters GuideDaoImpl needs for GuideDao, keyed by the DAO class.
    _typeConvertersMap.put(GuideDao.class, GuideDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GuideDao getDao() {
    // The fast path reads the volatile field without locking. The check is repeated under the lock
    // so that two threads racing here still share one GuideDaoImpl.
    if (_guideDao != null) {
      return _guideDao;
    }
    synchronized (this) {
      if (_guideDao == null) {
        _guideDao = new GuideDaoImpl(this);
      }
      return _guideDao;
    }
  }
}
