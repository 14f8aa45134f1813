/*
 * Performance key for a topic id whose separator is overridden to the constant "topic_".
 */
package com.bytedance.i18n.business.topic.framework.model

import com.bytedance.i18n.common_component.performance.PerformanceKey

class TopicPerformanceItem(val topicId: String) : PerformanceKey(topicId) {
    val prefix = "topic_"

    override val separator: String
        get() = prefix
}
