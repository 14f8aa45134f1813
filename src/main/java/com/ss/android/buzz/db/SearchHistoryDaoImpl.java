/*
 * Implements SearchHistoryDao on the search_history table of a RoomDatabase, whose columns are
 * text and create_time. insert and deleteAll each run one statement inside a transaction.
 * deleteAll uses a shared prepared statement that is acquired before the transaction and released
 * after it. getSearchHistory returns LiveData registered with the invalidation tracker for
 * search_history, so writes to that table make the query run again while it is observed, newest
 * create_time first.
 */
package com.ss.android.buzz.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ss.android.buzz.model.SearchHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryDaoImpl implements SearchHistoryDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

    /**
     * Shared compiled statement for deleteAll; each acquire must be paired with a release so later
     * calls can reuse it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SearchHistoryDaoImpl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, an entry that conflicts with an existing row on a uniqueness
                // constraint replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `search_history` (`text`,`create_time`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistory value) {
                if (value.getText() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getText());
                }
                // A null createTime is stored as NULL; SQLite orders NULL lowest, so such rows
                // come last in the descending query.
                if (value.getCreateTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getCreateTime());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed.
                final String _query = "DELETE  FROM search_history ";
                return _query;
            }
        };
    }

    @Override
    public void insert(SearchHistory history) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSearchHistory.insert(history);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // statement returns to the shared slot even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // The count of deleted rows is dropped; an empty table simply deletes zero rows.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<SearchHistory>> getSearchHistory() {
        // COLLATE NOCASE affects only text comparison; create_time holds integers, so ordering is
        // numeric, e.g. entries at 300 and 100 come back as 300 then 100.
        final String _sql = "SELECT * FROM search_history ORDER BY create_time COLLATE NOCASE DESC";
        // Zero argument slots; the statement lives as long as the LiveData's callable and is not
        // released after one run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array names which table's changes rerun the callable; false means the query
        // does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"search_history"}, false, new Callable<List<SearchHistory>>() {
            @Override
            public void finalize() {
                // Released only when the callable is garbage-collected, because every rerun of
                // call reuses this statement.
                _statement.release();
            }

            @Override
            public List<SearchHistory> call() throws Exception {
                // Runs again each time search_history is invalidated; the cursor is closed after
                // every run but the statement stays open.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    // An empty table yields an empty list, which observers receive as such.
                    final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final SearchHistory _item;
                        final String _tmpText;
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpText = null;
                        } else {
                            _tmpText = _cursor.getString(_cursorIndexOfText);
                        }
                        final Long _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        }
                        _item = new SearchHistory(_tmpText,_tmpCreateTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
