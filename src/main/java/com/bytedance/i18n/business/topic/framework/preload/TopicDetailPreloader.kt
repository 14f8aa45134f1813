/*
 * Starts a secure-open preload of a topic's detail data under the "topic_detail" service key, so
 * the page can find it when it opens. The string id is the preload's key, and its numeric form
 * feeds the query params and the transformer.
 */
package com.bytedance.i18n.business.topic.framework.preload

import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicQueryStrategy
import com.bytedance.i18n.business.trends.list.preload.TopicDataTransformer
import com.bytedance.i18n.common.secopen.service.PreloadService
import com.bytedance.i18n.common.secopen.service.provider.SecOpenTopicService

/**
 * The topic detail page's preloader: puts a topic's info in the secure-open cache before the page
 * opens.
 */
class TopicDetailPreloader : SecOpenTopicService {
    override fun getServiceKey(): String = "topic_detail"

    fun prefetch(topicId: String) {
        // An id that is not a whole number, such as "abc", returns here and preloads nothing.
        val id = topicId.toLongOrNull() ?: return
        PreloadService.preload(
            topicId,
            getServiceKey(),
            arrayOf(TopicQueryParams(id, null), TopicQueryStrategy()),
            TopicDataTransformer(id)
        )
    }
}
