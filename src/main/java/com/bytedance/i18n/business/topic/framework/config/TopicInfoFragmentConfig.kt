package com.bytedance.i18n.business.topic.framework.config

/**
 * How a topic type's header shows its background: force replaces the page's own, backgroundColor
 * is the colour to use (null for none preset), and allowBackgroundColor lets the header colour it.
 */
class TopicInfoFragmentConfig(
    val force: Boolean = false,
    val backgroundColor: Int? = null,
    val allowBackgroundColor: Boolean = false
)
