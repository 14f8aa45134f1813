package com.ss.android.article.ugc.draft.room

import androidx.lifecycle.LiveData

/**
 * The saved drafts of the draft box, by owner uid.
 */
interface DraftDao {
    fun delete(entity: DraftEntity)

    fun getLiveDrafts(uid: String): LiveData<List<DraftEntity>>

    /** The row id of the new draft, or null when it was not stored. */
    fun insert(entity: DraftEntity): Long?

    fun getAllDrafts(): List<DraftEntity>

    fun deleteById(id: Long)

    fun countByUid(uid: String): Int

    fun observeDraftsByUid(uid: String): LiveData<List<DraftEntity>> = getLiveDrafts(uid)

    /** Writes the draft over the stored one with its id (insert replaces a row with the same id). */
    fun update(entity: DraftEntity) {
        insert(entity)
    }
}
