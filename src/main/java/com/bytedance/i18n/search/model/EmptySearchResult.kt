package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.model.SearchBaseResponse

/**
 * A result page with no cards of its own: the rows it may still carry (a user or a topic each) and
 * the notice the server shows in place of results (null for none). Also the page of a search that
 * was not sent or failed.
 */
class EmptySearchResult(
    @SerializedName("items")
    val items: List<SearchItemModel>? = null,
    @SerializedName("notice")
    val notice: String? = null
) : SearchBaseResponse()
