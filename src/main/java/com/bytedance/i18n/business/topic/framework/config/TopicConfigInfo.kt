package com.bytedance.i18n.business.topic.framework.config

/**
 * How the topic page shows one type of topic: as an inner forum or not, the tab it opens on
 * (null for the first) and whether it shows the publish entry.
 */
data class TopicConfigInfo(
    val isInnerForum: Boolean = false,
    val tabName: String? = null,
    val showPublishEntry: Boolean = false
)
