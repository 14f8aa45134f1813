package com.bytedance.i18n.business.topic.framework.model

import com.bytedance.i18n.common_component.performance.PerformanceKey

/**
 * The performance records of one topic page, by its page key or topic id.
 */
class TopicPerformanceKey(pageIdentifier: String) : PerformanceKey(pageIdentifier)
