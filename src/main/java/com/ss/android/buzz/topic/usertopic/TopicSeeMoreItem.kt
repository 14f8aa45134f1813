package com.ss.android.buzz.topic.usertopic

/**
 * 展开更多Item
 */
data class TopicSeeMoreItem(
    val isSeeMore: Boolean, // 是否展示展开更多按钮
    val faqTips: String?, // 文本显示：这是什么
    val link: String? // 文本的link
) : TopicListItemBase()
