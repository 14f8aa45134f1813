/*
 * Stores publish entries as rows of the SQLite table publish_entity_new and reads them back as
 * PublishEntity objects, each built from a long id, an optional PublishItem and an optional
 * PublishStatus. The constructor builds five statement holders on the given RoomDatabase. insert,
 * update, delete and the two clear methods each run one of them inside a transaction of their own,
 * so a failure rolls back only that call. Reads bind a pooled RoomSQLiteQuery, map each cursor row
 * to an entity by column name, and rebuild the three list columns from strings through the shared
 * ListConverter. The two LiveData reads watch publish_entity_new, so writes to that table make
 * active observers run their query again.
 */
package com.ss.android.article.ugc.quicksend.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.ss.android.article.ugc.quicksend.model.ListConverter;
import com.ss.android.article.ugc.quicksend.model.PublishEntity;
import com.ss.android.article.ugc.quicksend.model.PublishItem;
import com.ss.android.article.ugc.quicksend.model.PublishStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each public method except getRequiredConverters overrides a PublishDaoBase member. All of them
 * share __db, converter and the statement holders built in the constructor, so the class keeps no
 * other state between calls.
 */
public final class PublishDaoImpl2 extends PublishDaoBase {
  /**
   * Database that every method uses for transactions, cursor queries and the invalidation tracker
   * behind the LiveData reads. Each adapter and shared statement below is bound to this same
   * instance.
   */
  public final RoomDatabase __db;

  /**
   * Holds the compiled INSERT for one entity. Its bind method fills parameters 1 to 15 in the same
   * order as the column list in its query.
   */
  public final EntityInsertionAdapter<PublishEntity> __insertionAdapterOfPublishEntity;

  // Converts the list columns to and from their stored string form.
  public final ListConverter converter = new ListConverter();

  /**
   * Holds the compiled DELETE. It reads only the entity id from the entity it is given, so the
   * rest of the object has no effect on which row is removed.
   */
  public final EntityDeletionOrUpdateAdapter<PublishEntity> __deletionAdapterOfPublishEntity;

