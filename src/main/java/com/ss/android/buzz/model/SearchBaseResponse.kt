/*
 * Base for search responses, with Gson-mapped paging, id and text fields plus an exception slot
 * for request failures.
 */
package com.ss.android.buzz.model

import com.google.gson.annotations.SerializedName

open class SearchBaseResponse {

    // 异常状态
    var exception: Exception? =  null

    /**
     * This is true only when no exception is set and message is exactly "success". A new instance
     * has message "" and so is not successful until a response fills it in.
     */
    val isSuccess: Boolean
        get() = exception == null && message == "success"

    @SerializedName("search_tab_list")
    var tabList: List<SearchTab>? = null

    @SerializedName("has_more")
    var hasMore: Boolean? = false

    @SerializedName("offset")
    var offset: Int? = 0

    @SerializedName("message")
    var message: String? = ""

    @SerializedName("empty_text")
    var emptyText: String? = ""

    @SerializedName("rec_impr_id")
    var recImprId: Long? = 0

    @SerializedName("query_id")
    var queryId: Long? = 0

    @SerializedName("search_id")
    var searchId: Long? = 0

    @SerializedName("redirect_forum_id")
    var redirectForumId: Long? = 0

    var primaryText: String? = null
    var secondaryText: String? = null
    var tertiaryText: String? = null
}
