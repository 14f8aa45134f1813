/*
 * Answers a data transformer's request with the info of one topic. It takes the query params and
 * strategy from the call's arguments when they are given, fetches the topic from the server, and
 * returns the JSON object or null.
 */
package com.bytedance.i18n.business.trends.list.preload

import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicQueryStrategy
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception.TopicQueryException
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.remote.TopicRemoteFetcher
import com.bytedance.i18n.common.secopen.service.transform.DataTransformer
import com.google.gson.JsonObject

/**
 * Loads the topic info of topicId for the topic detail page; only a successful answer is cached.
 */
class TopicDataTransformer(private val topicId: Long) : DataTransformer {
    override suspend fun transform(args: Array<Any>): JsonObject? {
        // The first TopicQueryParams among args wins. With none, the query falls back to this
        // transformer's topicId and a null second argument.
        val params = args.filterIsInstance<TopicQueryParams>().firstOrNull() ?: TopicQueryParams(topicId, null)
        val strategy = args.filterIsInstance<TopicQueryStrategy>().firstOrNull() ?: TopicQueryStrategy()
        return try {
            // A response whose message field is absent or is not "success" yields null, as does a
            // TopicQueryException. Any other exception passes on to the caller.
            TopicRemoteFetcher().fetch(params, strategy).takeIf { it.get("message")?.asString == "success" }
        } catch (e: TopicQueryException) {
            null
        }
    }
}
