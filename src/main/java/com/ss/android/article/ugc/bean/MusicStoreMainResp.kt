/*
 * The music store main page response, holding Gson-parsed categories and a top item, plus a
 * transient exception that is never read from or written to JSON.
 */
package com.ss.android.article.ugc.bean

import com.google.gson.annotations.SerializedName

data class MusicStoreMainResp(
    @SerializedName("items")
    var category: List<MusicStoreCategory>? = ArrayList(),
    @SerializedName("hot_item")
    var topItem: MusicStoreMainTopItem? = null,
    @Transient
    var exception: Exception? = null
) {
    var code: Int = 0

    /**
     * Success depends only on whether an exception was set; code is not checked.
     */
    val isSuccess: Boolean
        get() = exception == null

}
