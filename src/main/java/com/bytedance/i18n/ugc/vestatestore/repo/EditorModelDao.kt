/*
 * Declares the insert, lookup by id and update of editor_store_entry rows. None of them suspends,
 * so EditorModelDaoImpl runs each one on the calling thread.
 */
package com.bytedance.i18n.ugc.vestatestore.repo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface EditorModelDao {
    /**
     * Returns the new entry's id.
     */
    @Insert
    fun insert(entry: EditorStoreEntry): Long?

    @Query("SELECT * FROM editor_store_entry WHERE entryId = :entryId")
    fun queryById(entryId: Long): EditorStoreEntry?

    @Update
    fun update(entry: EditorStoreEntry)
}
