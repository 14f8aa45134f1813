/*
 * Keeps scanned Wi‑Fi list strings in the wifi_data table, with operations to insert one row,
 * delete one or many by unique_id, clear the table, list all rows and count them. Inserts and
 * key-based deletes use entity adapters; clearing the table uses a shared prepared statement that
 * is acquired and released around its own transaction. Every write commits only if it returns
 * normally, and reads release their cursor and statement in finally.
 */
package com.bytedance.bdlocation.store.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.bdlocation.store.db.entity.WifiEntity;

import java.util.ArrayList;
import java.util.List;

public class WifiDao_Impl implements WifiDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<WifiEntity> __insertionAdapterOfWifiEntity;

    public final EntityDeletionOrUpdateAdapter<WifiEntity> __deletionAdapterOfWifiEntity;

    /**
     * Prepared once and reused by delete; each use must be paired with release.
     */
    public final SharedSQLiteStatement __preparedStmtOfDelete;

    public WifiDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWifiEntity = new EntityInsertionAdapter<WifiEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a conflicting insert throw and the surrounding transaction roll
                // back.
                return "INSERT OR ABORT INTO `wifi_data`(`unique_id`,`wifi_list`,`collect_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
                if (value.uniqueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uniqueId);
                }
                // A null wifiInfos is bound as SQL NULL instead of being passed to bindString.
                if (value.wifiInfos == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.wifiInfos);
                }
                stmt.bindLong(3, value.collectTime);
            }
        };
        this.__deletionAdapterOfWifiEntity = new EntityDeletionOrUpdateAdapter<WifiEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches rows only by unique_id; the other entity fields play no part.
                return "DELETE FROM `wifi_data` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WifiEntity value) {
                if (value.uniqueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uniqueId);
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in wifi_data is removed.
                final String _query = "DELETE FROM wifi_data";
                return _query;
            }
        };
    }

    @Override
    public void insert(WifiEntity entity) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfWifiEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteWifiInfo(WifiEntity entity) {
        __db.beginTransaction();
        try {
            // Deletes the one row whose unique_id matches; an id that is not in the table deletes
            // nothing and still commits.
            __deletionAdapterOfWifiEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteWifiInfos(List<WifiEntity> list) {
        __db.beginTransaction();
        try {
            // The whole list is deleted in one transaction; one failure rolls back every deletion
            // in it.
            __deletionAdapterOfWifiEntity.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete() {
        // Acquired before the transaction and released after endTransaction in finally, so the
        // statement is returned for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            // run the prepared DELETE statement
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public List<WifiEntity> getAllWifiInfos() {
        // With no ORDER BY, SQLite does not guarantee any row order.
        final String _sql = "select * from wifi_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfWifiInfos = _cursor.getColumnIndexOrThrow("wifi_list");
            final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collect_time");
            final List<WifiEntity> _result = new ArrayList<WifiEntity>(_cursor.getCount());
            // Visits each row once from the before-first position; an empty table yields an empty
            // list.
            while(_cursor.moveToNext()) {
                final WifiEntity _item;
                final String _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                final String _tmpWifiInfos = _cursor.getString(_cursorIndexOfWifiInfos);
                _item = new WifiEntity(_tmpUniqueId,_tmpWifiInfos);
                _item.collectTime = _cursor.getLong(_cursorIndexOfCollectTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getSize() {
        // count(*) returns one row, so the else branch returning 0 is only a guard.
        final String _sql = "select count(*) from wifi_data";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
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
}
