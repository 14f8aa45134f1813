package com.bytedance.i18n.business.topic.framework.adapter

import com.ss.android.buzz.TabInfo
import com.ss.android.framework.statistic.params.EventParamHelper

/** What the topic page's tabs are made from: the topic's tabs and the topic they belong to. */
data class TopicTabsParams(
    val tabInfos: List<TabInfo>,
    val topicId: Long,
    val topicType: Int,
    val forumLabel: String?,
    val enableUploadInAllTab: Boolean,
    val innerForumType: Int,
    val eventParamHelper: EventParamHelper
)
