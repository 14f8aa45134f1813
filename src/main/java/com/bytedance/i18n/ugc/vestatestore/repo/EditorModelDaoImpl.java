/*
 * Carries out the DAO on the Room database with one insertion adapter, one update adapter and one
 * JSON converter. The converter turns each EditorDataModel into the row's text and back. Insert
 * and update each run in their own transaction. queryById reads the first matching row, or gives
 * null.
 */
package com.bytedance.i18n.ugc.vestatestore.repo;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class EditorModelDaoImpl implements EditorModelDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<EditorStoreEntry> __insertionAdapterOfEditorStoreEntry;

  public final EntityDeletionOrUpdateAdapter<EditorStoreEntry> __updateAdapterOfEditorStoreEntry;

  public final EditorDataJsonConverter __editorDataJsonConverter = new EditorDataJsonConverter();

  public EditorModelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEditorStoreEntry = new EntityInsertionAdapter<EditorStoreEntry>(__db) {
      @Override
      public String createQuery() {
        // An entryId of 0 becomes NULL, so SQLite assigns the next id.
        return "INSERT OR ABORT INTO `editor_store_entry` (`entryId`,`editorDataModel`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EditorStoreEntry value) {
        stmt.bindLong(1, value.getEntryId());
        // The model is stored as JSON text, and queryById reads it back through fromJson of the
        // same converter.
        stmt.bindString(2, __editorDataJsonConverter.toJson2(value.getEditorDataModel()));
      }
    };
    this.__updateAdapterOfEditorStoreEntry = new EntityDeletionOrUpdateAdapter<EditorStoreEntry>(__db) {
      @Override
      public String createQuery() {
        // entryId is set to its own value, and the row is matched by the same id. An entry whose
        // id has no row changes nothing.
        return "UPDATE OR ABORT `editor_store_entry` SET `entryId` = ?,`editorDataModel` = ? WHERE `entryId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EditorStoreEntry value) {
        stmt.bindLong(1, value.getEntryId());
        stmt.bindString(2, __editorDataJsonConverter.toJson2(value.getEditorDataModel()));
        stmt.bindLong(3, value.getEntryId());
      }
    };
  }

  @Override
  public Long insert(EditorStoreEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With OR ABORT, an entryId that already has a row makes the insert throw. The transaction
      // is then never marked successful, so endTransaction rolls it back.
      final Long _result = __insertionAdapterOfEditorStoreEntry.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EditorStoreEntry entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is not passed on, so a missing row goes
      // unnoticed.
      __updateAdapterOfEditorStoreEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public EditorStoreEntry queryById(long entryId) {
    final String _sql = "SELECT * FROM editor_store_entry WHERE entryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, entryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfEditorDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "editorDataModel");
      final EditorStoreEntry _result;
      // entryId is the primary key, so at most one row matches; no row gives null.
      if (_cursor.moveToFirst()) {
        _result = new EditorStoreEntry(_cursor.getLong(_cursorIndexOfEntryId),
            __editorDataJsonConverter.fromJson(_cursor.getString(_cursorIndexOfEditorDataModel)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to Room's shared pool, so it must not be touched after this.
      _statement.release();
    }
  }

  /**
   * No converter comes from Room's registry, because this DAO builds its EditorDataJsonConverter
   * itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
