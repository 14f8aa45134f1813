/*
 * Stores and reads cells in the SQLite table cell_table through Room, and most operations are
 * scoped to one category and language pair. The constructor builds one insertion adapter and eight
 * reusable SharedSQLiteStatement objects. Each statement-based write method acquires its
 * statement, binds parameters, runs it in its own transaction and releases it in a finally block
 * so the next call can reuse it. Cell-returning reads build a RoomSQLiteQuery per call and copy
 * each cursor row into a Cell through one column-to-field mapping, repeated in each of them.
 * JsonObject and Item values cross into the table through the two converter fields, as text in
 * json_object and bytes in pb_item, while saveCells wraps the inherited routine in a single
 * transaction.
 */
package com.bytedance.i18n.android.jigsaw.engine.datasource.local.cell;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bytedance.i18n.helo.protobuf2.stream.Item;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the abstract CellRepository operations against cell_table. The read methods look
 * columns up by name and throw when one is absent, so the SQL text and column names here must stay
 * in step with the table's schema.
 */
@SuppressWarnings("unchecked")
public final class CellRepositoryImpl extends CellRepository {
  /**
   * Database that every statement and query runs against. Its beginTransaction,
   * setTransactionSuccessful and endTransaction calls bracket each write, so an exception thrown
   * mid-write rolls that write back.
   */
  public final RoomDatabase database;

  /**
   * Writes whole Cell rows. Because its SQL is INSERT OR REPLACE, a row that collides on a key is
   * replaced rather than rejected.
   */
  public final EntityInsertionAdapter<Cell> insertionAdapter;

  /**
   * Turns JsonObject values into the text stored in json_object on write, and back again on read.
   * A null from toJsonString is stored as SQL NULL.
   */
  public final JsonConverter jsonConverter = new JsonConverter();

  /**
   * Turns Item values into the bytes stored in pb_item, and back again on read. A null byte array
   * is stored as SQL NULL, and a NULL column reaches parseItem as null.
   */
  public final ItemConverter itemConverter = new ItemConverter();

  /**
   * Backs deleteCells. As with every statement field, it is acquired before binding and released
   * after use, and acquire compiles a fresh statement whenever this cached one is still held by
   * another caller.
   */
  public final SharedSQLiteStatement deleteCellsQuery;

  /**
   * Backs clearCells and removes every row of a category and language pair, whatever its flags.
   */
  public final SharedSQLiteStatement clearQuery;

  /**
   * Backs trimCells. A row's age is computed as the bound now minus its behot_time.
   */
  public final SharedSQLiteStatement trimQuery;

  /**
   * Backs updateCellJson. It matches on cell_id and cell_type together, so a row with the same
   * cell_id but another cell_type keeps its JSON.
   */
  public final SharedSQLiteStatement updateJsonQuery;

  /**
   * Backs removeCell. It matches on cell_id alone, so the row goes from every category and
   * language that holds that cell_id.
   */
  public final SharedSQLiteStatement removeQuery;

  /**
   * Backs deleteCell. It sets cell_impressed to 1 on every row with the given cell_id, across all
   * pairs.
   */
  public final SharedSQLiteStatement markImpressedQuery;

  /**
   * Backs updateCellItem, with the same cell_id plus cell_type match as updateJsonQuery, but it
   * writes pb_item.
   */
  public final SharedSQLiteStatement updateItemQuery;

  /**
   * Takes six positional values, and its SQL reuses the first two again by number.
   */
  public final SharedSQLiteStatement deleteOldestQuery;

  /**
   * Only stores the database and builds statement objects. No SQL is compiled here, because each
   * createQuery runs only when its statement is first acquired.
   */
  public CellRepositoryImpl(RoomDatabase __db) {
    this.database = __db;
    // Insertion adapter for Cell rows. bind runs once per Cell and overwrites all twelve
    // placeholders, so no value carries over from the previous row in a batch.
    this.insertionAdapter = new EntityInsertionAdapter<Cell>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 in id, so a Cell whose id is still 0 gets a key
        // chosen by the database. Any other id is written as given and, through OR REPLACE,
        // replaces a row that already holds it.
        return "INSERT OR REPLACE INTO `cell_table` (`id`,`list_type`,`category`,`language`,`behot_time`,`cell_impressed`,`cell_is_alternative`,`content_type`,`json_object`,`pb_item`,`cell_id`,`cell_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Cell value) {
        bindValues(stmt, value);
      }

