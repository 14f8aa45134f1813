/*
 * Keeps drafts through Room's open helper with hand-written SQL. Inserts and deletes run inside
 * Room transactions, and reads map each cursor row back through read. getLiveDrafts runs its query
 * again whenever the invalidation tracker reports a change to the table. The live list and the
 * count are limited to one uid, while getAllDrafts returns the drafts of every user, newest first.
 */
package com.ss.android.article.ugc.draft.room

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.concurrent.Callable

/**
 * The drafts table of UgcDraftDb: one row a draft, its post kept as JSON (DraftPostConverter).
 * Saving a draft with the id of a stored one replaces it.
 */
class DraftDaoImpl(private val db: RoomDatabase) : DraftDao {
    private val converter = DraftPostConverter()

    override fun insert(entity: DraftEntity): Long? {
        val values = ContentValues().apply {
            // An id of 0 or less is left out, so SQLite assigns a new autoincrement id. A positive
            // id replaces the row that has that id.
            if (entity.id > 0) put(COLUMN_ID, entity.id)
            put(COLUMN_UID, entity.uid)
            put(COLUMN_TRACE_ID, entity.traceId)
            put(COLUMN_TIMESTAMP, entity.timestamp)
            put(COLUMN_DRAFT_POST, converter.toJson(entity.draftPost))
        }
        // In a Room transaction, so that the live draft lists see the change when it ends.
        val id = db.runInTransaction(Callable { db.openHelper.writableDatabase.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values) })
        // SQLiteDatabase.insert returns -1 on failure, and that value becomes null here.
        return id.takeIf { it != -1L }
    }

    override fun delete(entity: DraftEntity) = deleteById(entity.id)

    override fun deleteById(id: Long) {
        db.runInTransaction(Runnable { db.openHelper.writableDatabase.delete(TABLE, "$COLUMN_ID = ?", arrayOf(id)) })
    }

    override fun getAllDrafts(): List<DraftEntity> = query("SELECT * FROM $TABLE ORDER BY $COLUMN_TIMESTAMP DESC")

    override fun getLiveDrafts(uid: String): LiveData<List<DraftEntity>> =
        db.invalidationTracker.createLiveData(arrayOf(TABLE), false, Callable {
            query("SELECT * FROM $TABLE WHERE $COLUMN_UID = ? ORDER BY $COLUMN_TIMESTAMP DESC", uid)
        })

    override fun countByUid(uid: String): Int =
        db.query(SimpleSQLiteQuery("SELECT COUNT(*) FROM $TABLE WHERE $COLUMN_UID = ?", arrayOf(uid))).use {
            // An empty result gives 0.
            if (it.moveToFirst()) it.getInt(0) else 0
        }

    /**
     * generateSequence stops at the first null, which comes once the cursor has no next row. use
     * closes the cursor after toList.
     */
    private fun query(sql: String, vararg args: Any): List<DraftEntity> =
        db.query(SimpleSQLiteQuery(sql, args)).use { cursor -> generateSequence { if (cursor.moveToNext()) read(cursor) else null }.toList() }

    /**
     * getColumnIndexOrThrow fails on a missing column rather than reading the wrong one.
     */
    private fun read(cursor: Cursor) = DraftEntity(
        id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID)),
        uid = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_UID)),
        traceId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TRACE_ID)),
        timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIMESTAMP)),
        draftPost = converter.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DRAFT_POST)))
    )

    companion object {
        const val TABLE = "ugc_drafts"
        const val COLUMN_ID = "id"
        const val COLUMN_UID = "uid"
        const val COLUMN_TRACE_ID = "trace_id"
        const val COLUMN_TIMESTAMP = "timestamp"
        const val COLUMN_DRAFT_POST = "draft_post"
    }
}
