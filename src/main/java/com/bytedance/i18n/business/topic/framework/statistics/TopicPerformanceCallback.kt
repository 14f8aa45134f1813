package com.bytedance.i18n.business.topic.framework.statistics

import com.bytedance.i18n.common_component.performance.PerformancePage

/** The performance report of the topic detail page, one copy for each part that its session timed. */
class TopicPerformanceCallback : PerformancePage() {
    override fun getPageName(): String = "topic_detail_performance"

    override fun copy(): PerformancePage = TopicPerformanceCallback()
}
