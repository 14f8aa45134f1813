/*
 * Runs the watermark queries against ugc_diy_watermark through the RoomDatabase passed to the
 * constructor. Inserts and path deletes each run inside their own transaction. One-shot reads bind
 * a pooled RoomSQLiteQuery and release it after closing the cursor. The LiveData query keeps its
 * statement for its whole life and re-runs whenever the invalidation tracker reports a change to
 * the table.
 */
package com.bytedance.i18n.ugc.sticker.watermark;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class WatermarkDaoImpl implements WatermarkDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WatermarkRecord> __insertionAdapterOfWatermarkRecord;

  public final SharedSQLiteStatement __deleteOldestAdapter;

  public final SharedSQLiteStatement __deleteByPathAdapter;

  public WatermarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWatermarkRecord = new EntityInsertionAdapter<WatermarkRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next id; a record with id
        // 5 is stored as 5. OR ABORT makes a clash on an existing id fail the statement.
        return "INSERT OR ABORT INTO `ugc_diy_watermark` (`id`,`file_path`,`owner_uid`,`insert_time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatermarkRecord value) {
        stmt.bindLong(1, value.getId());
        // A null path binds NULL, which the NOT NULL column rejects, so the insert fails.
        if (value.getFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilePath());
        }
        stmt.bindLong(3, value.getUid());
        stmt.bindLong(4, value.getTimestamp());
      }
    };
    this.__deleteOldestAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ugc_diy_watermark WHERE file_path in (SELECT file_path FROM ugc_diy_watermark WHERE owner_uid = ? ORDER BY insert_time ASC LIMIT 1)";
        return _query;
      }
    };
    this.__deleteByPathAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ugc_diy_watermark WHERE file_path = ?";
        return _query;
      }
    };
  }

  @Override
  public int countByPath(String path) {
    final String _sql = "SELECT COUNT(file_path) FROM ugc_diy_watermark WHERE file_path = ?";
    // Taken from Room's query pool with one argument slot; released in finally after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds NULL, and file_path = NULL never matches, so the count is 0.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT yields one row even when nothing matches; the else branch is only a guard that also
      // gives 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long insert(WatermarkRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted record, the generated one when the record's id was 0. A
      // failed insert throws before setTransactionSuccessful, so endTransaction rolls back.
      final Long _result = __insertionAdapterOfWatermarkRecord.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPath(String path) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls and must be released in finally so the next call
    // can acquire it.
    final SupportSQLiteStatement _stmt = __deleteByPathAdapter.acquire();
    int _argIndex = 1;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      // Removes every row with this path, so duplicate entries for one file go together.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByPathAdapter.release(_stmt);
    }
  }

  @Override
  public String getOldestPathByUid(long id) {
    // Ascending insert_time with LIMIT 1 picks the owner's oldest entry; null is returned when the
    // owner has no rows.
    final String _sql = "SELECT file_path FROM ugc_diy_watermark WHERE owner_uid = ? ORDER BY insert_time ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<String>> observePathsByUid(long id) {
    // Newest first, because rows are ordered by insert_time descending.
    final String _sql = "SELECT file_path FROM ugc_diy_watermark WHERE owner_uid = ? ORDER BY insert_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The query runs off the main thread when the LiveData is active, and again each time
    // ugc_diy_watermark changes. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ugc_diy_watermark"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        return queryPaths();
      }

      // The statement is reused on every re-query, so it goes back to the pool only when this
      // callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }

      public List<String> queryPaths() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count, and each row contributes exactly one path.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  public static List<Class<?>> getConverters() {
    // No type converters are needed; the database's getRequiredTypeConverters reports this empty
    // list for WatermarkDao.
    return Collections.emptyList();
  }
}
