package com.ss.android.application.article.utils

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.EventParamsObj

/**
 * The event params of an article: its group and item ids and its aggregation type.
 */
class ArticleParams : EventParamsObj() {
    @SerializedName("group_id")
    var mGroupId: String? = null

    @SerializedName("item_id")
    var mItemId: String? = null

    @SerializedName("aggr_type")
    var mAggrType: Int = 0
}
