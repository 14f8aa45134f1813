/*
 * Gson-parsed page of music results; "items", "cursor" and "has_more" come from JSON, and the
 * FetchResult methods return the list and that has-more flag.
 */
package com.bytedance.i18n.ugc.music_common.datafetch.bean

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic

data class MusicPagingResp constructor(
    // 音乐列表
    @SerializedName("items")
    val data: MutableList<BuzzMusic> = ArrayList(),

    @SerializedName("cursor")
    val cursor: Int = 0,

    @SerializedName("session_impr_id")
    val sessionImprId: Long = 0L,

    @SerializedName("impr_id")
    val imprId: Long = 0L,

    @SerializedName("has_more")
    val hasMore: Boolean = false,

    @Transient
    val exception: Exception? = null
) : FetchResult {

    override fun getMusicList(): MutableList<BuzzMusic> = data

    override fun hasMore(): Boolean = hasMore
}
