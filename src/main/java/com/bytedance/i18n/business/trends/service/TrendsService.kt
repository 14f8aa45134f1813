package com.bytedance.i18n.business.trends.service

import androidx.lifecycle.LifecycleOwner
import com.ss.android.framework.statistic.params.EventParamHelper

/** Reports the trends events: a click on a topic's blank button, and a trend's clicks and shows. */
interface TrendsService {
    fun reportTopicBlankButtonClick(topicTag: Long?)

    fun reportTrendsClick(
        trendId: Long?,
        trendClass: String?,
        withPic: Int?,
        rank: Int?,
        imprId: Long?,
        topicTag: Long?,
        eventParamHelper: EventParamHelper
    )

    fun reportTrendsShow(
        trendId: Long?,
        trendClass: String?,
        withPic: Int?,
        rank: Int?,
        imprId: Long?,
        topicTag: Long?,
        eventParamHelper: EventParamHelper,
        owner: LifecycleOwner,
        key: String,
        isNoDuplicate: Boolean
    )
}
