package com.bytedance.i18n.ugc.history.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The stored state of one post, by its group id: what EditHistoryService.getInitialState hands out.
 */
@Entity(tableName = "ugc_edit_history")
data class EditHistoryEntity(
    @PrimaryKey @ColumnInfo(name = "group_id") val groupId: Long,
    @ColumnInfo(name = "initial_state") val initialState: Int
)
