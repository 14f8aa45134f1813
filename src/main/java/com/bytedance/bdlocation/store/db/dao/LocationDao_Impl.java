/*
 * Persists location strings in the location_data table and serves them back oldest first in
 * batches, newest alone, or as a row count. Insertions fail on conflict rather than overwrite.
 * Deletions take a whole list in one transaction, so a batch read by getLocationData can be
 * removed together. Reads run on the caller's thread; each query statement and cursor is released
 * in finally.
 */
package com.bytedance.bdlocation.store.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.bdlocation.store.db.entity.LocationEntity;

import java.util.ArrayList;
import java.util.List;

public class LocationDao_Impl implements LocationDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<LocationEntity> __insertionAdapterOfLocationEntity;

    public final EntityDeletionOrUpdateAdapter<LocationEntity> __deletionAdapterOfLocationEntity;

    public LocationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a conflicting insert throw; because setTransactionSuccessful is
                // then skipped, the transaction in insert rolls back.
                return "INSERT OR ABORT INTO `location_data`(`unique_id`,`location_info`,`collect_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
                if (value.uniqueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uniqueId);
                }
                // A null locationData is bound as SQL NULL rather than passed to bindString.
                if (value.locationData == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.locationData);
                }
                // collectTime is a primitive long and is bound as is; indices match the column
                // order in the INSERT.
                stmt.bindLong(3, value.collectTime);
            }
        };
        this.__deletionAdapterOfLocationEntity = new EntityDeletionOrUpdateAdapter<LocationEntity>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched only by unique_id, so an entity read earlier deletes exactly
                // its own row.
                return "DELETE FROM `location_data` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
                if (value.uniqueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uniqueId);
                }
            }
        };
    }

    @Override
    public void insert(LocationEntity entity) {
        // Commit happens only if insert returns; any exception rolls back and propagates.
        __db.beginTransaction();
        try {
            __insertionAdapterOfLocationEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<LocationEntity> list) {
        __db.beginTransaction();
        try {
            // Every entity in the list is deleted inside this single transaction, so a failure on
            // one rolls back all of them; an empty list deletes nothing and still commits.
            __deletionAdapterOfLocationEntity.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<LocationEntity> getLocationData(long limit) {
        // Oldest rows come first; with collect_time 100, 300 and 200 and limit 2 the result holds
        // the rows at 100 and 200. SQLite treats a negative LIMIT as no limit.
        final String _sql = "select * from location_data order by collect_time asc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfLocationData = _cursor.getColumnIndexOrThrow("location_info");
            final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collect_time");
            // getCount presizes the list to the number of rows the query returned.
            final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once; an empty
            // table yields an empty list, never null.
            while(_cursor.moveToNext()) {
                final LocationEntity _item;
                final String _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                final String _tmpLocationData = _cursor.getString(_cursorIndexOfLocationData);
                _item = new LocationEntity(_tmpUniqueId,_tmpLocationData);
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
    public LocationEntity getLatestLocationData() {
        // Descending order with limit 1 picks the row with the largest collect_time; an empty
        // table returns null.
        final String _sql = "select * from location_data order by collect_time desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfLocationData = _cursor.getColumnIndexOrThrow("location_info");
            final int _cursorIndexOfCollectTime = _cursor.getColumnIndexOrThrow("collect_time");
            final LocationEntity _result;
            if(_cursor.moveToFirst()) {
                final String _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                final String _tmpLocationData = _cursor.getString(_cursorIndexOfLocationData);
                _result = new LocationEntity(_tmpUniqueId,_tmpLocationData);
                _result.collectTime = _cursor.getLong(_cursorIndexOfCollectTime);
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
    public int getSize() {
        // count(*) always yields exactly one row, so the 0 fallback only guards against a cursor
        // with no rows.
        final String _sql = "select count(*) from location_data";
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
