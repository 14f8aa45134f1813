package com.bytedance.i18n.ugc.history.room;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the ugc_edit_history table. Both calls run on Room's executors, off the
 * caller's thread.
 */
public final class EditHistoryDao_Impl implements EditHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EditHistoryEntity> __insertionAdapterOfEditHistoryEntity;

  public EditHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEditHistoryEntity = new EntityInsertionAdapter<EditHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ugc_edit_history` (`group_id`,`initial_state`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EditHistoryEntity value) {
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getInitialState());
      }
    };
  }

  @Override
  public Object insert(final EditHistoryEntity entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfEditHistoryEntity.insert(entity);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object queryState(final long gid, final Continuation<? super Integer> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT initial_state FROM ugc_edit_history WHERE group_id = ?", 1);
    _statement.bindLong(1, gid);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }
}
