/*
 * Stores and reads upload bookkeeping in SQLite through Room, using two tables: file_entity rows
 * keyed by media_id and task_entity rows keyed by task_id. It also reads upload_item, where each
 * row carries both a file part and a task part. Write adapters and clear statements are built once
 * in the constructor, and each one turns entity fields into positional arguments, including the
 * flattened FileExtra or TaskExtra columns. Each insert, update, delete and clear method runs
 * inside a transaction. Reads bind their argument to a pooled RoomSQLiteQuery, map cursor columns
 * back into entities, and close the cursor in a finally block. Two reads return LiveData that
 * reruns its query whenever upload_item is invalidated.
 */
package com.bd.i18n.lib.slowboat.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bd.i18n.lib.slowboat.db.entity.FileEntity;
import com.bd.i18n.lib.slowboat.db.entity.FileExtra;
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity;
import com.bd.i18n.lib.slowboat.db.entity.TaskExtra;
import com.bd.i18n.lib.slowboat.db.entity.TaskFileRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract queries of UploadDao against the RoomDatabase passed to the constructor.
 * Two methods, insertTask and updateTaskFlag, instead wrap the base class's own logic in a
 * transaction and return its result unchanged.
 */
@SuppressWarnings("unchecked")
public final class UploadDaoImpl extends UploadDao {
  /**
   * Database that every statement, cursor and transaction below goes through. The adapters and
   * shared statements are all bound to this same instance, so they cannot be reused with another
   * database.
   */
  public final RoomDatabase __db;

  /**
   * Inserts one file_entity row, and aborts if the row conflicts with a constraint. insertFile
   * reuses it on each call.
   */
  public final EntityInsertionAdapter<FileEntity> __insertionAdapterOfFileEntity;

  /**
   * Inserts or replaces one task_entity row. insertTaskAndGetId uses it to get back the row id of
   * the written row.
   */
  public final EntityInsertionAdapter<TaskEntity> __insertionAdapterOfTaskEntity;

  /**
   * Deletes the task_entity row whose task_id equals the entity's task id. deleteTask uses it.
   */
  public final EntityDeletionOrUpdateAdapter<TaskEntity> __deletionAdapterOfTaskEntity;

  /**
   * Deletes the file_entity row whose media_id equals the entity's media id. deleteFile uses it.
   */
  public final EntityDeletionOrUpdateAdapter<FileEntity> __deletionAdapterOfFileEntity;

  /**
   * Rewrites every column of the file_entity row found by media_id. updateFile uses it.
   */
  public final EntityDeletionOrUpdateAdapter<FileEntity> __updateAdapterOfFileEntity;

  /**
   * Rewrites every column of the task_entity row found by task_id, with ABORT on a constraint
   * conflict.
   */
  public final EntityDeletionOrUpdateAdapter<TaskEntity> __updateAdapterOfTaskEntity;

