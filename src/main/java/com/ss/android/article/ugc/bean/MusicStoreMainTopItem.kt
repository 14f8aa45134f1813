/*
 * Describes the top song section of the music store main response, with its paging cursor and
 * has-more flag, and hands out its songs as one shared mutable list.
 */
package com.ss.android.article.ugc.bean

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic

data class MusicStoreMainTopItem(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("session_impr_id")
    var sessionImprId: Long = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("items")
    var songs: List<BuzzMusic>? = null,
    @SerializedName("cursor")
    var cursor: Int = 0,
    @SerializedName("has_more")
    var hasMore: Boolean = false
) {
    @SerializedName("impr_id")
    var imprId: Long = 0

    /** The songs, as the list that later pages are added to. */
    val musicList: MutableList<BuzzMusic>
        get() = songs as? MutableList<BuzzMusic> ?: songs.orEmpty().toMutableList().also { songs = it }
}
