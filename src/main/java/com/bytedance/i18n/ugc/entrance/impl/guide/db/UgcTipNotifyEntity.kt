/*
 * Row of ugc_tips for one guide tip, keyed by contentId, carrying the tip's text, link, icon and
 * time fields plus a hasShown flag that the queue model lacks.
 */
package com.bytedance.i18n.ugc.entrance.impl.guide.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ugc_tips")
data class UgcTipNotifyEntity(
    @PrimaryKey
    val contentId: String,
    val contentType: Int,
    val objectId: String,
    val forumName: String,
    val contentText: String,
    val scenes: String,
    val startTime: Long,
    val endTime: Long,
    val link: String,
    val iconUrl: String,
    val resourceId: String,
    val hasShown: Boolean,
) {

    companion object
}
