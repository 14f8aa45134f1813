package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.BuzzUser

/** One row of a search result tab: the topic or the user that it shows, and the search that found it. */
class SearchItemModel(
    @SerializedName("forum")
    var topic: BuzzTopic? = null,
    @SerializedName("user")
    var user: BuzzUser? = null,
    @SerializedName("search_id")
    var searchId: Long = 0L
) : SearchItem()
