package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzUser

/**
 * A user suggestion of the search box. rawQuery is the query it was suggested for, set by the
 * client; the rest comes from the server.
 */
data class BuzzSearchUserSugItem(
    @SerializedName("user")
    val user: BuzzUser? = null,
    @SerializedName("word")
    val word: String? = null,
    @SerializedName("sug_search_id")
    val sugSearchId: String? = null,
    var rawQuery: String? = null
) : SearchItem()
