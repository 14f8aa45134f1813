/*
 * Row of ugc_latest_publishes for one published post; groupId is the primary key, so the table
 * holds at most one row per group.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ugc_latest_publishes")
data class UgcLatestPublishEntity(
    @PrimaryKey
    val groupId: Long,
    val isEffect: Boolean,
    val isTopic: Boolean,
    val publishTime: Long,
) {

    companion object
}
