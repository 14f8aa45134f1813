package com.ss.android.buzz.topic.usertopic

import com.bytedance.i18n.lynx.service.card.LynxData
import com.google.gson.annotations.SerializedName

/**
 * 用户创建的主题里面最前面的数据
 */
data class UserCreatedTopicData(
    @SerializedName(value = "opinion_topics_entrance")
    val opinionTopicsEntranceItem: OpinionTopicsEntranceItem? = null, // 我主持的观点
    @SerializedName(value = "follow_visit_forums")
    val followVisitForumModel: FollowVisitForumModel? = null, // 关注/最近访问专区，有可能没这个入口
    @SerializedName(value = "historical_glory")
    var historicalGloryItem: HistoricalGloryItem? = null, // 荣耀
    @SerializedName(value = "wait_manage_forums")
    var waitManageForums: TopicRankInfo2? = null, // 管理主题
    @SerializedName(value = "all_forums")
    var allForums: AllForumsData? = null,
    @SerializedName(value = "default_content")
    val defaultContent: DefaultContent? = null,
    @SerializedName(value = "lynx_card")
    val lynxCardData: LynxData? = null,
    @Transient var exception: Exception? = null //异常信息
)
