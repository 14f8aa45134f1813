package com.bytedance.i18n.ugc.history.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Room access to the ugc_edit_history table (EditHistoryDao_Impl).
 */
@Dao
interface EditHistoryDao {
    /** The state stored for the post, or null when none is. */
    @Query("SELECT initial_state FROM ugc_edit_history WHERE group_id = :gid")
    suspend fun queryState(gid: Long): Int?

    /** Stores the entity, replacing the row of the same group id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: EditHistoryEntity)
}
