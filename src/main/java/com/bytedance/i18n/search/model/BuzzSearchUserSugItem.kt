package com.bytedance.i18n.search.model

import com.bytedance.article.common.impression.ImpressionItem
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzUser
import org.json.JSONObject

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
) : SearchItem(), ImpressionItem {
    /** The user is what the row shows, so its impressions are the user's. */
    override fun getImpressionId(): String = user?.userId?.toString() ?: ""

    /** The word searched when the row is tapped. */
    val clickQuery: String?
        get() = word

    override fun getImpressionType(): Int = 1

    override fun getImpressionExtras(): JSONObject = JSONObject().put("sug_search_id", sugSearchId).put("word", word)
}
