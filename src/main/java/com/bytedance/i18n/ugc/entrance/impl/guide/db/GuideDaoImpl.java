/*
 * Stores two kinds of local records in SQLite through Room: latest-publish rows in
 * ugc_latest_publish and tip notifications in ugc_tip_notify. The constructor builds the reusable
 * insert, update and delete statements once, and each one binds entity fields to fixed column
 * positions. The public methods either execute one of those statements or run a raw SELECT. Every
 * write runs inside its own begin, mark-successful, end transaction, so an exception rolls the
 * change back. Every read maps cursor rows back into entities, then closes the cursor and releases
 * the pooled query in a finally block. All calls are blocking and share the single RoomDatabase
 * held in __db.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete GuideDao whose SQL strings are each prepared by one holder created in the constructor,
 * so repeated calls reuse the same compiled statements instead of building SQL each time.
 */
public final class GuideDaoImpl extends GuideDao {
    /**
     * Inserts one latest-publish row and returns the SQLite rowid from insertAndReturnId. The
     * adapter uses INSERT OR ABORT, so a constraint clash throws instead of replacing the existing
     * row. On that path setTransactionSuccessful is skipped and endTransaction rolls the insert
     * back.
     */
    @Override
    public long insertLatestPublish(final UgcLatestPublishEntity latestPublish) {
        // Room's check that this blocking call is not made from inside a suspending transaction it
        // manages on another thread; it has to come before beginTransaction so the check happens
        // before any transaction is opened here.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfUgcLatestPublishEntity.insertAndReturnId(latestPublish);
            // Marking success must come after the insert and before endTransaction; if the insert
            // throws, this line is skipped and the transaction ends without committing.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // Running endTransaction in finally closes the transaction on both the success and the
            // exception path; it commits only when setTransactionSuccessful was reached.
            this.__db.endTransaction();
        }
    }

    /**
     * Rewrites every column of the tip row whose content_id equals the entity's contentId. The
     * adapter binds contentId both as the new value and as the WHERE key, so this never moves a
     * row to a different content_id. If no row matches, nothing changes and no error is raised,
     * and the affected-row count from handle is not returned to the caller.
     */
    @Override
    public void updateTipNotify(final UgcTipNotifyEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity through the update adapter's bind and executes the UPDATE OR
            // ABORT statement once.
            this.__updateAdapterOfUgcTipNotifyEntity.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts one tip notification and returns its rowid. With INSERT OR ABORT, any constraint
     * violation throws and the transaction rolls back rather than overwriting, so changing a tip
     * that is already stored goes through updateTipNotify.
     */
    @Override
    public long insertTipNotify(final UgcTipNotifyEntity tipNotify) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The returned id is the rowid SQLite assigned to the new row, read back by the
            // insertion adapter right after execution.
            long _result = this.__insertionAdapterOfUgcTipNotifyEntity.insertAndReturnId(tipNotify);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Deletes latest-publish rows whose group_id matches. The SQL uses IS rather than =, so a null
     * groupId is bound as NULL and deletes rows whose group_id is NULL, whereas = NULL would match
     * nothing.
     */
    @Override
    public void deleteLatestPublishByGroupId(final String groupId) {
        this.__db.assertNotSuspendingTransaction();
        // acquire hands back the shared compiled statement when it is free, or a fresh one if
        // another caller holds it; binding the argument before the transaction starts only touches
        // the statement, not the database.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteLatestPublishByGroupId.acquire();
        // SQLite placeholder positions are 1-based, so the query's single ? is index 1.
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        // The transaction wraps only the execution, so a failing delete leaves the table
        // unchanged.
        this.__db.beginTransaction();
        try {
            // run the prepared delete
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing after endTransaction returns the statement to the shared slot; without it
            // the slot stays taken and every later call would compile a new statement.
            this.__preparedStmtOfDeleteLatestPublishByGroupId.release(_stmt);
        }
    }

    /**
     * Creates every statement holder up front against the same database; SQL text is compiled only
     * when a holder is first acquired, so construction does no database work.
     */
    public GuideDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUgcLatestPublishEntity = new EntityInsertionAdapter<UgcLatestPublishEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a groupId of 0 into SQL NULL before it is stored, so this
                // insert never writes the literal 0 into group_id; a groupId of 7 is stored as 7,
                // while 0 arrives as NULL and, if group_id is an INTEGER PRIMARY KEY, SQLite gives
                // it the next rowid.
                return "INSERT OR ABORT INTO `ugc_latest_publish` (`group_id`,`is_effect`,`is_topic`,`publish_time`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UgcLatestPublishEntity value) {
                // Bind positions follow the column list in the query: 1 group_id, 2 is_effect, 3
                // is_topic, 4 publish_time; reordering either side alone would store values in the
                // wrong columns.
                stmt.bindLong(1, value.getGroupId());
                final int _tmp;
                // Flags are stored as integers 1 and 0, matching how getLatestPublishes reads them
                // back with != 0.
                _tmp = value.isEffect() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isTopic() ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                stmt.bindLong(4, value.getPublishTime());
            }
        };
        this.__insertionAdapterOfUgcTipNotifyEntity = new EntityInsertionAdapter<UgcTipNotifyEntity>(__db) {
            @Override
            public String createQuery() {
                // Twelve placeholders, one per listed column in order; unlike the latest-publish
                // insert there is no nullif, so content_id is stored exactly as bound, including
                // NULL.
                return "INSERT OR ABORT INTO `ugc_tip_notify` (`content_id`,`content_type`,`object_id`,`forum_name`,`content_text`,`scenes`,`start_time`,`end_time`,`link`,`icon_url`,`r_id`,`has_shown`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UgcTipNotifyEntity value) {
                // Nullable string fields are bound as SQL NULL rather than passed to bindString,
                // which rejects a null value.
                if (value.getContentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContentId());
                }
                // contentType, startTime and endTime are primitives, so they are always bound as
                // numbers and never as NULL.
                stmt.bindLong(2, value.getContentType());
                if (value.getObjectId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getObjectId());
                }
                if (value.getForumName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getForumName());
                }
                if (value.getContentText() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContentText());
                }
                if (value.getScenes() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getScenes());
                }
                stmt.bindLong(7, value.getStartTime());
                stmt.bindLong(8, value.getEndTime());
                if (value.getLink() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLink());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getIconUrl());
                }
                if (value.getResourceId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getResourceId());
                }
                final int _tmp;
                // hasShown is written as 1 or 0; getUnshownTipNotifies filters on has_shown is 0,
                // so a tip inserted with hasShown false appears there.
                _tmp = value.getHasShown() ? 1 : 0;
                stmt.bindLong(12, _tmp);
            }
        };
        // Delete statement keyed only on content_id; its bind reads nothing else from the entity,
        // so two entities with the same contentId delete the same row.
        this.__deletionAdapterOfUgcTipNotifyEntity = new EntityDeletionOrUpdateAdapter<UgcTipNotifyEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `ugc_tip_notify` WHERE `content_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UgcTipNotifyEntity value) {
                if (value.getContentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContentId());
                }
            }
        };
        this.__updateAdapterOfUgcTipNotifyEntity = new EntityDeletionOrUpdateAdapter<UgcTipNotifyEntity>(__db) {
            @Override
            public String createQuery() {
                // The SET list mirrors the insert's twelve columns in the same order, and a
                // thirteenth placeholder carries the WHERE key.
                return "UPDATE OR ABORT `ugc_tip_notify` SET `content_id` = ?,`content_type` = ?,`object_id` = ?,`forum_name` = ?,`content_text` = ?,`scenes` = ?,`start_time` = ?,`end_time` = ?,`link` = ?,`icon_url` = ?,`r_id` = ?,`has_shown` = ? WHERE `content_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UgcTipNotifyEntity value) {
                if (value.getContentId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getContentId());
                }
                stmt.bindLong(2, value.getContentType());
                if (value.getObjectId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getObjectId());
                }
                if (value.getForumName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getForumName());
                }
                if (value.getContentText() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContentText());
                }
                if (value.getScenes() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getScenes());
                }
                stmt.bindLong(7, value.getStartTime());
                stmt.bindLong(8, value.getEndTime());
                if (value.getLink() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLink());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getIconUrl());
                }
                if (value.getResourceId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getResourceId());
                }
                final int _tmp;
                _tmp = value.getHasShown() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                // Position 13 rebinds contentId for the WHERE clause. For example, an entity with
                // contentId "a" and hasShown true sets has_shown to 1 on the row whose content_id
                // is "a" and leaves all other rows untouched.
                if (value.getContentId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getContentId());
                }
            }
        };
        // Statement with no placeholders, so deleteAllLatestPublishes executes it without binding
        // anything.
        this.__preparedStmtOfDeleteAllLatestPublishes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ugc_latest_publish";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteLatestPublishByGroupId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ugc_latest_publish WHERE group_id is ?";
                return _query;
            }
        };
    }

    /**
     * The database that every statement and query here runs against; all transactions begin and
     * end on this one instance.
     */
    public final RoomDatabase __db;

    /**
     * Insert statement for ugc_latest_publish, reused across calls to insertLatestPublish.
     */
    public final EntityInsertionAdapter<UgcLatestPublishEntity> __insertionAdapterOfUgcLatestPublishEntity;

    /**
     * Insert statement for ugc_tip_notify, reused across calls to insertTipNotify.
     */
    public final EntityInsertionAdapter<UgcTipNotifyEntity> __insertionAdapterOfUgcTipNotifyEntity;

    /**
     * Delete-by-content_id statement for ugc_tip_notify, built with the others in the constructor.
     */
    public final EntityDeletionOrUpdateAdapter<UgcTipNotifyEntity> __deletionAdapterOfUgcTipNotifyEntity;

    /**
     * Full-row update keyed by content_id, executed by updateTipNotify.
     */
    public final EntityDeletionOrUpdateAdapter<UgcTipNotifyEntity> __updateAdapterOfUgcTipNotifyEntity;

    /**
     * Unconditional delete of all ugc_latest_publish rows, executed by deleteAllLatestPublishes.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAllLatestPublishes;

    /**
     * Parameterized delete used by deleteLatestPublishByGroupId; one compiled copy is shared, and
     * each caller must release it after use.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteLatestPublishByGroupId;

    /**
     * Reports that this DAO needs no type converters: each column maps directly to a string,
     * integer or boolean field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns all latest-publish rows newest first by publish_time; for example, stored times 100,
     * 300 and 200 come back as 300, 200, 100. An empty table yields an empty list, never null. No
     * explicit transaction is opened because the method issues a single read.
     */
    @Override
    public List<UgcLatestPublishEntity> getLatestPublishes() {
        final String _sql = "SELECT * FROM ugc_latest_publish ORDER BY publish_time DESC";
        // The 0 is the number of bind arguments; RoomSQLiteQuery objects are pooled, so the one
        // acquired here is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
        // signal, so rows are read straight from the live cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if a column is missing, so a renamed column fails here instead of yielding
            // wrong data.
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfIsEffect = CursorUtil.getColumnIndexOrThrow(_cursor, "is_effect");
            final int _cursorIndexOfIsTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_topic");
            final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
            // The list is presized from getCount; for an empty result this is 0 and the loop body
            // never runs.
            final List<UgcLatestPublishEntity> _result = new ArrayList<UgcLatestPublishEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                final boolean _tmpIsEffect;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsEffect);
                // Any nonzero integer reads as true: a stored 1 or 2 both give true, and only 0
                // gives false.
                _tmpIsEffect = _tmp != 0;
                final boolean _tmpIsTopic;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsTopic);
                _tmpIsTopic = _tmp_1 != 0;
                final long _tmpPublishTime;
                _tmpPublishTime = _cursor.getLong(_cursorIndexOfPublishTime);
                // Arguments must follow UgcLatestPublishEntity's constructor order: group id,
                // effect flag, topic flag, publish time.
                _result.add(new UgcLatestPublishEntity(_tmpGroupId, _tmpIsEffect, _tmpIsTopic, _tmpPublishTime));
            }
            return _result;
        } finally {
            // Both cleanups run whether mapping succeeds or throws; the cursor is closed first and
            // the pooled query is returned after it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empties ugc_latest_publish with one statement inside a transaction; on an empty table it
     * changes nothing and does not fail.
     */
    @Override
    public void deleteAllLatestPublishes() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllLatestPublishes.acquire();
        this.__db.beginTransaction();
        try {
            // run the prepared delete
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Releasing in finally frees the shared statement even when the delete throws.
            this.__preparedStmtOfDeleteAllLatestPublishes.release(_stmt);
        }
    }

    /**
     * Looks up the tip whose content_id is the fixed value written into the SQL and returns it, or
     * null when no row matches. The query takes no parameters, so the pooled statement is acquired
     * with zero arguments.
     */
    @Override
    public UgcTipNotifyEntity getFakeNewUserTip() {
        final String _sql = "SELECT * FROM ugc_tip_notify WHERE content_id is \"fake_new_user_id_001\"";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfForumName = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_name");
            final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
            final int _cursorIndexOfScenes = CursorUtil.getColumnIndexOrThrow(_cursor, "scenes");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "r_id");
            final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            final UgcTipNotifyEntity _result;
            // moveToFirst returns false on an empty cursor, which is what turns a missing row into
            // a null result; if several rows matched, only the first is mapped.
            if (_cursor.moveToFirst()) {
                final String _tmpContentId;
                // Nullable text columns are checked with isNull before reading, so a SQL NULL maps
                // to a null field on the entity.
                if (_cursor.isNull(_cursorIndexOfContentId)) {
                    _tmpContentId = null;
                } else {
                    _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                }
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final String _tmpObjectId;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmpObjectId = null;
                } else {
                    _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                }
                final String _tmpForumName;
                if (_cursor.isNull(_cursorIndexOfForumName)) {
                    _tmpForumName = null;
                } else {
                    _tmpForumName = _cursor.getString(_cursorIndexOfForumName);
                }
                final String _tmpContentText;
                if (_cursor.isNull(_cursorIndexOfContentText)) {
                    _tmpContentText = null;
                } else {
                    _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
                }
                final String _tmpScenes;
                if (_cursor.isNull(_cursorIndexOfScenes)) {
                    _tmpScenes = null;
                } else {
                    _tmpScenes = _cursor.getString(_cursorIndexOfScenes);
                }
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpIconUrl;
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _tmpIconUrl = null;
                } else {
                    _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final String _tmpResourceId;
                if (_cursor.isNull(_cursorIndexOfResourceId)) {
                    _tmpResourceId = null;
                } else {
                    _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                }
                final boolean _tmpIsShown;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShown);
                // has_shown follows the same rule as the other flags: 0 is false and any other
                // integer is true.
                _tmpIsShown = _tmp != 0;
                // Arguments follow the entity constructor's order, which matches the insert
                // statement's column order, not the cursor's column positions.
                _result = new UgcTipNotifyEntity(_tmpContentId, _tmpContentType, _tmpObjectId, _tmpForumName, _tmpContentText, _tmpScenes, _tmpStartTime, _tmpEndTime, _tmpLink, _tmpIconUrl, _tmpResourceId, _tmpIsShown);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every tip notification in the order SQLite yields, since the query has no ORDER BY;
     * an empty table gives an empty list.
     */
    @Override
    public List<UgcTipNotifyEntity> getAllTipNotifies() {
        final String _sql = "SELECT * FROM ugc_tip_notify";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfForumName = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_name");
            final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
            final int _cursorIndexOfScenes = CursorUtil.getColumnIndexOrThrow(_cursor, "scenes");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "r_id");
            final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            // Presized from getCount; each pass of the loop builds one entity from the current row
            // and appends it, so list order equals cursor order.
            final List<UgcTipNotifyEntity> _result = new ArrayList<UgcTipNotifyEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UgcTipNotifyEntity _item;
                final String _tmpContentId;
                if (_cursor.isNull(_cursorIndexOfContentId)) {
                    _tmpContentId = null;
                } else {
                    _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                }
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final String _tmpObjectId;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmpObjectId = null;
                } else {
                    _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                }
                final String _tmpForumName;
                if (_cursor.isNull(_cursorIndexOfForumName)) {
                    _tmpForumName = null;
                } else {
                    _tmpForumName = _cursor.getString(_cursorIndexOfForumName);
                }
                final String _tmpContentText;
                if (_cursor.isNull(_cursorIndexOfContentText)) {
                    _tmpContentText = null;
                } else {
                    _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
                }
                final String _tmpScenes;
                if (_cursor.isNull(_cursorIndexOfScenes)) {
                    _tmpScenes = null;
                } else {
                    _tmpScenes = _cursor.getString(_cursorIndexOfScenes);
                }
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpIconUrl;
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _tmpIconUrl = null;
                } else {
                    _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final String _tmpResourceId;
                if (_cursor.isNull(_cursorIndexOfResourceId)) {
                    _tmpResourceId = null;
                } else {
                    _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                }
                final boolean _tmpIsShown;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShown);
                _tmpIsShown = _tmp != 0;
                // Built with the same field mapping as getFakeNewUserTip, so a NULL text column
                // becomes a null field and has_shown becomes a boolean.
                _item = new UgcTipNotifyEntity(_tmpContentId, _tmpContentType, _tmpObjectId, _tmpForumName, _tmpContentText, _tmpScenes, _tmpStartTime, _tmpEndTime, _tmpLink, _tmpIconUrl, _tmpResourceId, _tmpIsShown);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns tips not yet shown, earliest start_time first; for example, unshown tips starting at
     * 50 and 20 come back as 20, 50. The filter is has_shown is 0, so rows with has_shown 1 or
     * NULL are left out. After updateTipNotify stores hasShown true for a tip, that tip no longer
     * appears here.
     */
    @Override
    public List<UgcTipNotifyEntity> getUnshownTipNotifies() {
        final String _sql = "SELECT * FROM ugc_tip_notify WHERE has_shown is 0 ORDER BY start_time ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfForumName = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_name");
            final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
            final int _cursorIndexOfScenes = CursorUtil.getColumnIndexOrThrow(_cursor, "scenes");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "r_id");
            final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            // An empty result, for example when every tip is already shown, yields an empty list
            // rather than null.
            final List<UgcTipNotifyEntity> _result = new ArrayList<UgcTipNotifyEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UgcTipNotifyEntity _item;
                final String _tmpContentId;
                if (_cursor.isNull(_cursorIndexOfContentId)) {
                    _tmpContentId = null;
                } else {
                    _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                }
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final String _tmpObjectId;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmpObjectId = null;
                } else {
                    _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                }
                final String _tmpForumName;
                if (_cursor.isNull(_cursorIndexOfForumName)) {
                    _tmpForumName = null;
                } else {
                    _tmpForumName = _cursor.getString(_cursorIndexOfForumName);
                }
                final String _tmpContentText;
                if (_cursor.isNull(_cursorIndexOfContentText)) {
                    _tmpContentText = null;
                } else {
                    _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
                }
                final String _tmpScenes;
                if (_cursor.isNull(_cursorIndexOfScenes)) {
                    _tmpScenes = null;
                } else {
                    _tmpScenes = _cursor.getString(_cursorIndexOfScenes);
                }
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpIconUrl;
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _tmpIconUrl = null;
                } else {
                    _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final String _tmpResourceId;
                if (_cursor.isNull(_cursorIndexOfResourceId)) {
                    _tmpResourceId = null;
                } else {
                    _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                }
                final boolean _tmpIsShown;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShown);
                _tmpIsShown = _tmp != 0;
                _item = new UgcTipNotifyEntity(_tmpContentId, _tmpContentType, _tmpObjectId, _tmpForumName, _tmpContentText, _tmpScenes, _tmpStartTime, _tmpEndTime, _tmpLink, _tmpIconUrl, _tmpResourceId, _tmpIsShown);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first tip whose content_id matches contentId, or null if none does. Because the
     * SQL uses IS, passing null finds a row whose content_id is NULL instead of always missing.
     */
    @Override
    public UgcTipNotifyEntity getTipNotifyByContentId(final String contentId) {
        final String _sql = "SELECT * FROM ugc_tip_notify WHERE content_id is ?";
        // The 1 reserves one bind slot, filled just below before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (contentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contentId);
        }
        this.__db.assertNotSuspendingTransaction();
        // The query runs only after binding, so the cursor reflects the bound contentId.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfForumName = CursorUtil.getColumnIndexOrThrow(_cursor, "forum_name");
            final int _cursorIndexOfContentText = CursorUtil.getColumnIndexOrThrow(_cursor, "content_text");
            final int _cursorIndexOfScenes = CursorUtil.getColumnIndexOrThrow(_cursor, "scenes");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "r_id");
            final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            final UgcTipNotifyEntity _result;
            // Only the first matching row is mapped; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpContentId;
                if (_cursor.isNull(_cursorIndexOfContentId)) {
                    _tmpContentId = null;
                } else {
                    _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                }
                final int _tmpContentType;
                _tmpContentType = _cursor.getInt(_cursorIndexOfContentType);
                final String _tmpObjectId;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmpObjectId = null;
                } else {
                    _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                }
                final String _tmpForumName;
                if (_cursor.isNull(_cursorIndexOfForumName)) {
                    _tmpForumName = null;
                } else {
                    _tmpForumName = _cursor.getString(_cursorIndexOfForumName);
                }
                final String _tmpContentText;
                if (_cursor.isNull(_cursorIndexOfContentText)) {
                    _tmpContentText = null;
                } else {
                    _tmpContentText = _cursor.getString(_cursorIndexOfContentText);
                }
                final String _tmpScenes;
                if (_cursor.isNull(_cursorIndexOfScenes)) {
                    _tmpScenes = null;
                } else {
                    _tmpScenes = _cursor.getString(_cursorIndexOfScenes);
                }
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                final String _tmpIconUrl;
                if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                    _tmpIconUrl = null;
                } else {
                    _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                }
                final String _tmpResourceId;
                if (_cursor.isNull(_cursorIndexOfResourceId)) {
                    _tmpResourceId = null;
                } else {
                    _tmpResourceId = _cursor.getString(_cursorIndexOfResourceId);
                }
                final boolean _tmpIsShown;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsShown);
                _tmpIsShown = _tmp != 0;
                _result = new UgcTipNotifyEntity(_tmpContentId, _tmpContentType, _tmpObjectId, _tmpForumName, _tmpContentText, _tmpScenes, _tmpStartTime, _tmpEndTime, _tmpLink, _tmpIconUrl, _tmpResourceId, _tmpIsShown);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every path, including when no
            // row was found.
            _cursor.close();
            _statement.release();
        }
    }
}
