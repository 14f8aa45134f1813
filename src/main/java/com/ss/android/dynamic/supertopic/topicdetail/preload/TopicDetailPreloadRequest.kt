package com.ss.android.dynamic.supertopic.topicdetail.preload

import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.repository.TopicDataRepository
import com.bytedance.i18n.common_component.performance.request_preload.PreloadCacheKey
import com.bytedance.i18n.common_component.performance.request_preload.PreloadRequest

/** Preloads the detail request of a topic, which the topic page's repository then takes. */
class TopicDetailPreloadRequest(val topicId: String) : PreloadRequest {
    override val cacheKey: PreloadCacheKey = TopicResponsePreloadJob(topicId)

    override suspend fun request(): Any? = TopicDataRepository().loadTopic(TopicQueryParams(topicId.toLong(), null))
}
