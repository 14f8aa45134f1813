/*
 * Stores and reads rows of the user_info table through Room. insertUsers writes a whole list
 * inside one transaction, turning each entity's bean into a string with the converter. queryByIds
 * builds an IN query with one placeholder per id and returns LiveData that reruns the query
 * whenever Room's invalidation tracker reports a change to user_info. The same converter object
 * serves both directions, so the string written for a bean must be one that stringToUserInfo can
 * read back.
 */
package com.bytedance.i18n.im.userinfo;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SimpleUserInfoDaoImpl implements SimpleUserInfoDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<SimpleUserInfoEntity> insertionAdapter;
    public final SimpleUserInfoConverter converter = new SimpleUserInfoConverter();

    /**
     * Reports no required type converters; the returned list is always empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public SimpleUserInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SimpleUserInfoEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a constraint is replaced by the new one
                // instead of the insert failing.
                return "INSERT OR REPLACE INTO `user_info` (`userID`,`name`,`bean`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SimpleUserInfoEntity value) {
                // Placeholders are 1-based: 1 is userID, 2 is name, 3 is the converted bean, and a
                // null name or null bean string is bound as SQL NULL.
                stmt.bindLong(1, value.getUserID());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                String _tmp = SimpleUserInfoDaoImpl.this.converter.userInfoToString(value.getBean());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
            }
        };
    }

    @Override
    public void insertUsers(List<SimpleUserInfoEntity> list) {
        // Room throws here if called inside a suspending transaction; the whole list shares one
        // transaction, so one failing row leaves none of the call's rows written.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; after an exception the
            // batch is rolled back and the exception still propagates.
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<SimpleUserInfoEntity>> queryByIds(List<Long> list) {
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT * FROM user_info WHERE userID IN(");
        final int inputSize = list.size();
        // One ? per id, e.g. three ids give IN(?,?,?); an empty list gives IN() with nothing to
        // bind.
        StringUtil.appendPlaceholders(stringBuilder, inputSize);
        stringBuilder.append(")");
        // The declared argument count must equal the placeholder count; acquire hands out a pooled
        // query object that is released in finalize below.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(stringBuilder.toString(), inputSize + 0);
        // Bind indexes start at 1 and follow list order, so the i-th id fills the i-th
        // placeholder; a null id binds NULL, which no row matches under IN.
        int i = 1;
        for (Long id : list) {
            if (id == null) {
                query.bindNull(i);
            } else {
                query.bindLong(i, id.longValue());
            }
            i++;
        }
        // Watches only user_info and runs outside a transaction (false); the Callable reruns while
        // the LiveData is active and the table changes, reusing the same bound query each time.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"user_info"}, false, new Callable<List<SimpleUserInfoEntity>>() {
            @Override
            public void finalize() {
                // The pooled query is given back only when the Callable itself is collected,
                // because every rerun needs it.
                query.release();
            }

            @Override
            public List<SimpleUserInfoEntity> call() throws Exception {
                // The cursor is closed in finally, so a failure while mapping rows still releases
                // it.
                Cursor cursor = DBUtil.query(SimpleUserInfoDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up once by name, throwing if a column is
                    // missing, then reused for every row.
                    int _columnIndexOfUserID = CursorUtil.getColumnIndexOrThrow(cursor, "userID");
                    int _columnIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int _columnIndexOfBean = CursorUtil.getColumnIndexOrThrow(cursor, "bean");
                    List<SimpleUserInfoEntity> _result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long _tmpUserID = cursor.getLong(_columnIndexOfUserID);
                        String _tmpName = cursor.isNull(_columnIndexOfName) ? null : cursor.getString(_columnIndexOfName);
                        String _tmp = cursor.isNull(_columnIndexOfBean) ? null : cursor.getString(_columnIndexOfBean);
                        SimpleUserInfo _tmpBean = SimpleUserInfoDaoImpl.this.converter.stringToUserInfo(_tmp);
                        _result.add(new SimpleUserInfoEntity(_tmpUserID, _tmpName, _tmpBean));
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
