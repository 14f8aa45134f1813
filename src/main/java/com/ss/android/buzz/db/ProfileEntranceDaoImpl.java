/*
 * Reads and writes ProfileEntranceBean rows in the buzz_profile_entrance table of a shared
 * RoomDatabase, implementing IconRecordDao. The constructor builds two adapters. One binds a bean
 * into an INSERT OR REPLACE. The other binds it into an UPDATE OR ABORT keyed by id. insert and
 * update each run their adapter inside a transaction that is marked successful only if the adapter
 * call returns. findById binds the id into a SELECT, rebuilds a bean from each cursor row column
 * by column, and releases the cursor and query in a finally block. Both adapters bind columns in
 * the same order: id, lastShowTime, showTimes, isConsumed, clickTime, badgeClickReason.
 */
package com.ss.android.buzz.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ss.android.buzz.profile2.ProfileEntranceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProfileEntranceDaoImpl implements IconRecordDao {
    /**
     * Built once in the constructor; handle(bean) runs the UPDATE with the bean's id bound twice,
     * once as the new value and once as the WHERE key.
     */
    public final EntityDeletionOrUpdateAdapter<ProfileEntranceBean> __updateAdapterOfProfileEntranceBean;
    public final EntityInsertionAdapter<ProfileEntranceBean> __insertionAdapterOfProfileEntranceBean;
    /**
     * Database used by all three operations; each call first asserts it is not inside a suspending
     * transaction.
     */
    public final RoomDatabase __db;

    public ProfileEntranceDaoImpl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfProfileEntranceBean = new EntityInsertionAdapter<ProfileEntranceBean>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that conflicts on a uniqueness constraint is deleted and
                // replaced instead of failing the insert.
                return "INSERT OR REPLACE INTO `buzz_profile_entrance` (`id`,`lastShowTime`,`showTimes`,`isConsumed`,`clickTime`,`badgeClickReason`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProfileEntranceBean value) {
                // Placeholders are 1-based and follow the column list in the query; a null id
                // binds SQL NULL instead of calling bindString.
                if (value.getBeanId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBeanId());
                }
                statement.bindLong(2, value.getLastShowTime());
                statement.bindLong(3, value.getShowTimes());
                final int _tmp;
                // SQLite has no boolean type, so isConsumed is stored as 1 or 0; findById turns
                // any nonzero value back into true.
                _tmp = value.isConsumed() ? 1 : 0;
                statement.bindLong(4, _tmp);
                // clickTime and badgeClickReason may be null and then bind SQL NULL, which
                // findById reads back as null.
                if (value.getClickTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getClickTime());
                }
                if (value.getBadgeClickReason() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getBadgeClickReason());
                }
            }
        };
        this.__updateAdapterOfProfileEntranceBean = new EntityDeletionOrUpdateAdapter<ProfileEntranceBean>(database) {
            @Override
            public String createQuery() {
                // OR ABORT rolls back this statement on a constraint conflict; the seventh
                // placeholder is the WHERE id, so a bean whose id matches no row changes nothing.
                return "UPDATE OR ABORT `buzz_profile_entrance` SET `id` = ?,`lastShowTime` = ?,`showTimes` = ?,`isConsumed` = ?,`clickTime` = ?,`badgeClickReason` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProfileEntranceBean value) {
                if (value.getBeanId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBeanId());
                }
                statement.bindLong(2, value.getLastShowTime());
                statement.bindLong(3, value.getShowTimes());
                final int _tmp;
                _tmp = value.isConsumed() ? 1 : 0;
                statement.bindLong(4, _tmp);
                if (value.getClickTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.getClickTime());
                }
                if (value.getBadgeClickReason() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getBadgeClickReason());
                }
                // With a null id the WHERE becomes id = NULL, which SQL never treats as true, so
                // no row is updated.
                if (value.getBeanId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getBeanId());
                }
            }
        };
    }

    @Override
    public void insert(ProfileEntranceBean bean) {
        // Refuses to run this blocking call inside a suspending transaction, then wraps the insert
        // in its own transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfProfileEntranceBean.insert(bean);
            // Reached only if the insert did not throw; without it, endTransaction in the finally
            // block rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(ProfileEntranceBean bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of changed rows, but the count is dropped here, so callers
            // cannot tell whether the id existed.
            __updateAdapterOfProfileEntranceBean.handle(bean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ProfileEntranceBean> findById(String id) {
        final String _sql = "SELECT * FROM buzz_profile_entrance WHERE id = ?";
        // Pooled query with one argument slot; it must be released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and id = NULL matches nothing, so the result is an empty list.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up once by name; getColumnIndexOrThrow throws if the
            // column is missing, so a schema mismatch fails before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastShowTime");
            final int _cursorIndexOfShowTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "showTimes");
            final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
            final int _cursorIndexOfClickTime = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTime");
            final int _cursorIndexOfBadgeClickReason = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeClickReason");
            // Sized by the row count; when nothing matches, the loop never runs and an empty list
            // is returned, not null.
            final List<ProfileEntranceBean> _result = new ArrayList<ProfileEntranceBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ProfileEntranceBean _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final long _tmpLastShowTime;
                _tmpLastShowTime = _cursor.getLong(_cursorIndexOfLastShowTime);
                final int _tmpShowTimes;
                _tmpShowTimes = _cursor.getInt(_cursorIndexOfShowTimes);
                final boolean _tmpIsConsumed;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsConsumed);
                // A stored value of 1, or any other nonzero value, gives true; 0 gives false.
                _tmpIsConsumed = _tmp != 0;
                final Long _tmpClickTime;
                // Nullable columns are checked with isNull first, because getLong returns a
                // primitive and cannot express a missing value.
                if (_cursor.isNull(_cursorIndexOfClickTime)) {
                    _tmpClickTime = null;
                } else {
                    _tmpClickTime = _cursor.getLong(_cursorIndexOfClickTime);
                }
                final Integer _tmpBadgeClickReason;
                if (_cursor.isNull(_cursorIndexOfBadgeClickReason)) {
                    _tmpBadgeClickReason = null;
                } else {
                    _tmpBadgeClickReason = _cursor.getInt(_cursorIndexOfBadgeClickReason);
                }
                _item = new ProfileEntranceBean(_tmpId,_tmpLastShowTime,_tmpShowTimes,_tmpIsConsumed,_tmpClickTime,_tmpBadgeClickReason);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Every column maps directly to a String, number or boolean, so no type converters are listed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
