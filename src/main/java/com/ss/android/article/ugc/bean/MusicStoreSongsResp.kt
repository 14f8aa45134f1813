/*
 * One Gson-parsed page of music store songs with its paging cursor and impression ids; a non-null
 * transient exception marks a failed request.
 */
package com.ss.android.article.ugc.bean

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic

data class MusicStoreSongsResp(
    @SerializedName("items")
    val data: MutableList<BuzzMusic> = ArrayList(),
    @SerializedName("cursor")
    var cursor: Int = 0,
    @SerializedName("session_impr_id")
    var sessionImplId: Long = 0,
    @SerializedName("impr_id")
    var imprId: Long = 0,
    @SerializedName("has_more")
    var hasMore: Boolean = true,
    @Transient
    val exception: Exception? = null
) {
    /**
     * LinkedHashMap keeps its keys in insertion order.
     */
    var indexMap: MutableMap<Long, Int> = LinkedHashMap()

    val isSuccess: Boolean
        get() = exception == null
}