      // Placeholder numbers follow the column list in createQuery: 1 is id, then list_type,
      // category, language, behot_time, cell_impressed, cell_is_alternative, content_type,
      // json_object, pb_item, cell_id and cell_type. The getters map onto them in that order, so
      // getTitle fills category, getUrl fills language, getScore fills behot_time and getTimestamp
      // fills cell_id.
      public void bindValues(androidx.sqlite.db.SupportSQLiteStatement stmt, Cell value) {
        // id is a primitive and is always bound; the SQL turns 0 into NULL.
        stmt.bindLong(1, value.getId());
        // Each wrapper-typed field is bound as SQL NULL when absent. Passing a null wrapper
        // straight to bindLong would fail on unboxing.
        if (value.getSortOrder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getSortOrder());
        }

        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }

        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }

        if (value.getScore() == null) {
          stmt.bindNull(5);
        } else {
          // behot_time is bound as a double, so the time comparisons and orderings in the other
          // statements treat it as a number.
          stmt.bindDouble(5, value.getScore());
        }

        if (value.getRank() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRank());
        }

        if (value.getFlags() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFlags());
        }

        if (value.getFormat() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFormat());
        }

        // The conversion runs before binding and may return null, which becomes NULL in
        // json_object.
        final String tmp = jsonConverter.toJsonString(value.getJson());
        if (tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, tmp);
        }

        // pb_item follows the same pattern: the converter's byte array is bound as a blob, or as
        // NULL when it is null.
        final byte[] _tmpBytes = itemConverter.toBytes(value.getItem());
        if (_tmpBytes == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, _tmpBytes);
        }

        // cell_id and cell_type come from primitives, so they are never NULL after an insert
        // through this adapter.
        stmt.bindLong(11, value.getTimestamp());
        stmt.bindLong(12, value.getLayoutType());
      }
    };
    this.deleteCellsQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is deleted when its cell_type is not 0, or when it has cell_type 0, is impressed
        // and is not an alternative. So (type 2, impressed 0) is deleted, while (type 0, impressed
        // 1, alternative 1) and (type 0, impressed 0) stay.
        return "DELETE FROM cell_table WHERE category = ? AND language = ? AND (cell_type != 0 OR (cell_impressed = 1 AND cell_is_alternative = 0))";
      }
    };
    this.clearQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Applies no flag checks, so unimpressed and alternative rows of the pair are deleted too.
        return "DELETE FROM cell_table WHERE category = ? AND language = ?";
      }
    };
    this.trimQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder after language is now and the second is expiredTime. With now 1000
        // and expiredTime 300, behot_time 700 is deleted (1000 - 700 = 300 >= 300) and 701 stays.
        // A NULL behot_time makes the difference NULL, so that row is never trimmed.
        return "DELETE FROM cell_table WHERE category = ? AND language = ? AND ? - behot_time >= ?";
      }
    };
    this.updateJsonQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching no row is not an error; the update simply changes nothing.
        return "UPDATE cell_table SET json_object = ? WHERE cell_id = ? AND cell_type = ?";
      }
    };
    this.removeQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no category or language filter, so the same cell_id is removed from every list that
        // stored it.
        return "DELETE FROM cell_table WHERE cell_id = ?";
      }
    };
    this.markImpressedQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only sets the flag. Reads that require cell_impressed = 0 then skip these rows, and
        // deleteCells drops them once cell_is_alternative is 0.
        return "UPDATE cell_table SET cell_impressed = 1 WHERE cell_id = ?";
      }
    };
    this.updateItemQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores the new pb_item bytes only where both cell_id and cell_type match.
        return "UPDATE cell_table SET pb_item = ? WHERE cell_id = ? AND cell_type = ?";
      }
    };
    // Keeps only the newest cells of a category and language once their count exceeds the limit.
    this.deleteOldestQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 3 guard the delete: nothing goes unless the category and language
        // together hold more than maxSize rows with a non-NULL behot_time. Parameters 4 to 6
        // collect every behot_time after the first maxSize in descending order, since LIMIT
        // offset,-1 in SQLite skips offset rows and returns all the rest. With maxSize 3 and times
        // 50, 40, 30, 20, 10, the subquery yields 20 and 10, and the rows of the pair with those
        // times are deleted.
        return "DELETE FROM cell_table WHERE (SELECT COUNT(behot_time) FROM cell_table WHERE category = ? AND language = ?) > ? AND behot_time in (SELECT behot_time FROM cell_table WHERE category = ? AND language = ? ORDER BY behot_time DESC LIMIT ?,-1) AND category = ?1 AND language = ?2";
      }
    };
  }

  /**
   * Inserts the whole batch in one transaction, so a failure on any Cell leaves none of the batch
   * in the table. The returned list holds one row id per input Cell, in input order, and an empty
   * input gives an empty list.
   */
  @Override
  public List<Long> insertCells(List<Cell> cells) {
    // Room's check that throws when a suspending transaction is open but the current thread is not
    // inside it. Every write and read in this class runs it before touching the database, except
    // saveCells.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(cells);
      // Marking success before endTransaction is what commits the batch. An exception from the
      // adapter skips this line, and endTransaction then rolls the batch back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Parameters are bound before the transaction starts. A null category or language binds NULL,
   * and because = NULL is never true in SQL, such a call deletes nothing.
   */
  @Override
  public void deleteCells(String category, String language) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteCellsQuery.acquire();
    if (category == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, category);
    }
    if (language == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, language);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The release sits after endTransaction in the finally block, so the statement returns to
      // its shared slot even when the delete throws. Without it, every later acquire would compile
      // a new statement.
      deleteCellsQuery.release(_stmt);
    }
  }

  /**
   * Follows the same flow as deleteCells but with no flag filter, so every row of the pair goes. A
   * null category or language likewise matches nothing.
   */
  @Override
  public void clearCells(String category, String language) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = clearQuery.acquire();
    if (category == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, category);
    }
    if (language == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, language);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearQuery.release(_stmt);
    }
  }

  /**
   * now fills the third placeholder and expiredTime the fourth, matching the 'now - behot_time >=
   * expiredTime' order of trimQuery. Swapping the two arguments changes which rows count as old.
   */
  @Override
  public void trimCells(String category, String language, double now, double expiredTime) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = trimQuery.acquire();
    if (category == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, category);
    }
    if (language == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, language);
    }
    _stmt.bindDouble(3, now);
    _stmt.bindDouble(4, expiredTime);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      trimQuery.release(_stmt);
    }
  }

  /**
   * The JSON is converted before the transaction begins, and a null result stores NULL in
   * json_object of the matched rows.
   */
  @Override
  public void updateCellJson(long cellId, int cellType, JsonObject json) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateJsonQuery.acquire();
    final String _tmp = jsonConverter.toJsonString(json);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    _stmt.bindLong(2, cellId);
    _stmt.bindLong(3, cellType);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateJsonQuery.release(_stmt);
    }
  }

  /**
   * Deletes by cell_id regardless of category, language or cell_type, and runs in its own short
   * transaction.
   */
  @Override
  public void removeCell(long cellId) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = removeQuery.acquire();
    _stmt.bindLong(1, cellId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      removeQuery.release(_stmt);
    }
  }

  // Marks the cell as impressed; the row itself is kept.
  @Override
  public void deleteCell(long cellId) {
    // Unlike removeCell, this leaves the row visible to getAllCells, queryCells and
    // queryCellsByLayoutType, which do not filter on cell_impressed.
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = markImpressedQuery.acquire();
    _stmt.bindLong(1, cellId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markImpressedQuery.release(_stmt);
    }
  }

  /**
   * Converts the Item to bytes before the transaction, mirroring updateCellJson but writing
   * pb_item.
   */
  @Override
  public void updateCellItem(long cellId, int cellType, Item item) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = updateItemQuery.acquire();
    final byte[] _tmp = itemConverter.toBytes(item);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindBlob(1, _tmp);
    }
    _stmt.bindLong(2, cellId);
    _stmt.bindLong(3, cellType);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateItemQuery.release(_stmt);
    }
  }

  /**
   * Binds category and language at positions 1 and 2 and again at 4 and 5, and binds maxSize
   * twice: as the count threshold (third) and as the LIMIT offset (sixth). The trailing ?1 and ?2
   * in the SQL reuse the first two bindings, so no further values are bound.
   */
  @Override
  public void deleteOldestCells(String category, String language, int maxSize) {
    database.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = deleteOldestQuery.acquire();
    if (category == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, category);
    }
    if (language == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, language);
    }
    // Widens maxSize to long for bindLong; an int always fits.
    long _tmp = (long) maxSize;
    _stmt.bindLong(3, _tmp);
    if (category == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, category);
    }
    if (language == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, language);
    }
    long _tmpOffset = (long) maxSize;
    _stmt.bindLong(6, _tmpOffset);
    database.beginTransaction();
    try {
      // The count check and the deletion live in one SQL statement, so both see the same table
      // state.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOldestQuery.release(_stmt);
    }
  }

  /**
   * Returns the behot_time of every row in the pair, newest first. A NULL behot_time yields a null
   * element rather than being skipped, and SQLite places such rows last in DESC order.
   */
  @Override
  public List<Double> getCellTimestamps(String category, String language) {
    // COLLATE NOCASE only affects comparisons between text values; numeric behot_time values still
    // sort by number.
    final String _sql = "SELECT behot_time FROM cell_table WHERE category = ? AND language = ? ORDER BY behot_time COLLATE NOCASE DESC";
    // 2 is the placeholder count. acquire may hand back a pooled query object, which is why
    // release runs in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    database.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied, and null passes no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // getCount sizes the list up front, so it never has to grow while the loop fills it.
      final List<Double> _result = new ArrayList<Double>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Double _item;
        // isNull is checked first because what getDouble returns for a NULL column is
        // implementation-defined, not null.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getDouble(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every row of every category and language, newest behot_time first, and rebuilds each
   * Cell with the same column-to-field mapping the insertion adapter writes.
   */
  @Override
  public List<Cell> getAllCells() {
    final String _sql = "SELECT * FROM cell_table ORDER BY behot_time COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are resolved once by name before the loop, so a renamed or missing column
      // throws here rather than misreading data.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The setters mirror the insert mapping: list_type feeds setSortOrder, category setTitle,
      // language setUrl, behot_time setScore, cell_impressed setRank, cell_is_alternative setFlags
      // and content_type setFormat.
      final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behot_time");
      final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_impressed");
      final int _cursorIndexOfFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_is_alternative");
      final int _cursorIndexOfFormat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json_object");
      final int _cursorIndexOfItem = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pb_item");
      final int _cursorIndexOfCellId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_id");
      final int _cursorIndexOfLayoutType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_type");
      final List<Cell> _result = new ArrayList<Cell>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JsonObject _tmpJson;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJson);
        }
        // The stored text goes through parseJson, and a NULL column reaches it as null.
        _tmpJson = jsonConverter.parseJson(_tmp);
        final Item _tmpItem;
        final byte[] _tmpBlob;
        if (_cursor.isNull(_cursorIndexOfItem)) {
          _tmpBlob = null;
        } else {
          _tmpBlob = _cursor.getBlob(_cursorIndexOfItem);
        }
        _tmpItem = itemConverter.parseItem(_tmpBlob);
        final long _tmpCellId;
        _tmpCellId = _cursor.getLong(_cursorIndexOfCellId);
        final int _tmpLayoutType;
        _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        // The constructor takes only json, item, cell_id and cell_type; every other column is
        // applied afterwards through setters.
        final Cell _item = new Cell(_tmpJson,_tmpItem,_tmpCellId,_tmpLayoutType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        // id is read back so that passing this Cell to insertCells again replaces its row through
        // OR REPLACE instead of adding a new one.
        _item.setId(_tmpId);
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          // getInt is used only after isNull, so a NULL column comes back as null rather than 0.
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final Double _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final Integer _tmpRank;
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _tmpRank = null;
        } else {
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        }
        _item.setRank(_tmpRank);
        final Integer _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        }
        _item.setFlags(_tmpFlags);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _item.setFormat(_tmpFormat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Filters the pair to one cell_type and returns at most limit rows, newest first. No impressed
   * or alternative check is made, so rows marked by deleteCell still appear.
   */
  @Override
  public List<Cell> queryCellsByLayoutType(String category, String language, int limit,
      int layoutType) {
    final String _sql = "SELECT * FROM cell_table WHERE category = ? AND language = ? AND cell_type = ? ORDER BY behot_time COLLATE NOCASE DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    _argIndex = 3;
    // layoutType fills the third placeholder and limit the fourth, the reverse of their order in
    // the signature. A negative limit makes SQLite return every matching row.
    _statement.bindLong(_argIndex, layoutType);
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behot_time");
      final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_impressed");
      final int _cursorIndexOfFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_is_alternative");
      final int _cursorIndexOfFormat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json_object");
      final int _cursorIndexOfItem = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pb_item");
      final int _cursorIndexOfCellId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_id");
      final int _cursorIndexOfLayoutType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_type");
      final List<Cell> _result = new ArrayList<Cell>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JsonObject _tmpJson;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJson);
        }
        _tmpJson = jsonConverter.parseJson(_tmp);
        final Item _tmpItem;
        final byte[] _tmpBlob;
        if (_cursor.isNull(_cursorIndexOfItem)) {
          _tmpBlob = null;
        } else {
          _tmpBlob = _cursor.getBlob(_cursorIndexOfItem);
        }
        _tmpItem = itemConverter.parseItem(_tmpBlob);
        final long _tmpCellId;
        _tmpCellId = _cursor.getLong(_cursorIndexOfCellId);
        final int _tmpLayoutType;
        _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        // The row-to-Cell conversion here matches getAllCells; a change to the column mapping has
        // to be repeated in each query method that builds Cells.
        final Cell _item = new Cell(_tmpJson,_tmpItem,_tmpCellId,_tmpLayoutType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final Double _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final Integer _tmpRank;
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _tmpRank = null;
        } else {
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        }
        _item.setRank(_tmpRank);
        final Integer _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        }
        _item.setFlags(_tmpFlags);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _item.setFormat(_tmpFormat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Cell> queryCellsLimited(String category, String language, int limit, int offset) {
    // One page of the queryCells order: limit rows after the first offset ones.
    final List<Cell> cells = queryCells(category, language, offset + limit);
    // The check keeps subList from throwing when offset passes the end. With offset 10 and limit 5
    // it fetches 15 rows and returns rows 10 to 14; with only 12 rows it returns rows 10 and 11;
    // with 10 or fewer it returns an empty list. subList gives a view of the fetched list, not a
    // copy.
    return cells.size() <= offset ? Collections.<Cell>emptyList() : cells.subList(offset, cells.size());
  }

  /**
   * Returns the pair's non-alternative rows, newest first, whether impressed or not. The int
   * parameter now is bound with bindDouble as the LIMIT value.
   */
  @Override
  public List<Cell> queryCells(String category, String language, int now) {
    // cell_is_alternative = 0 also excludes rows whose flag is NULL, because NULL = 0 is not true
    // in SQL.
    final String _sql = "SELECT * FROM cell_table WHERE category = ? AND language = ? AND cell_is_alternative = 0 ORDER BY behot_time COLLATE NOCASE DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    _argIndex = 3;
    _statement.bindDouble(_argIndex, now);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behot_time");
      final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_impressed");
      final int _cursorIndexOfFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_is_alternative");
      final int _cursorIndexOfFormat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json_object");
      final int _cursorIndexOfItem = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pb_item");
      final int _cursorIndexOfCellId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_id");
      final int _cursorIndexOfLayoutType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_type");
      final List<Cell> _result = new ArrayList<Cell>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JsonObject _tmpJson;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJson);
        }
        _tmpJson = jsonConverter.parseJson(_tmp);
        final Item _tmpItem;
        final byte[] _tmpBlob;
        if (_cursor.isNull(_cursorIndexOfItem)) {
          _tmpBlob = null;
        } else {
          _tmpBlob = _cursor.getBlob(_cursorIndexOfItem);
        }
        _tmpItem = itemConverter.parseItem(_tmpBlob);
        final long _tmpCellId;
        _tmpCellId = _cursor.getLong(_cursorIndexOfCellId);
        final int _tmpLayoutType;
        _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        final Cell _item = new Cell(_tmpJson,_tmpItem,_tmpCellId,_tmpLayoutType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final Double _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final Integer _tmpRank;
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _tmpRank = null;
        } else {
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        }
        _item.setRank(_tmpRank);
        final Integer _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        }
        // Because the query requires cell_is_alternative = 0, every row returned here gets 0
        // through this setter.
        _item.setFlags(_tmpFlags);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _item.setFormat(_tmpFormat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds cell_impressed = 0 to the pair filter, so rows marked by deleteCell never come back from
   * here. The parameter offset is bound to the LIMIT and caps the row count.
   */
  @Override
  public List<Cell> queryCellsByTime(String category, String language, int offset,
      double expiredTime, double now) {
    final String _sql = "SELECT * FROM cell_table WHERE category = ? AND language = ? AND cell_impressed = 0 AND ? - behot_time < ? ORDER BY behot_time COLLATE NOCASE DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    _argIndex = 3;
    // expiredTime fills the left operand of '? - behot_time < ?' and now fills the right one. A
    // NULL behot_time makes the test NULL, so such rows are never returned.
    _statement.bindDouble(_argIndex, expiredTime);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, now);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behot_time");
      final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_impressed");
      final int _cursorIndexOfFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_is_alternative");
      final int _cursorIndexOfFormat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json_object");
      final int _cursorIndexOfItem = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pb_item");
      final int _cursorIndexOfCellId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_id");
      final int _cursorIndexOfLayoutType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_type");
      final List<Cell> _result = new ArrayList<Cell>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JsonObject _tmpJson;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJson);
        }
        _tmpJson = jsonConverter.parseJson(_tmp);
        final Item _tmpItem;
        final byte[] _tmpBlob;
        if (_cursor.isNull(_cursorIndexOfItem)) {
          _tmpBlob = null;
        } else {
          _tmpBlob = _cursor.getBlob(_cursorIndexOfItem);
        }
        _tmpItem = itemConverter.parseItem(_tmpBlob);
        final long _tmpCellId;
        _tmpCellId = _cursor.getLong(_cursorIndexOfCellId);
        final int _tmpLayoutType;
        _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        final Cell _item = new Cell(_tmpJson,_tmpItem,_tmpCellId,_tmpLayoutType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final Double _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final Integer _tmpRank;
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _tmpRank = null;
        } else {
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        }
        // Because the query requires cell_impressed = 0, every row returned here gets 0 through
        // this setter.
        _item.setRank(_tmpRank);
        final Integer _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        }
        _item.setFlags(_tmpFlags);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _item.setFormat(_tmpFormat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same filter as queryCellsByTime plus cell_type = 0, so only type-0 rows come back.
   * Its five placeholders are bound in the same order.
   */
  @Override
  public List<Cell> queryExpiredCells(String category, String language, int offset,
      double expiredTime, double now) {
    final String _sql = "SELECT * FROM cell_table WHERE category = ? AND language = ? AND cell_impressed = 0 AND cell_type = 0 AND ? - behot_time < ? ORDER BY behot_time COLLATE NOCASE DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    _argIndex = 3;
    _statement.bindDouble(_argIndex, expiredTime);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, now);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behot_time");
      final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_impressed");
      final int _cursorIndexOfFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_is_alternative");
      final int _cursorIndexOfFormat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json_object");
      final int _cursorIndexOfItem = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pb_item");
      final int _cursorIndexOfCellId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_id");
      final int _cursorIndexOfLayoutType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_type");
      final List<Cell> _result = new ArrayList<Cell>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JsonObject _tmpJson;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJson);
        }
        _tmpJson = jsonConverter.parseJson(_tmp);
        final Item _tmpItem;
        final byte[] _tmpBlob;
        if (_cursor.isNull(_cursorIndexOfItem)) {
          _tmpBlob = null;
        } else {
          _tmpBlob = _cursor.getBlob(_cursorIndexOfItem);
        }
        _tmpItem = itemConverter.parseItem(_tmpBlob);
        final long _tmpCellId;
        _tmpCellId = _cursor.getLong(_cursorIndexOfCellId);
        final int _tmpLayoutType;
        // With the cell_type = 0 filter, this reads 0 for every row this method returns.
        _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        final Cell _item = new Cell(_tmpJson,_tmpItem,_tmpCellId,_tmpLayoutType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final Double _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final Integer _tmpRank;
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _tmpRank = null;
        } else {
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        }
        _item.setRank(_tmpRank);
        final Integer _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        }
        _item.setFlags(_tmpFlags);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _item.setFormat(_tmpFormat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs exactly the SQL and bindings of queryCellsByTime, so the two methods return the same rows
   * for the same arguments.
   */
  @Override
  public List<Cell> queryCellsInRange(String category, String language, int offset,
      double expiredTime, double now) {
    final String _sql = "SELECT * FROM cell_table WHERE category = ? AND language = ? AND cell_impressed = 0 AND ? - behot_time < ? ORDER BY behot_time COLLATE NOCASE DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    if (language == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, language);
    }
    _argIndex = 3;
    _statement.bindDouble(_argIndex, expiredTime);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, now);
    _argIndex = 5;
    _statement.bindLong(_argIndex, offset);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSortOrder = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "list_type");
      final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfScore = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "behot_time");
      final int _cursorIndexOfRank = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_impressed");
      final int _cursorIndexOfFlags = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_is_alternative");
      final int _cursorIndexOfFormat = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
      final int _cursorIndexOfJson = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "json_object");
      final int _cursorIndexOfItem = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "pb_item");
      final int _cursorIndexOfCellId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_id");
      final int _cursorIndexOfLayoutType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cell_type");
      final List<Cell> _result = new ArrayList<Cell>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final JsonObject _tmpJson;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfJson)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfJson);
        }
        _tmpJson = jsonConverter.parseJson(_tmp);
        final Item _tmpItem;
        final byte[] _tmpBlob;
        if (_cursor.isNull(_cursorIndexOfItem)) {
          _tmpBlob = null;
        } else {
          _tmpBlob = _cursor.getBlob(_cursorIndexOfItem);
        }
        _tmpItem = itemConverter.parseItem(_tmpBlob);
        final long _tmpCellId;
        _tmpCellId = _cursor.getLong(_cursorIndexOfCellId);
        final int _tmpLayoutType;
        _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        final Cell _item = new Cell(_tmpJson,_tmpItem,_tmpCellId,_tmpLayoutType);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _item.setSortOrder(_tmpSortOrder);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final Double _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final Integer _tmpRank;
        if (_cursor.isNull(_cursorIndexOfRank)) {
          _tmpRank = null;
        } else {
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        }
        _item.setRank(_tmpRank);
        final Integer _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        }
        _item.setFlags(_tmpFlags);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        _item.setFormat(_tmpFormat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the inherited implementation inside a single transaction.
  @Override
  public void saveCells(List<Cell> cells, String category, String language, Boolean flag,
      Integer value, Boolean extraFlag, Integer extraValue) {
    // No assertNotSuspendingTransaction check runs here. If the inherited call throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every change made inside,
    // including writes of any methods of this class it calls, whose own transactions nest in this
    // one.
    database.beginTransaction();
    try {
      super.saveCells(cells, category, language, flag, value, extraFlag, extraValue);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns an empty list on every call, so no type converter classes are listed as required. The
   * two converter fields are used directly by the binding and reading code instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
