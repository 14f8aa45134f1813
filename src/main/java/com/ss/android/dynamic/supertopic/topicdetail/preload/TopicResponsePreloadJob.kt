package com.ss.android.dynamic.supertopic.topicdetail.preload

import com.bytedance.i18n.common_component.performance.request_preload.PreloadCacheKey

/** The detail request of one topic, by its id, as the request preloader keeps it. */
class TopicResponsePreloadJob(val topicId: String) : PreloadCacheKey("topic_detail") {
    override fun equals(other: Any?): Boolean = other is TopicResponsePreloadJob && other.topicId == topicId

    override fun hashCode(): Int = topicId.hashCode()
}
