package com.bytedance.i18n.business.trends.related.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

/**
 * A page of topics related to a trend: the topics, whether it is the last page, and the id that
 * the next page's request sends back.
 */
class RelatedResult(
    @SerializedName("forums")
    val topics: List<BuzzTopic?>? = null,
    @SerializedName("is_end")
    val isEnd: Boolean? = null,
    @SerializedName("session_impr_id")
    val sessionImprId: Long? = null
)
