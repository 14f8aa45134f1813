/*
 * Stores GNSS setting strings in the gnss_setting_data table, deletes them by unique_id and reads
 * back the row with the largest update_time. Both adapters are built once in the constructor and
 * reused on every call. Each write opens its own transaction on the shared RoomDatabase and
 * commits only if the adapter call returns normally. The read acquires a pooled query and releases
 * it, along with the cursor, in a finally block.
 */
package com.bytedance.bdlocation.store.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bytedance.bdlocation.store.db.entity.GnssSettingEntity;

public class GnssSettingDao_Impl implements GnssSettingDao {
    public final RoomDatabase __db;

    /**
     * Built once per DAO instance; holds the INSERT OR REPLACE statement that insert reuses.
     */
    public final EntityInsertionAdapter<GnssSettingEntity> __insertionAdapterOfGnssSettingEntity;

    public final EntityDeletionOrUpdateAdapter<GnssSettingEntity> __deletionAdapterOfGnssSettingEntity;

    public GnssSettingDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGnssSettingEntity = new EntityInsertionAdapter<GnssSettingEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a key or constraint is overwritten
                // instead of the insert failing, unlike the location and wifi tables, which use OR
                // ABORT.
                return "INSERT OR REPLACE INTO `gnss_setting_data`(`unique_id`,`setting`,`update_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GnssSettingEntity value) {
                // bindString is never given null; a null field is written as SQL NULL instead.
                if (value.uniqueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uniqueId);
                }
                if (value.setting == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.setting);
                }
                // Indices 1 to 3 follow the column order in the INSERT text, so reordering the
                // columns there requires the same change here.
                stmt.bindLong(3, value.updateTime);
            }
        };
        this.__deletionAdapterOfGnssSettingEntity = new EntityDeletionOrUpdateAdapter<GnssSettingEntity>(__db) {
            @Override
            public String createQuery() {
                // Only unique_id identifies the row, so the setting and update_time of the entity
                // passed in are ignored.
                return "DELETE FROM `gnss_setting_data` WHERE `unique_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GnssSettingEntity value) {
                if (value.uniqueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.uniqueId);
                }
            }
        };
    }

    @Override
    public void insert(GnssSettingEntity entity) {
        // Without setTransactionSuccessful, endTransaction rolls back; a throwing insert therefore
        // leaves the table unchanged and the exception propagates to the caller.
        __db.beginTransaction();
        try {
            __insertionAdapterOfGnssSettingEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(GnssSettingEntity entity) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfGnssSettingEntity.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public GnssSettingEntity getLastSetting() {
        // Descending update_time with limit 1 returns the row with the largest update_time. An
        // empty table gives null.
        final String _sql = "select * from gnss_setting_data order by update_time desc limit 1";
        // The query takes no arguments; the pooled statement must be released, which the finally
        // block does even when reading throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Throws if the table lacks one of these columns, so a schema rename must be mirrored
            // in these strings.
            final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
            final int _cursorIndexOfSetting = _cursor.getColumnIndexOrThrow("setting");
            final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
            final GnssSettingEntity _result;
            if(_cursor.moveToFirst()) {
                final String _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
                final String _tmpSetting = _cursor.getString(_cursorIndexOfSetting);
                // The constructor takes only the id and setting, so update_time is copied from the
                // cursor afterwards.
                _result = new GnssSettingEntity(_tmpUniqueId,_tmpSetting);
                _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