  /**
   * Reusable statement that empties file_entity. clearFileEntities acquires it and gives it back.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearFileEntities;

  /**
   * Reusable statement that empties task_entity. clearTaskEntities acquires it and gives it back.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearTaskEntities;

  /**
   * Builds each write adapter and shared statement against the given database. The SQL text of
   * each is fixed here, and its bind method fills the numbered placeholders of that exact text. A
   * column added to the table, or moved in the SQL, must therefore be changed in both places at
   * once.
   */
  public UploadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileEntity = new EntityInsertionAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 follow the column list in order. OR ABORT makes a row that breaks a
        // table constraint fail the statement and throw, instead of replacing the stored row.
        return "INSERT OR ABORT INTO `file_entity` (`media_id`,`upload_file_path`,`time_stamp`,`status_code`,`string_extra`,`int_extra`,`tos_key`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, FileEntity value) {
        // A null string is bound as SQL NULL, because bindString on Android rejects a null value.
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        if (value.getUploadFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUploadFilePath());
        }
        // time_stamp comes from a primitive long, so it is bound in every case and is never NULL
        // from this path.
        stmt.bindLong(3, value.getTimeStamp());
        // The FileExtra fields are stored flat in columns 4 to 7 of the same row, not in a table
        // of their own.
        final FileExtra _tmpFileExtra = value.getFileExtra();
        if (_tmpFileExtra != null) {
          // status_code and int_extra come from primitive ints, so they are NULL only when the
          // whole FileExtra is null.
          stmt.bindLong(4, _tmpFileExtra.getStatusCode());
          if (_tmpFileExtra.getStringExtra() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpFileExtra.getStringExtra());
          }
          stmt.bindLong(6, _tmpFileExtra.getIntExtra());
          if (_tmpFileExtra.getTosKey() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpFileExtra.getTosKey());
          }
        } else {
          // A null FileExtra writes NULL into all four of its columns. The readers below turn a
          // row whose four columns are all NULL back into a null FileExtra, so the null survives a
          // round trip.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    // The task adapters mirror the file ones, except that TaskExtra has six nullable fields and
    // the insert replaces on conflict.
    this.__insertionAdapterOfTaskEntity = new EntityInsertionAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Argument 2 goes through nullif(?, 0), so a task id of 0 is stored as NULL. If task_id is
        // the table's integer primary key, SQLite then picks the id itself: taskId 0 gets a new
        // id, while taskId 7 stores 7. OR REPLACE first deletes any stored row that conflicts with
        // the new one, so inserting a task whose id already exists overwrites that row.
        return "INSERT OR REPLACE INTO `task_entity` (`channel`,`task_id`,`path`,`mimeType`,`task_media_id`,`ve_state_id`,`quick_pass_json`,`upload_extra_json_string`) VALUES (?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, TaskEntity value) {
        if (value.getChannel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannel());
        }
        // Bound as a plain long. The SQL, not this code, turns 0 into NULL.
        stmt.bindLong(2, value.getTaskId());
        final TaskExtra _tmpTaskExtra = value.getTaskExtra();
        // TaskExtra is stored flat in columns 3 to 8. Each of its six fields is checked for null
        // on its own.
        if (_tmpTaskExtra != null) {
          if (_tmpTaskExtra.getPath() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpTaskExtra.getPath());
          }
          if (_tmpTaskExtra.getMimeType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTaskExtra.getMimeType());
          }
          if (_tmpTaskExtra.getTaskMediaId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTaskExtra.getTaskMediaId());
          }
          // ve_state_id is a boxed Long, so a missing value stays NULL rather than becoming 0.
          if (_tmpTaskExtra.getVeStateId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpTaskExtra.getVeStateId());
          }
          if (_tmpTaskExtra.getQuickPassJson() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTaskExtra.getQuickPassJson());
          }
          if (_tmpTaskExtra.getUploadExtraJsonString() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTaskExtra.getUploadExtraJsonString());
          }
        } else {
          // A null TaskExtra writes six NULLs, which the readers map back to a null TaskExtra.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
      }
    };
    // The delete adapters bind only the key column, so every other field of the entity passed in
    // is ignored.
    this.__deletionAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on task_id only. A task with no stored row deletes nothing and raises no error.
        return "DELETE FROM `task_entity` WHERE `task_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, TaskEntity value) {
        stmt.bindLong(1, value.getTaskId());
      }
    };
    // File deletion is keyed on media_id alone.
    this.__deletionAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // Uses =, and in SQL a comparison with NULL is never true. A file entity whose media id is
        // null therefore deletes no row, unlike the IS lookups used by the queries further down.
        return "DELETE FROM `file_entity` WHERE `media_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, FileEntity value) {
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
      }
    };
    // The update adapters bind the full row first and then the key once more for the WHERE clause.
    this.__updateAdapterOfFileEntity = new EntityDeletionOrUpdateAdapter<FileEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE argument is the same media id as the first SET value, so the row is found by
        // its current key and that key is written back unchanged. A file with no stored row
        // updates nothing. OR ABORT makes a constraint violation throw.
        return "UPDATE OR ABORT `file_entity` SET `media_id` = ?,`upload_file_path` = ?,`time_stamp` = ?,`status_code` = ?,`string_extra` = ?,`int_extra` = ?,`tos_key` = ? WHERE `media_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, FileEntity value) {
        if (value.getMediaId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMediaId());
        }
        if (value.getUploadFilePath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUploadFilePath());
        }
        stmt.bindLong(3, value.getTimeStamp());
        final FileExtra _tmpFileExtra = value.getFileExtra();
        if (_tmpFileExtra != null) {
          stmt.bindLong(4, _tmpFileExtra.getStatusCode());
          if (_tmpFileExtra.getStringExtra() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpFileExtra.getStringExtra());
          }
          stmt.bindLong(6, _tmpFileExtra.getIntExtra());
          if (_tmpFileExtra.getTosKey() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpFileExtra.getTosKey());
          }
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // Argument 8 feeds the WHERE clause. A null media id binds NULL, which = never matches, so
        // nothing is updated.
        if (value.getMediaId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMediaId());
        }
      }
    };
    // Task updates bind nine arguments: eight columns plus the task id for the WHERE clause.
    this.__updateAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
      @Override
      public String createQuery() {
        // task_id is both set and matched with the entity's own value (arguments 2 and 9). Unlike
        // the insert there is no nullif here, so a task id of 0 only updates a row actually stored
        // with id 0.
        return "UPDATE OR ABORT `task_entity` SET `channel` = ?,`task_id` = ?,`path` = ?,`mimeType` = ?,`task_media_id` = ?,`ve_state_id` = ?,`quick_pass_json` = ?,`upload_extra_json_string` = ? WHERE `task_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, TaskEntity value) {
        if (value.getChannel() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannel());
        }
        // Bound directly, with no mapping of 0 to NULL.
        stmt.bindLong(2, value.getTaskId());
        final TaskExtra _tmpTaskExtra = value.getTaskExtra();
        if (_tmpTaskExtra != null) {
          if (_tmpTaskExtra.getPath() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpTaskExtra.getPath());
          }
          if (_tmpTaskExtra.getMimeType() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpTaskExtra.getMimeType());
          }
          if (_tmpTaskExtra.getTaskMediaId() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpTaskExtra.getTaskMediaId());
          }
          if (_tmpTaskExtra.getVeStateId() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpTaskExtra.getVeStateId());
          }
          if (_tmpTaskExtra.getQuickPassJson() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpTaskExtra.getQuickPassJson());
          }
          if (_tmpTaskExtra.getUploadExtraJsonString() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpTaskExtra.getUploadExtraJsonString());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // The WHERE key is the same task id bound as argument 2, so the row keeps its id.
        stmt.bindLong(9, value.getTaskId());
      }
    };
    // Shared statements carry no arguments and are reused through acquire and release.
    this.__preparedStmtOfClearFileEntities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of file_entity is removed.
        final String _query = "DELETE FROM file_entity";
        return _query;
      }
    };
    this.__preparedStmtOfClearTaskEntities = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of task_entity is removed.
        final String _query = "DELETE FROM task_entity";
        return _query;
      }
    };
  }

  @Override
  public void clearFileEntities() {
    // This Room check rejects the blocking call when it is made from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // acquire lends out the shared statement. It must be matched by the release in the finally
    // block so the statement returns to the pool on every path, including when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearFileEntities.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, and that count is dropped here.
      // Clearing an already empty table is not an error.
      _stmt.executeUpdateDelete();
      // endTransaction commits only if this mark was reached. If the delete throws, the mark is
      // skipped and endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so it goes back to the pool whether the
      // delete committed or rolled back.
      __preparedStmtOfClearFileEntities.release(_stmt);
    }
  }

  @Override
  public void clearTaskEntities() {
    // Same sequence as clearFileEntities: check, acquire, delete inside a transaction, then end
    // the transaction and release.
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearTaskEntities.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is dropped. An empty task_entity is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTaskEntities.release(_stmt);
    }
  }

  // Runs the base implementation inside a transaction.
  @Override
  public long insertTask(TaskEntity task) {
    // Any DAO calls made by the base method join this transaction as nested ones. On Android, a
    // nested transaction that ends without being marked successful rolls back the whole outer
    // transaction, so the base logic commits all or nothing.
    __db.beginTransaction();
    try {
      // The base result is held and returned only after the transaction is marked successful. If
      // the base method throws, nothing is committed and the exception propagates.
      long _result = super.insertTask(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertTaskAndGetId(TaskEntity task) {
    // Same Room check as the other blocking writes: it is rejected inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the written row. When task_id is the
      // table's integer primary key, this equals the stored task id, including the id chosen for a
      // task passed in with id 0.
      long _result = __insertionAdapterOfTaskEntity.insertAndReturnId(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTask(TaskEntity task) {
    // A single-statement delete, still wrapped in a transaction so it commits as one unit and
    // rolls back if it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this entity and returns the affected row count, which is
      // dropped here. Deleting a task that is not stored changes nothing.
      __deletionAdapterOfTaskEntity.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFile(FileEntity file) {
    // Same check and transaction pattern as deleteTask.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the row breaks a constraint of file_entity, OR ABORT makes insert throw.
      // setTransactionSuccessful is then skipped, and the finally block rolls back.
      __insertionAdapterOfFileEntity.insert(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFile(FileEntity file) {
    // Same check and transaction pattern as the other writes.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by media_id. A null media id deletes nothing, because = never matches NULL.
      __deletionAdapterOfFileEntity.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFile(FileEntity entity) {
    // Same check and transaction pattern as the other writes.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The updated-row count is dropped, so a file whose media_id is not stored is silently left
      // unwritten.
      __updateAdapterOfFileEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base implementation inside a transaction.
  @Override
  public boolean updateTaskFlag(int taskId, boolean enable) {
    // As in insertTask, the base class decides what changing the flag does. This override only
    // supplies the transaction and returns the base boolean unchanged.
    __db.beginTransaction();
    try {
      // If the base method throws, the transaction ends without the success mark and its writes
      // roll back.
      boolean _result = super.updateTaskFlag(taskId, enable);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TaskEntity getTaskByTaskId(int taskId) {
    // IS behaves like = for a bound integer but also matches NULL. taskId is a primitive int, so
    // it is never NULL here.
    final String _sql = "SELECT * FROM task_entity WHERE task_id is ?";
    // Takes a query object from Room's shared pool, sized for one argument. The release in finally
    // returns it, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory first, and null means the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so the mapping does not depend on the column order
      // of SELECT *. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      final TaskEntity _result;
      // Only the first row is read. No matching row gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpChannel;
        if (_cursor.isNull(_cursorIndexOfChannel)) {
          _tmpChannel = null;
        } else {
          _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        }
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        final TaskExtra _tmpTaskExtra;
        // TaskExtra is left null only when all six of its columns are NULL, mirroring how the
        // insert binds a null TaskExtra. A TaskExtra whose fields were all null therefore comes
        // back as null, not as an empty object.
        if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
          _tmpTaskExtra = null;
        } else {
          final String _tmpPath;
          if (_cursor.isNull(_cursorIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
          }
          final String _tmpMimeType;
          if (_cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpMimeType = null;
          } else {
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          }
          final String _tmpTaskMediaId;
          if (_cursor.isNull(_cursorIndexOfTaskMediaId)) {
            _tmpTaskMediaId = null;
          } else {
            _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
          }
          final Long _tmpVeStateId;
          if (_cursor.isNull(_cursorIndexOfVeStateId)) {
            _tmpVeStateId = null;
          } else {
            // A non-null ve_state_id is read as a long and boxed, which keeps NULL distinct from
            // 0.
            _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
          }
          final String _tmpQuickPassJson;
          if (_cursor.isNull(_cursorIndexOfQuickPassJson)) {
            _tmpQuickPassJson = null;
          } else {
            _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
          }
          final String _tmpUploadExtraJsonString;
          if (_cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
            _tmpUploadExtraJsonString = null;
          } else {
            _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
          }
          _tmpTaskExtra = new TaskExtra(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
        }
        // TaskEntity takes channel, task id and extra, in that order.
        _result = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpTaskExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileEntity getFirstFileByMediaId(String mediaId) {
    // IS lets a null mediaId match rows whose media_id is NULL, which = would not. Rows are sorted
    // by status_code ascending and only the first is kept. For example, with stored status codes 3
    // and 1 for one media id, the row with 1 is returned. SQLite sorts NULL before any number, so
    // a row with a NULL status_code comes first.
    final String _sql = "SELECT * FROM file_entity WHERE media_id is ? ORDER BY status_code ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL, because bindString rejects null.
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfUploadFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_file_path");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "string_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final FileEntity _result;
      // Only the top row of the sorted result is mapped. No matching row gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpMediaId;
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _tmpMediaId = null;
        } else {
          _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        final String _tmpUploadFilePath;
        if (_cursor.isNull(_cursorIndexOfUploadFilePath)) {
          _tmpUploadFilePath = null;
        } else {
          _tmpUploadFilePath = _cursor.getString(_cursorIndexOfUploadFilePath);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final FileExtra _tmpFileExtra;
        // FileExtra is left null only when its four columns are all NULL. If any one of them is
        // set, each is read on its own.
        if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
          _tmpFileExtra = null;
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
          final String _tmpTosKey;
          if (_cursor.isNull(_cursorIndexOfTosKey)) {
            _tmpTosKey = null;
          } else {
            _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
          }
          _tmpFileExtra = new FileExtra(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra,_tmpTosKey);
        }
        // FileEntity takes media id, extra, path and time stamp, in that order, which differs from
        // the column order of the table.
        _result = new FileEntity(_tmpMediaId,_tmpFileExtra,_tmpUploadFilePath,_tmpTimeStamp);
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
  public FileEntity getFileByTosKey(String tosKey) {
    // Only rows whose status_code is 1 can match, and IS lets a null tosKey match a NULL tos_key.
    // There is no ORDER BY, so when several rows qualify, SQLite decides which one is returned.
    final String _sql = "SELECT * FROM file_entity where status_code is 1 and tos_key is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tosKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tosKey);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfUploadFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_file_path");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "string_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final FileEntity _result;
      // Only the first qualifying row is mapped. No match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpMediaId;
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _tmpMediaId = null;
        } else {
          _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        final String _tmpUploadFilePath;
        if (_cursor.isNull(_cursorIndexOfUploadFilePath)) {
          _tmpUploadFilePath = null;
        } else {
          _tmpUploadFilePath = _cursor.getString(_cursorIndexOfUploadFilePath);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final FileExtra _tmpFileExtra;
        if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
          _tmpFileExtra = null;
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
          final String _tmpTosKey;
          if (_cursor.isNull(_cursorIndexOfTosKey)) {
            _tmpTosKey = null;
          } else {
            _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
          }
          _tmpFileExtra = new FileExtra(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra,_tmpTosKey);
        }
        _result = new FileEntity(_tmpMediaId,_tmpFileExtra,_tmpUploadFilePath,_tmpTimeStamp);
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
  public FileEntity getFileByMediaId(String mediaId) {
    // Same mapping as getFirstFileByMediaId, but unordered. If several rows share the media id,
    // this query does not define which one comes back.
    final String _sql = "SELECT * FROM file_entity where media_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfUploadFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_file_path");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "string_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final FileEntity _result;
      // No row for this media id gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpMediaId;
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _tmpMediaId = null;
        } else {
          _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        final String _tmpUploadFilePath;
        if (_cursor.isNull(_cursorIndexOfUploadFilePath)) {
          _tmpUploadFilePath = null;
        } else {
          _tmpUploadFilePath = _cursor.getString(_cursorIndexOfUploadFilePath);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final FileExtra _tmpFileExtra;
        if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
          _tmpFileExtra = null;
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
          final String _tmpTosKey;
          if (_cursor.isNull(_cursorIndexOfTosKey)) {
            _tmpTosKey = null;
          } else {
            _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
          }
          _tmpFileExtra = new FileExtra(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra,_tmpTosKey);
        }
        _result = new FileEntity(_tmpMediaId,_tmpFileExtra,_tmpUploadFilePath,_tmpTimeStamp);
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
  public LiveData<List<TaskFileRecord>> observeAllUploadItems() {
    // Reads upload_item, whose rows hold both file and task columns. Rows are sorted by
    // status_code, so the list comes out with the lowest codes first.
    final String _sql = "SELECT * FROM upload_item ORDER BY status_code ASC";
    // Acquired once and kept for the life of the LiveData. It is released in finalize below rather
    // than after each run, because every invalidation reruns the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData registers upload_item with the invalidation tracker. While the LiveData is
    // active, each change to that table reruns the callable on a background executor and posts the
    // new list. false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_item"}, false, new Callable<List<TaskFileRecord>>() {
      @Override
      public List<TaskFileRecord> call() throws Exception {
        // Unlike the blocking reads, this callable does no suspending-transaction check. The
        // cursor is closed after each run, but the query itself is kept.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
          final int _cursorIndexOfUploadFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_file_path");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "string_extra");
          final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
          final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
          final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
          final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
          final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
          // Sized to the cursor's row count. An empty result gives an empty list, never null.
          final List<TaskFileRecord> _result = new ArrayList<TaskFileRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FileEntity _item;
            // The file part becomes null only when all seven file columns are NULL. A row without
            // file data thus gives a record whose file is null, while its task part may still be
            // filled.
            if (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfUploadFilePath) && _cursor.isNull(_cursorIndexOfTimeStamp) && _cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
              _item = null;
            } else {
              final String _tmpMediaId;
              if (_cursor.isNull(_cursorIndexOfMediaId)) {
                _tmpMediaId = null;
              } else {
                _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
              }
              final String _tmpUploadFilePath;
              if (_cursor.isNull(_cursorIndexOfUploadFilePath)) {
                _tmpUploadFilePath = null;
              } else {
                _tmpUploadFilePath = _cursor.getString(_cursorIndexOfUploadFilePath);
              }
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              final FileExtra _tmpFileExtra;
              if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
                _tmpFileExtra = null;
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
                final String _tmpTosKey;
                if (_cursor.isNull(_cursorIndexOfTosKey)) {
                  _tmpTosKey = null;
                } else {
                  _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
                }
                _tmpFileExtra = new FileExtra(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra,_tmpTosKey);
              }
              _item = new FileEntity(_tmpMediaId,_tmpFileExtra,_tmpUploadFilePath,_tmpTimeStamp);
            }
            final TaskEntity _item_1;
            // The task part follows the same rule across all eight task columns, including
            // task_id. Only when every one is NULL does the record's task become null.
            if (_cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
              _item_1 = null;
            } else {
              final String _tmpChannel;
              if (_cursor.isNull(_cursorIndexOfChannel)) {
                _tmpChannel = null;
              } else {
                _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
              }
              final int _tmpTaskId;
              // Reached only when at least one task column is set, so task_id is read even if it
              // alone is NULL.
              _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
              final TaskExtra _tmpTaskExtra;
              if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
                _tmpTaskExtra = null;
              } else {
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                  _tmpPath = null;
                } else {
                  _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                  _tmpMimeType = null;
                } else {
                  _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final String _tmpTaskMediaId;
                if (_cursor.isNull(_cursorIndexOfTaskMediaId)) {
                  _tmpTaskMediaId = null;
                } else {
                  _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
                }
                final Long _tmpVeStateId;
                if (_cursor.isNull(_cursorIndexOfVeStateId)) {
                  _tmpVeStateId = null;
                } else {
                  _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
                }
                final String _tmpQuickPassJson;
                if (_cursor.isNull(_cursorIndexOfQuickPassJson)) {
                  _tmpQuickPassJson = null;
                } else {
                  _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
                }
                final String _tmpUploadExtraJsonString;
                if (_cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
                  _tmpUploadExtraJsonString = null;
                } else {
                  _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
                }
                _tmpTaskExtra = new TaskExtra(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
              }
              _item_1 = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpTaskExtra);
            }
            // TaskFileRecord takes the task first and the file second, the reverse of the order
            // they were built in.
            _result.add(new TaskFileRecord(_item_1,_item));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the query to the pool when the garbage collector finalizes the callable. The
        // query therefore stays taken as long as the callable is reachable.
        _statement.release();
      }
    });
  }

  @Override
  public List<FileEntity> getAllFiles() {
    // Every file_entity row is returned, in no defined order.
    final String _sql = "SELECT * FROM file_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfUploadFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_file_path");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "string_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      // An empty table gives an empty list.
      final List<FileEntity> _result = new ArrayList<FileEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // A file_entity row always yields a FileEntity here. Unlike the upload_item reads, only
        // its FileExtra can be null.
        final FileEntity _item;
        final String _tmpMediaId;
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _tmpMediaId = null;
        } else {
          _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        final String _tmpUploadFilePath;
        if (_cursor.isNull(_cursorIndexOfUploadFilePath)) {
          _tmpUploadFilePath = null;
        } else {
          _tmpUploadFilePath = _cursor.getString(_cursorIndexOfUploadFilePath);
        }
        final long _tmpTimeStamp;
        _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
        final FileExtra _tmpFileExtra;
        if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
          _tmpFileExtra = null;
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
          final String _tmpTosKey;
          if (_cursor.isNull(_cursorIndexOfTosKey)) {
            _tmpTosKey = null;
          } else {
            _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
          }
          _tmpFileExtra = new FileExtra(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra,_tmpTosKey);
        }
        _item = new FileEntity(_tmpMediaId,_tmpFileExtra,_tmpUploadFilePath,_tmpTimeStamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskEntity> getTasksByTaskMediaId(String taskMediaId) {
    // IS lets a null taskMediaId select tasks whose task_media_id is NULL.
    final String _sql = "SELECT * FROM task_entity WHERE task_media_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskMediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskMediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      // No matching task gives an empty list.
      final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskEntity _item;
        final String _tmpChannel;
        if (_cursor.isNull(_cursorIndexOfChannel)) {
          _tmpChannel = null;
        } else {
          _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        }
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        final TaskExtra _tmpTaskExtra;
        // Same all-six-NULL rule as getTaskByTaskId decides whether TaskExtra is null.
        if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
          _tmpTaskExtra = null;
        } else {
          final String _tmpPath;
          if (_cursor.isNull(_cursorIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
          }
          final String _tmpMimeType;
          if (_cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpMimeType = null;
          } else {
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          }
          final String _tmpTaskMediaId;
          if (_cursor.isNull(_cursorIndexOfTaskMediaId)) {
            _tmpTaskMediaId = null;
          } else {
            _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
          }
          final Long _tmpVeStateId;
          if (_cursor.isNull(_cursorIndexOfVeStateId)) {
            _tmpVeStateId = null;
          } else {
            _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
          }
          final String _tmpQuickPassJson;
          if (_cursor.isNull(_cursorIndexOfQuickPassJson)) {
            _tmpQuickPassJson = null;
          } else {
            _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
          }
          final String _tmpUploadExtraJsonString;
          if (_cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
            _tmpUploadExtraJsonString = null;
          } else {
            _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
          }
          _tmpTaskExtra = new TaskExtra(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
        }
        _item = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpTaskExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TaskEntity getTaskByTaskMediaId(String taskMediaId) {
    // Same query as getTasksByTaskMediaId, but only the first row is mapped. With several matches
    // and no ORDER BY, this does not define which task comes back.
    final String _sql = "SELECT * FROM task_entity WHERE task_media_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskMediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskMediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      final TaskEntity _result;
      // No matching task gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpChannel;
        if (_cursor.isNull(_cursorIndexOfChannel)) {
          _tmpChannel = null;
        } else {
          _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        }
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        final TaskExtra _tmpTaskExtra;
        if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
          _tmpTaskExtra = null;
        } else {
          final String _tmpPath;
          if (_cursor.isNull(_cursorIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
          }
          final String _tmpMimeType;
          if (_cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpMimeType = null;
          } else {
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          }
          final String _tmpTaskMediaId;
          if (_cursor.isNull(_cursorIndexOfTaskMediaId)) {
            _tmpTaskMediaId = null;
          } else {
            _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
          }
          final Long _tmpVeStateId;
          if (_cursor.isNull(_cursorIndexOfVeStateId)) {
            _tmpVeStateId = null;
          } else {
            _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
          }
          final String _tmpQuickPassJson;
          if (_cursor.isNull(_cursorIndexOfQuickPassJson)) {
            _tmpQuickPassJson = null;
          } else {
            _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
          }
          final String _tmpUploadExtraJsonString;
          if (_cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
            _tmpUploadExtraJsonString = null;
          } else {
            _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
          }
          _tmpTaskExtra = new TaskExtra(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
        }
        _result = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpTaskExtra);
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
  public FileExtra getFileExtraByMediaId(String mediaId) {
    // Selects only the four FileExtra columns, in a fixed order. The fixed indexes 0 to 3 below
    // must stay in step with this column list.
    final String _sql = "SELECT string_extra,status_code,int_extra,tos_key FROM file_entity where media_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are hard-coded from the SELECT list instead of looked up by name: string_extra
      // is 0 and tos_key is 3.
      final int _cursorIndexOfStringExtra = 0;
      final int _cursorIndexOfStatusCode = 1;
      final int _cursorIndexOfIntExtra = 2;
      final int _cursorIndexOfTosKey = 3;
      final FileExtra _result;
      // Unlike the full-row reads, there is no all-NULL check. A matching row always gives a
      // non-null FileExtra, and null is returned only when no row matches.
      if(_cursor.moveToFirst()) {
        final int _tmpStatusCode;
        final String _tmpStringExtra;
        if (_cursor.isNull(_cursorIndexOfStringExtra)) {
          _tmpStringExtra = null;
        } else {
          _tmpStringExtra = _cursor.getString(_cursorIndexOfStringExtra);
        }
        // status_code and int_extra are read as primitive ints and are not checked for NULL.
        _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
        final int _tmpIntExtra;
        _tmpIntExtra = _cursor.getInt(_cursorIndexOfIntExtra);
        final String _tmpTosKey;
        if (_cursor.isNull(_cursorIndexOfTosKey)) {
          _tmpTosKey = null;
        } else {
          _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
        }
        // FileExtra takes status code, string extra, int extra and tos key, in that order.
        _result = new FileExtra(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra,_tmpTosKey);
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
  public LiveData<TaskFileRecord> observeUploadItemByTaskId(int taskId) {
    // A single row of upload_item is watched, picked by task id.
    final String _sql = "SELECT * FROM upload_item WHERE task_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once. Every rerun of the LiveData reuses this same task id.
    _statement.bindLong(_argIndex, taskId);
    // Reruns after each invalidation of upload_item and posts the record, or null when no row has
    // this task id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"upload_item"}, false, new Callable<TaskFileRecord>() {
      @Override
      public TaskFileRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
          final int _cursorIndexOfUploadFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_file_path");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
          final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
          final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "string_extra");
          final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
          final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
          final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
          final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
          final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
          final TaskFileRecord _result;
          // Only the first matching row is mapped.
          if(_cursor.moveToFirst()) {
            final FileEntity _item;
            // Same seven-column all-NULL rule as observeAllUploadItems decides whether the file
            // part is null.
            if (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfUploadFilePath) && _cursor.isNull(_cursorIndexOfTimeStamp) && _cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
              _item = null;
            } else {
              final String _tmpMediaId;
              if (_cursor.isNull(_cursorIndexOfMediaId)) {
                _tmpMediaId = null;
              } else {
                _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
              }
              final String _tmpUploadFilePath;
              if (_cursor.isNull(_cursorIndexOfUploadFilePath)) {
                _tmpUploadFilePath = null;
              } else {
                _tmpUploadFilePath = _cursor.getString(_cursorIndexOfUploadFilePath);
              }
              final long _tmpTimeStamp;
              _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
              final FileExtra _tmpFileExtra;
              if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
                _tmpFileExtra = null;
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
                final String _tmpTosKey;
                if (_cursor.isNull(_cursorIndexOfTosKey)) {
                  _tmpTosKey = null;
                } else {
                  _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
                }
                _tmpFileExtra = new FileExtra(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra,_tmpTosKey);
              }
              _item = new FileEntity(_tmpMediaId,_tmpFileExtra,_tmpUploadFilePath,_tmpTimeStamp);
            }
            final TaskEntity _item_1;
            if (_cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
              _item_1 = null;
            } else {
              final String _tmpChannel;
              if (_cursor.isNull(_cursorIndexOfChannel)) {
                _tmpChannel = null;
              } else {
                _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
              }
              final int _tmpTaskId;
              _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
              final TaskExtra _tmpTaskExtra;
              if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
                _tmpTaskExtra = null;
              } else {
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                  _tmpPath = null;
                } else {
                  _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                  _tmpMimeType = null;
                } else {
                  _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final String _tmpTaskMediaId;
                if (_cursor.isNull(_cursorIndexOfTaskMediaId)) {
                  _tmpTaskMediaId = null;
                } else {
                  _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
                }
                final Long _tmpVeStateId;
                if (_cursor.isNull(_cursorIndexOfVeStateId)) {
                  _tmpVeStateId = null;
                } else {
                  _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
                }
                final String _tmpQuickPassJson;
                if (_cursor.isNull(_cursorIndexOfQuickPassJson)) {
                  _tmpQuickPassJson = null;
                } else {
                  _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
                }
                final String _tmpUploadExtraJsonString;
                if (_cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
                  _tmpUploadExtraJsonString = null;
                } else {
                  _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
                }
                _tmpTaskExtra = new TaskExtra(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
              }
              _item_1 = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpTaskExtra);
            }
            // The task part comes first and the file part second, as in the list variant.
            _result = new TaskFileRecord(_item_1,_item);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query when the callable is finalized, as in observeAllUploadItems.
        _statement.release();
      }
    });
  }

  @Override
  public List<TaskFileRecord> getAllUploadItems() {
    // Blocking read of all upload_item rows, in no defined order, each mapped to a TaskFileRecord.
    final String _sql = "SELECT * FROM upload_item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfUploadFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_file_path");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "string_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      // An empty upload_item gives an empty list.
      final List<TaskFileRecord> _result = new ArrayList<TaskFileRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskFileRecord _item;
        final FileEntity _item_1;
        // A row whose seven file columns are all NULL yields a null file part.
        if (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfUploadFilePath) && _cursor.isNull(_cursorIndexOfTimeStamp) && _cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
          _item_1 = null;
        } else {
          final String _tmpMediaId;
          if (_cursor.isNull(_cursorIndexOfMediaId)) {
            _tmpMediaId = null;
          } else {
            _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
          }
          final String _tmpUploadFilePath;
          if (_cursor.isNull(_cursorIndexOfUploadFilePath)) {
            _tmpUploadFilePath = null;
          } else {
            _tmpUploadFilePath = _cursor.getString(_cursorIndexOfUploadFilePath);
          }
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          final FileExtra _tmpFileExtra;
          if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
            _tmpFileExtra = null;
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
            final String _tmpTosKey;
            if (_cursor.isNull(_cursorIndexOfTosKey)) {
              _tmpTosKey = null;
            } else {
              _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
            }
            _tmpFileExtra = new FileExtra(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra,_tmpTosKey);
          }
          _item_1 = new FileEntity(_tmpMediaId,_tmpFileExtra,_tmpUploadFilePath,_tmpTimeStamp);
        }
        final TaskEntity _item_2;
        // A row whose eight task columns are all NULL yields a null task part.
        if (_cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
          _item_2 = null;
        } else {
          final String _tmpChannel;
          if (_cursor.isNull(_cursorIndexOfChannel)) {
            _tmpChannel = null;
          } else {
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
          }
          final int _tmpTaskId;
          _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
          final TaskExtra _tmpTaskExtra;
          if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
            _tmpTaskExtra = null;
          } else {
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final String _tmpTaskMediaId;
            if (_cursor.isNull(_cursorIndexOfTaskMediaId)) {
              _tmpTaskMediaId = null;
            } else {
              _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
            }
            final Long _tmpVeStateId;
            if (_cursor.isNull(_cursorIndexOfVeStateId)) {
              _tmpVeStateId = null;
            } else {
              _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
            }
            final String _tmpQuickPassJson;
            if (_cursor.isNull(_cursorIndexOfQuickPassJson)) {
              _tmpQuickPassJson = null;
            } else {
              _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
            }
            final String _tmpUploadExtraJsonString;
            if (_cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
              _tmpUploadExtraJsonString = null;
            } else {
              _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
            }
            _tmpTaskExtra = new TaskExtra(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
          }
          _item_2 = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpTaskExtra);
        }
        // Task first, file second, matching the constructor's order.
        _item = new TaskFileRecord(_item_2,_item_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskFileRecord> getUploadItemsByMediaId(String mediaId) {
    // IS lets a null mediaId select rows whose media_id is NULL. Those rows can include ones where
    // the whole file part is NULL, and they come back with a null file.
    final String _sql = "SELECT * FROM upload_item WHERE media_id is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfUploadFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_file_path");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "time_stamp");
      final int _cursorIndexOfStatusCode = CursorUtil.getColumnIndexOrThrow(_cursor, "status_code");
      final int _cursorIndexOfStringExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "string_extra");
      final int _cursorIndexOfIntExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "int_extra");
      final int _cursorIndexOfTosKey = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_key");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfTaskMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_media_id");
      final int _cursorIndexOfVeStateId = CursorUtil.getColumnIndexOrThrow(_cursor, "ve_state_id");
      final int _cursorIndexOfQuickPassJson = CursorUtil.getColumnIndexOrThrow(_cursor, "quick_pass_json");
      final int _cursorIndexOfUploadExtraJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_extra_json_string");
      // No match gives an empty list.
      final List<TaskFileRecord> _result = new ArrayList<TaskFileRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskFileRecord _item;
        final FileEntity _item_1;
        // Same null rules for the file and task parts as getAllUploadItems.
        if (_cursor.isNull(_cursorIndexOfMediaId) && _cursor.isNull(_cursorIndexOfUploadFilePath) && _cursor.isNull(_cursorIndexOfTimeStamp) && _cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
          _item_1 = null;
        } else {
          final String _tmpMediaId;
          if (_cursor.isNull(_cursorIndexOfMediaId)) {
            _tmpMediaId = null;
          } else {
            _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
          }
          final String _tmpUploadFilePath;
          if (_cursor.isNull(_cursorIndexOfUploadFilePath)) {
            _tmpUploadFilePath = null;
          } else {
            _tmpUploadFilePath = _cursor.getString(_cursorIndexOfUploadFilePath);
          }
          final long _tmpTimeStamp;
          _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
          final FileExtra _tmpFileExtra;
          if (_cursor.isNull(_cursorIndexOfStatusCode) && _cursor.isNull(_cursorIndexOfStringExtra) && _cursor.isNull(_cursorIndexOfIntExtra) && _cursor.isNull(_cursorIndexOfTosKey)) {
            _tmpFileExtra = null;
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
            final String _tmpTosKey;
            if (_cursor.isNull(_cursorIndexOfTosKey)) {
              _tmpTosKey = null;
            } else {
              _tmpTosKey = _cursor.getString(_cursorIndexOfTosKey);
            }
            _tmpFileExtra = new FileExtra(_tmpStatusCode,_tmpStringExtra,_tmpIntExtra,_tmpTosKey);
          }
          _item_1 = new FileEntity(_tmpMediaId,_tmpFileExtra,_tmpUploadFilePath,_tmpTimeStamp);
        }
        final TaskEntity _item_2;
        if (_cursor.isNull(_cursorIndexOfChannel) && _cursor.isNull(_cursorIndexOfTaskId) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
          _item_2 = null;
        } else {
          final String _tmpChannel;
          if (_cursor.isNull(_cursorIndexOfChannel)) {
            _tmpChannel = null;
          } else {
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
          }
          final int _tmpTaskId;
          _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
          final TaskExtra _tmpTaskExtra;
          if (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMimeType) && _cursor.isNull(_cursorIndexOfTaskMediaId) && _cursor.isNull(_cursorIndexOfVeStateId) && _cursor.isNull(_cursorIndexOfQuickPassJson) && _cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
            _tmpTaskExtra = null;
          } else {
            final String _tmpPath;
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final String _tmpTaskMediaId;
            if (_cursor.isNull(_cursorIndexOfTaskMediaId)) {
              _tmpTaskMediaId = null;
            } else {
              _tmpTaskMediaId = _cursor.getString(_cursorIndexOfTaskMediaId);
            }
            final Long _tmpVeStateId;
            if (_cursor.isNull(_cursorIndexOfVeStateId)) {
              _tmpVeStateId = null;
            } else {
              _tmpVeStateId = _cursor.getLong(_cursorIndexOfVeStateId);
            }
            final String _tmpQuickPassJson;
            if (_cursor.isNull(_cursorIndexOfQuickPassJson)) {
              _tmpQuickPassJson = null;
            } else {
              _tmpQuickPassJson = _cursor.getString(_cursorIndexOfQuickPassJson);
            }
            final String _tmpUploadExtraJsonString;
            if (_cursor.isNull(_cursorIndexOfUploadExtraJsonString)) {
              _tmpUploadExtraJsonString = null;
            } else {
              _tmpUploadExtraJsonString = _cursor.getString(_cursorIndexOfUploadExtraJsonString);
            }
            _tmpTaskExtra = new TaskExtra(_tmpPath,_tmpMimeType,_tmpTaskMediaId,_tmpVeStateId,_tmpQuickPassJson,_tmpUploadExtraJsonString);
          }
          _item_2 = new TaskEntity(_tmpChannel,_tmpTaskId,_tmpTaskExtra);
        }
        // Each matching row yields one record, so two rows for the same media id give two records.
        _item = new TaskFileRecord(_item_2,_item_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, meaning this DAO declares no type converter classes it needs.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
