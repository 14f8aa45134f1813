/*
 * Gson-parsed response that delivers its whole music list at once; "items" fills data, and as a
 * FetchResult it returns that list and never reports another page.
 */
package com.bytedance.i18n.ugc.music_common.datafetch.bean

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic

data class MusicFullyResp constructor(
    // 音乐列表
    @SerializedName("items")
    val data: List<BuzzMusic> = ArrayList(),

    @SerializedName("impr_id")
    val imprId: Long = 0L
) : FetchResult {

    override fun getMusicList(): List<BuzzMusic> = data
    override fun hasMore(): Boolean = false
}