  /**
   * Holds the compiled UPDATE. It rewrites all fifteen columns of the row whose entity_id matches
   * the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<PublishEntity> __updateAdapterOfPublishEntity;

  /**
   * Reusable statement that deletes every row whose status_code is exactly 7. It binds no
   * parameters, so one compiled copy can serve every call.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearFailed;

  /**
   * Reusable statement that empties publish_entity_new. It has no WHERE clause and no parameters.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * No SQL runs here. Each anonymous holder only says how to build and bind its statement, and
   * createQuery is called when the statement is first acquired on __db.
   */
  public PublishDaoImpl2(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPublishEntity = new EntityInsertionAdapter<PublishEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the parameter positions used in bind: entity_id is 1
        // and int_extra is 15. nullif(?, 0) stores an entity id of 0 as SQL NULL, so a caller
        // passing 0 lets the database choose the id, which insertAndReturnId then reports. OR
        // ABORT makes a constraint conflict, such as a duplicate entity_id, fail only this
        // statement with an exception.
        return "INSERT OR ABORT INTO `publish_entity_new` (`entity_id`,`procedure_id`,`create_time`,`ugc_type`,`publish_info_json`,`upload_items`,`mime_type`,`meta_json_string`,`publish_extra_json_string`,`state_id`,`event_extra`,`tech_event_extra`,`status_code`,`status_extra`,`int_extra`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PublishEntity value) {
        // The entity id is a primitive long and is always bound. Only the value 0 is turned into
        // NULL, by the query's nullif.
        stmt.bindLong(1, value.getEntityId());
        // Positions 2 to 12 all come from the nested PublishItem. A null item is stored as eleven
        // NULL columns instead of throwing.
        final PublishItem _tmpItem = value.getItem();
        if (_tmpItem != null) {
          if (_tmpItem.getProcedureId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpItem.getProcedureId());
          }
          // create_time is bound from a primitive long, so any present item leaves at least this
          // column non-null. The readers rely on that to tell a present item from an absent one.
          stmt.bindLong(3, _tmpItem.getCreateTime());
          if (_tmpItem.getUgcType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpItem.getUgcType());
          }
          if (_tmpItem.getPublishInfoJson() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpItem.getPublishInfoJson());
          }
          // The three list fields are stored as single strings made by converter.toJson. Whenever
          // the converter returns null, the column gets SQL NULL instead of a string.
          final String _tmp = converter.toJson(_tmpItem.getFilePaths());
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmp);
          }
          final String _tmp_1 = converter.toJson(_tmpItem.getMimeTypes());
          if (_tmp_1 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_1);
          }
          final String _tmp_2 = converter.toJson(_tmpItem.getMetaJsonStringList());
          if (_tmp_2 == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmp_2);
          }
          if (_tmpItem.getPublishExtraJson() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpItem.getPublishExtraJson());
          }
          // veStateId is a boxed Long. It is unboxed into bindLong only after the null check,
          // which keeps a missing state id from throwing.
          if (_tmpItem.getVeStateId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpItem.getVeStateId());
          }
          if (_tmpItem.getEventExtrasJson() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpItem.getEventExtrasJson());
          }
          if (_tmpItem.getExtraInfo() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpItem.getExtraInfo());
          }
        } else {
          // An absent item writes NULL to all eleven item columns. getAll, getById and the
          // LiveData reads turn exactly that all-NULL pattern back into a null item.
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        // Positions 13 to 15 come from the nested PublishStatus, with a null status stored as
        // three NULL columns.
        final PublishStatus _tmpStatus = value.getStatus();
        if (_tmpStatus != null) {
          // The status code and the int extra are primitives and are always bound when a status
          // exists. A stored status therefore never has all three columns NULL, which is how the
          // readers tell it apart from a missing one.
          stmt.bindLong(13, _tmpStatus.getStatusCode());
          if (_tmpStatus.getStringExtra() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpStatus.getStringExtra());
          }
          stmt.bindLong(15, _tmpStatus.getIntExtra());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    this.__deletionAdapterOfPublishEntity = new EntityDeletionOrUpdateAdapter<PublishEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by entity_id alone. Deleting an entity whose id is not in the table
        // changes nothing and raises no error.
        return "DELETE FROM `publish_entity_new` WHERE `entity_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PublishEntity value) {
        // Only the id is bound. Item and status contents are never read here.
        stmt.bindLong(1, value.getEntityId());
      }
    };
    this.__updateAdapterOfPublishEntity = new EntityDeletionOrUpdateAdapter<PublishEntity>(__db) {
      @Override
      public String createQuery() {
        // entity_id appears both in SET and in WHERE, so this statement has 16 parameters. Both
        // are bound from the same id, which means the key never changes through update. OR ABORT
        // makes a constraint conflict fail the statement.
        return "UPDATE OR ABORT `publish_entity_new` SET `entity_id` = ?,`procedure_id` = ?,`create_time` = ?,`ugc_type` = ?,`publish_info_json` = ?,`upload_items` = ?,`mime_type` = ?,`meta_json_string` = ?,`publish_extra_json_string` = ?,`state_id` = ?,`event_extra` = ?,`tech_event_extra` = ?,`status_code` = ?,`status_extra` = ?,`int_extra` = ? WHERE `entity_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, PublishEntity value) {
        // Positions 1 to 15 are bound exactly as the insert adapter binds them, including the NULL
        // patterns for an absent item or status. Any change to the column order must be made in
        // both adapters and in the readers' column names.
        stmt.bindLong(1, value.getEntityId());
        final PublishItem _tmpItem = value.getItem();
        if (_tmpItem != null) {
          if (_tmpItem.getProcedureId() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpItem.getProcedureId());
          }
          stmt.bindLong(3, _tmpItem.getCreateTime());
          if (_tmpItem.getUgcType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpItem.getUgcType());
          }
          if (_tmpItem.getPublishInfoJson() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpItem.getPublishInfoJson());
          }
          final String _tmp = converter.toJson(_tmpItem.getFilePaths());
          if (_tmp == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmp);
          }
          final String _tmp_1 = converter.toJson(_tmpItem.getMimeTypes());
          if (_tmp_1 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmp_1);
          }
          final String _tmp_2 = converter.toJson(_tmpItem.getMetaJsonStringList());
          if (_tmp_2 == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmp_2);
          }
          if (_tmpItem.getPublishExtraJson() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpItem.getPublishExtraJson());
          }
          if (_tmpItem.getVeStateId() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpItem.getVeStateId());
          }
          if (_tmpItem.getEventExtrasJson() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpItem.getEventExtrasJson());
          }
          if (_tmpItem.getExtraInfo() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpItem.getExtraInfo());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        final PublishStatus _tmpStatus = value.getStatus();
        if (_tmpStatus != null) {
          stmt.bindLong(13, _tmpStatus.getStatusCode());
          if (_tmpStatus.getStringExtra() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpStatus.getStringExtra());
          }
          stmt.bindLong(15, _tmpStatus.getIntExtra());
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // WHERE clause argument
        stmt.bindLong(16, value.getEntityId());
      }
    };
    this.__preparedStmtOfClearFailed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // IS behaves like = here because the literal 7 is never NULL. Rows whose status_code is
        // NULL, meaning they have no status, are kept.
        final String _query = "DELETE FROM publish_entity_new WHERE status_code is 7";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whatever its status. The id values handed out later are left to the
        // table's own rules.
        final String _query = "DELETE FROM publish_entity_new";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PublishEntity entity) {
    // Room check that fails fast if this blocking call is made inside a coroutine-based
    // transaction on __db. The same guard comes first in each write and read below.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction in the finally block rolls the insert
    // back.
    __db.beginTransaction();
    try {
      // Returns the row id the database reports for the new row. When the entity id was 0, nullif
      // made the column NULL, so this is where the caller learns the id that was assigned.
      final long _result = __insertionAdapterOfPublishEntity.insertAndReturnId(entity);
      // Marks the transaction for commit. Without this call, endTransaction would discard the
      // write even though no exception was thrown.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing it only if setTransactionSuccessful was reached.
      // It also lets the table's observers know the data may have changed.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PublishEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id, runs the DELETE and returns the affected row count, which is
      // discarded here. A missing row is therefore not reported to the caller.
      __deletionAdapterOfPublishEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PublishEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected row count from handle is discarded, so updating an entity whose id has no row
      // quietly changes nothing.
      __updateAdapterOfPublishEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearFailed() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after it
    // ends. This keeps other callers from rebinding or reusing it while the delete runs.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearFailed.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE. The number of rows removed is not returned, so a call with no matching
      // rows looks the same as one that deleted rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so the compiled statement goes back for reuse
      // even when the delete throws.
      __preparedStmtOfClearFailed.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as clearFailed, applied to the statement with no
    // WHERE clause.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public List<PublishEntity> getAll() {
    final String _sql = "SELECT * FROM publish_entity_new";
    // The second argument is the number of bind parameters. This query has none, so the pooled
    // query object needs no binding before it is run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on __db without copying the cursor and without a cancellation signal. The
    // cursor stays open until the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, not assumed from SELECT *. A
      // column missing from the table makes the lookup throw instead of reading the wrong column.
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedure_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUgcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ugc_type");
      final int _cursorIndexOfPublishInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_info_json");
      // Some field names differ from their column names: file paths live in upload_items,
      // veStateId in state_id and extraInfo in tech_event_extra. The names here must stay in step
      // with both adapters' queries.
      final int _cursorIndexOfFilePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_items");
      final int _cursorIndexOfMimeTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfMetaJsonStringList = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_json_string");
      final int _cursorIndexOfPublishExtraJson = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_extra_json_string");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfEventExtrasJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_extra");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_event_extra");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      // The list is sized to the cursor's row count. An empty table returns an empty list, never
      // null.
      final List<PublishEntity> _result = new ArrayList<PublishEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PublishEntity _item;
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final PublishItem _tmpItem;
        // The item is left null only when all eleven item columns are NULL, which is the pattern
        // the adapters write for an absent item. If even one column has a value, a PublishItem is
        // built and its other NULL columns become null fields.
        if (_cursor.isNull(_cursorIndexOfProcedureId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUgcType) && _cursor.isNull(_cursorIndexOfPublishInfoJson) && _cursor.isNull(_cursorIndexOfFilePaths) && _cursor.isNull(_cursorIndexOfMimeTypes) && _cursor.isNull(_cursorIndexOfMetaJsonStringList) && _cursor.isNull(_cursorIndexOfPublishExtraJson) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfEventExtrasJson) && _cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpItem = null;
        } else {
          final String _tmpProcedureId;
          if (_cursor.isNull(_cursorIndexOfProcedureId)) {
            _tmpProcedureId = null;
          } else {
            _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
          }
          final long _tmpCreateTime;
          // create_time is read with getLong and no null check, so this field never comes back as
          // null. It is also not part of any NULL branch of its own.
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
          final String _tmpUgcType;
          if (_cursor.isNull(_cursorIndexOfUgcType)) {
            _tmpUgcType = null;
          } else {
            _tmpUgcType = _cursor.getString(_cursorIndexOfUgcType);
          }
          final String _tmpPublishInfoJson;
          if (_cursor.isNull(_cursorIndexOfPublishInfoJson)) {
            _tmpPublishInfoJson = null;
          } else {
            _tmpPublishInfoJson = _cursor.getString(_cursorIndexOfPublishInfoJson);
          }
          final List<String> _tmpFilePaths;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfFilePaths)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfFilePaths);
          }
          // The raw string, or null when the column is NULL, goes to converter.fromJson. What a
          // NULL column becomes in the list field is up to that converter.
          _tmpFilePaths = converter.fromJson(_tmp);
          final List<String> _tmpMimeTypes;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMimeTypes)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMimeTypes);
          }
          _tmpMimeTypes = converter.fromJson(_tmp_1);
          final List<String> _tmpMetaJsonStringList;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfMetaJsonStringList)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfMetaJsonStringList);
          }
          _tmpMetaJsonStringList = converter.fromJson(_tmp_2);
          final String _tmpPublishExtraJson;
          if (_cursor.isNull(_cursorIndexOfPublishExtraJson)) {
            _tmpPublishExtraJson = null;
          } else {
            _tmpPublishExtraJson = _cursor.getString(_cursorIndexOfPublishExtraJson);
          }
          final Long _tmpVeStateId;
          if (_cursor.isNull(_cursorIndexOfVeStateId)) {
            _tmpVeStateId = null;
          } else {
            // getLong fills a boxed Long here, so a NULL state_id stays null in the item instead
            // of turning into a number.
            _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
          }
          final String _tmpEventExtrasJson;
          if (_cursor.isNull(_cursorIndexOfEventExtrasJson)) {
            _tmpEventExtrasJson = null;
          } else {
            _tmpEventExtrasJson = _cursor.getString(_cursorIndexOfEventExtrasJson);
          }
          final String _tmpExtraInfo;
          if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
            _tmpExtraInfo = null;
          } else {
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
          }
          _tmpItem = new PublishItem(_tmpProcedureId,_tmpCreateTime,_tmpUgcType,_tmpPublishInfoJson,_tmpFilePaths,_tmpMimeTypes,_tmpMetaJsonStringList,_tmpPublishExtraJson,_tmpVeStateId,_tmpEventExtrasJson,_tmpExtraInfo);
        }
        final PublishStatus _tmpStatus;
        // As with the item, a null status needs all three status columns to be NULL. A row with
        // only status_code set still yields a PublishStatus, filled from whatever the other two
        // columns hold.
        if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra)) {
          _tmpStatus = null;
        } else {
          final int _tmpStatusCode;
          // status_code and int_extra are read as ints, although the adapters bind them with
          // bindLong. This matches the int fields of PublishStatus.
          _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
          final String _tmpStringExtra;
          if (_cursor.isNull(_cursorIndexOfStringExtra)) {
            _tmpStringExtra = null;
          } else {
            _tmpStringExtra = _cursor.getString(_cursorIndexOfStringExtra);
          }
          final int _tmpIntExtra;
          _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
          _tmpStatus = new PublishStatus(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra);
        }
        // The item and status are built first, then passed to the PublishEntity constructor
        // together with the id.
        _item = new PublishEntity(_tmpItem,_tmpEntityId,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query is handed back to Room's pool. Both happen even
      // if mapping a row throws, so the pooled query is never used again while still attached to
      // an open cursor.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PublishEntity getById(final long id) {
    // IS compares like = for the non-null id bound below. Because entity_id is matched directly,
    // this returns at most the row with that id.
    final String _sql = "SELECT * FROM publish_entity_new WHERE entity_id is ?";
    // One bind parameter is declared, so position 1 is the only one that gets bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound before the query runs. The query object is pooled, so every call binds its
    // own value here.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedure_id");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUgcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ugc_type");
      final int _cursorIndexOfPublishInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_info_json");
      final int _cursorIndexOfFilePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_items");
      final int _cursorIndexOfMimeTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfMetaJsonStringList = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_json_string");
      final int _cursorIndexOfPublishExtraJson = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_extra_json_string");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
      final int _cursorIndexOfEventExtrasJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_extra");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_event_extra");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final PublishEntity _result;
      // Only the first row is read. If no row has this id, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final PublishItem _tmpItem;
        if (_cursor.isNull(_cursorIndexOfProcedureId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUgcType) && _cursor.isNull(_cursorIndexOfPublishInfoJson) && _cursor.isNull(_cursorIndexOfFilePaths) && _cursor.isNull(_cursorIndexOfMimeTypes) && _cursor.isNull(_cursorIndexOfMetaJsonStringList) && _cursor.isNull(_cursorIndexOfPublishExtraJson) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfEventExtrasJson) && _cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpItem = null;
        } else {
          final String _tmpProcedureId;
          if (_cursor.isNull(_cursorIndexOfProcedureId)) {
            _tmpProcedureId = null;
          } else {
            _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
          }
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
          final String _tmpUgcType;
          if (_cursor.isNull(_cursorIndexOfUgcType)) {
            _tmpUgcType = null;
          } else {
            _tmpUgcType = _cursor.getString(_cursorIndexOfUgcType);
          }
          final String _tmpPublishInfoJson;
          if (_cursor.isNull(_cursorIndexOfPublishInfoJson)) {
            _tmpPublishInfoJson = null;
          } else {
            _tmpPublishInfoJson = _cursor.getString(_cursorIndexOfPublishInfoJson);
          }
          final List<String> _tmpFilePaths;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfFilePaths)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfFilePaths);
          }
          _tmpFilePaths = converter.fromJson(_tmp);
          final List<String> _tmpMimeTypes;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfMimeTypes)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfMimeTypes);
          }
          _tmpMimeTypes = converter.fromJson(_tmp_1);
          final List<String> _tmpMetaJsonStringList;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfMetaJsonStringList)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfMetaJsonStringList);
          }
          _tmpMetaJsonStringList = converter.fromJson(_tmp_2);
          final String _tmpPublishExtraJson;
          if (_cursor.isNull(_cursorIndexOfPublishExtraJson)) {
            _tmpPublishExtraJson = null;
          } else {
            _tmpPublishExtraJson = _cursor.getString(_cursorIndexOfPublishExtraJson);
          }
          final Long _tmpVeStateId;
          if (_cursor.isNull(_cursorIndexOfVeStateId)) {
            _tmpVeStateId = null;
          } else {
            _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
          }
          final String _tmpEventExtrasJson;
          if (_cursor.isNull(_cursorIndexOfEventExtrasJson)) {
            _tmpEventExtrasJson = null;
          } else {
            _tmpEventExtrasJson = _cursor.getString(_cursorIndexOfEventExtrasJson);
          }
          final String _tmpExtraInfo;
          if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
            _tmpExtraInfo = null;
          } else {
            _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
          }
          _tmpItem = new PublishItem(_tmpProcedureId,_tmpCreateTime,_tmpUgcType,_tmpPublishInfoJson,_tmpFilePaths,_tmpMimeTypes,_tmpMetaJsonStringList,_tmpPublishExtraJson,_tmpVeStateId,_tmpEventExtrasJson,_tmpExtraInfo);
        }
        final PublishStatus _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra)) {
          _tmpStatus = null;
        } else {
          final int _tmpStatusCode;
          _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
          final String _tmpStringExtra;
          if (_cursor.isNull(_cursorIndexOfStringExtra)) {
            _tmpStringExtra = null;
          } else {
            _tmpStringExtra = _cursor.getString(_cursorIndexOfStringExtra);
          }
          final int _tmpIntExtra;
          _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
          _tmpStatus = new PublishStatus(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra);
        }
        _result = new PublishEntity(_tmpItem,_tmpEntityId,_tmpStatus);
      } else {
        // No matching row gives a null result, so callers must handle null, for example after the
        // row has been deleted.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool only after the cursor is closed, as in getAll.
      _statement.release();
    }
  }

  @Override
  public LiveData<PublishEntity> getLiveById(final long id) {
    // Same SQL as getById, but the query is run later and again each time the table changes,
    // instead of once now.
    final String _sql = "SELECT * FROM publish_entity_new WHERE entity_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, when the LiveData is created. Every later run of the callable reuses
    // this binding, so the LiveData always follows the same id.
    _statement.bindLong(_argIndex, id);
    // The invalidation tracker runs call whenever publish_entity_new is reported as changed while
    // the LiveData has active observers. The false argument means the query is not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"publish_entity_new"}, false, new Callable<PublishEntity>() {
      // The query is released only once this callable is garbage collected.
      @Override
      public void finalize() {
        // The query object is kept for the whole life of the LiveData because each run of call
        // reuses it. It goes back to the pool only when this callable object is finalized.
        _statement.release();
      }

      @Override
      public PublishEntity call() throws Exception {
        // Each run opens a fresh cursor on the same bound query. The result is a single entity, or
        // null when the id is not in the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
          final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedure_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUgcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ugc_type");
          final int _cursorIndexOfPublishInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_info_json");
          final int _cursorIndexOfFilePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_items");
          final int _cursorIndexOfMimeTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfMetaJsonStringList = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_json_string");
          final int _cursorIndexOfPublishExtraJson = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_extra_json_string");
          final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
          final int _cursorIndexOfEventExtrasJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_extra");
          final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_event_extra");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
          final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
          final PublishEntity _result;
          // As in getById, only the first row is used, and an empty result gives the LiveData a
          // null value.
          if(_cursor.moveToFirst()) {
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final PublishItem _tmpItem;
            if (_cursor.isNull(_cursorIndexOfProcedureId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUgcType) && _cursor.isNull(_cursorIndexOfPublishInfoJson) && _cursor.isNull(_cursorIndexOfFilePaths) && _cursor.isNull(_cursorIndexOfMimeTypes) && _cursor.isNull(_cursorIndexOfMetaJsonStringList) && _cursor.isNull(_cursorIndexOfPublishExtraJson) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfEventExtrasJson) && _cursor.isNull(_cursorIndexOfExtraInfo)) {
              _tmpItem = null;
            } else {
              final String _tmpProcedureId;
              if (_cursor.isNull(_cursorIndexOfProcedureId)) {
                _tmpProcedureId = null;
              } else {
                _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
              }
              final long _tmpCreateTime;
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
              final String _tmpUgcType;
              if (_cursor.isNull(_cursorIndexOfUgcType)) {
                _tmpUgcType = null;
              } else {
                _tmpUgcType = _cursor.getString(_cursorIndexOfUgcType);
              }
              final String _tmpPublishInfoJson;
              if (_cursor.isNull(_cursorIndexOfPublishInfoJson)) {
                _tmpPublishInfoJson = null;
              } else {
                _tmpPublishInfoJson = _cursor.getString(_cursorIndexOfPublishInfoJson);
              }
              final List<String> _tmpFilePaths;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfFilePaths)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfFilePaths);
              }
              _tmpFilePaths = converter.fromJson(_tmp);
              final List<String> _tmpMimeTypes;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMimeTypes)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMimeTypes);
              }
              _tmpMimeTypes = converter.fromJson(_tmp_1);
              final List<String> _tmpMetaJsonStringList;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfMetaJsonStringList)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfMetaJsonStringList);
              }
              _tmpMetaJsonStringList = converter.fromJson(_tmp_2);
              final String _tmpPublishExtraJson;
              if (_cursor.isNull(_cursorIndexOfPublishExtraJson)) {
                _tmpPublishExtraJson = null;
              } else {
                _tmpPublishExtraJson = _cursor.getString(_cursorIndexOfPublishExtraJson);
              }
              final Long _tmpVeStateId;
              if (_cursor.isNull(_cursorIndexOfVeStateId)) {
                _tmpVeStateId = null;
              } else {
                _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
              }
              final String _tmpEventExtrasJson;
              if (_cursor.isNull(_cursorIndexOfEventExtrasJson)) {
                _tmpEventExtrasJson = null;
              } else {
                _tmpEventExtrasJson = _cursor.getString(_cursorIndexOfEventExtrasJson);
              }
              final String _tmpExtraInfo;
              if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
                _tmpExtraInfo = null;
              } else {
                _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
              }
              _tmpItem = new PublishItem(_tmpProcedureId,_tmpCreateTime,_tmpUgcType,_tmpPublishInfoJson,_tmpFilePaths,_tmpMimeTypes,_tmpMetaJsonStringList,_tmpPublishExtraJson,_tmpVeStateId,_tmpEventExtrasJson,_tmpExtraInfo);
            }
            final PublishStatus _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra)) {
              _tmpStatus = null;
            } else {
              final int _tmpStatusCode;
              _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
              final String _tmpStringExtra;
              if (_cursor.isNull(_cursorIndexOfStringExtra)) {
                _tmpStringExtra = null;
              } else {
                _tmpStringExtra = _cursor.getString(_cursorIndexOfStringExtra);
              }
              final int _tmpIntExtra;
              _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
              _tmpStatus = new PublishStatus(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra);
            }
            _result = new PublishEntity(_tmpItem,_tmpEntityId,_tmpStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query must stay usable for the next run and is
          // released in finalize instead.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public LiveData<List<PublishEntity>> getAllLive() {
    // Same unfiltered query as getAll, run again whenever publish_entity_new changes while the
    // LiveData is observed.
    final String _sql = "SELECT * FROM publish_entity_new";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // It watches the same single table as getLiveById, so any write to publish_entity_new,
    // including clearAll and clearFailed, triggers a full reload of the list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"publish_entity_new"}, false, new Callable<List<PublishEntity>>() {
      // The query is released only once this callable is garbage collected.
      @Override
      public void finalize() {
        // The query holds no bound arguments, but it is still held until finalization because call
        // reuses it on every run.
        _statement.release();
      }

      @Override
      public List<PublishEntity> call() throws Exception {
        // Each run reads the whole table again. Callers get a new list on every change, not an
        // updated copy of the old one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
          final int _cursorIndexOfProcedureId = CursorUtil.getColumnIndexOrThrow(_cursor, "procedure_id");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfUgcType = CursorUtil.getColumnIndexOrThrow(_cursor, "ugc_type");
          final int _cursorIndexOfPublishInfoJson = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_info_json");
          final int _cursorIndexOfFilePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_items");
          final int _cursorIndexOfMimeTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfMetaJsonStringList = CursorUtil.getColumnIndexOrThrow(_cursor, "meta_json_string");
          final int _cursorIndexOfPublishExtraJson = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_extra_json_string");
          final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "state_id");
          final int _cursorIndexOfEventExtrasJson = CursorUtil.getColumnIndexOrThrow(_cursor, "event_extra");
          final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "tech_event_extra");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "status_extra");
          final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
          // The list is sized to the row count, so an empty table gives observers an empty list,
          // not null.
          final List<PublishEntity> _result = new ArrayList<PublishEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PublishEntity _item;
            final long _tmpEntityId;
            _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
            final PublishItem _tmpItem;
            if (_cursor.isNull(_cursorIndexOfProcedureId) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfUgcType) && _cursor.isNull(_cursorIndexOfPublishInfoJson) && _cursor.isNull(_cursorIndexOfFilePaths) && _cursor.isNull(_cursorIndexOfMimeTypes) && _cursor.isNull(_cursorIndexOfMetaJsonStringList) && _cursor.isNull(_cursorIndexOfPublishExtraJson) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfEventExtrasJson) && _cursor.isNull(_cursorIndexOfExtraInfo)) {
              _tmpItem = null;
            } else {
              final String _tmpProcedureId;
              if (_cursor.isNull(_cursorIndexOfProcedureId)) {
                _tmpProcedureId = null;
              } else {
                _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId);
              }
              final long _tmpCreateTime;
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
              final String _tmpUgcType;
              if (_cursor.isNull(_cursorIndexOfUgcType)) {
                _tmpUgcType = null;
              } else {
                _tmpUgcType = _cursor.getString(_cursorIndexOfUgcType);
              }
              final String _tmpPublishInfoJson;
              if (_cursor.isNull(_cursorIndexOfPublishInfoJson)) {
                _tmpPublishInfoJson = null;
              } else {
                _tmpPublishInfoJson = _cursor.getString(_cursorIndexOfPublishInfoJson);
              }
              final List<String> _tmpFilePaths;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfFilePaths)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfFilePaths);
              }
              _tmpFilePaths = converter.fromJson(_tmp);
              final List<String> _tmpMimeTypes;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfMimeTypes)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMimeTypes);
              }
              _tmpMimeTypes = converter.fromJson(_tmp_1);
              final List<String> _tmpMetaJsonStringList;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfMetaJsonStringList)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfMetaJsonStringList);
              }
              _tmpMetaJsonStringList = converter.fromJson(_tmp_2);
              final String _tmpPublishExtraJson;
              if (_cursor.isNull(_cursorIndexOfPublishExtraJson)) {
                _tmpPublishExtraJson = null;
              } else {
                _tmpPublishExtraJson = _cursor.getString(_cursorIndexOfPublishExtraJson);
              }
              final Long _tmpVeStateId;
              if (_cursor.isNull(_cursorIndexOfVeStateId)) {
                _tmpVeStateId = null;
              } else {
                _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
              }
              final String _tmpEventExtrasJson;
              if (_cursor.isNull(_cursorIndexOfEventExtrasJson)) {
                _tmpEventExtrasJson = null;
              } else {
                _tmpEventExtrasJson = _cursor.getString(_cursorIndexOfEventExtrasJson);
              }
              final String _tmpExtraInfo;
              if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
                _tmpExtraInfo = null;
              } else {
                _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
              }
              _tmpItem = new PublishItem(_tmpProcedureId,_tmpCreateTime,_tmpUgcType,_tmpPublishInfoJson,_tmpFilePaths,_tmpMimeTypes,_tmpMetaJsonStringList,_tmpPublishExtraJson,_tmpVeStateId,_tmpEventExtrasJson,_tmpExtraInfo);
            }
            final PublishStatus _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra)) {
              _tmpStatus = null;
            } else {
              final int _tmpStatusCode;
              _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
              final String _tmpStringExtra;
              if (_cursor.isNull(_cursorIndexOfStringExtra)) {
                _tmpStringExtra = null;
              } else {
                _tmpStringExtra = _cursor.getString(_cursorIndexOfStringExtra);
              }
              final int _tmpIntExtra;
              _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
              _tmpStatus = new PublishStatus(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra);
            }
            // Each entity is built with the same rules as getAll. Observers therefore see the same
            // null item and null status cases.
            _item = new PublishEntity(_tmpItem,_tmpEntityId,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, whether mapping succeeded or threw. The query
          // object itself stays held for the next invalidation.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Returns an empty list, which declares that this class needs no type converters from the
   * database. ListConverter is instead created directly as the converter field and used by the
   * bind and read code.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
