/*
 * Fetches raw topic JSON for the topic data pipeline. fetch builds the request URL from the
 * query's extra pairs and id, does a blocking string GET and parses the body. Any exception during
 * the request or the parse is rethrown as a TopicQueryException with code -4.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.remote

import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicQueryStrategy
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception.TopicQueryException
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.dataprovider.fetcher.SecondaryDataFetcher

class TopicRemoteFetcher : SecondaryDataFetcher<TopicQueryParams, JsonObject, TopicQueryStrategy> {

    val tag = "TopicRemoteFetcher"
    override fun fetch(key: TopicQueryParams, context: TopicQueryStrategy): JsonObject {
        val paramsBuilder = CoreUtils.urlBuilder
            .create(NetworkApiHolder.buildUrl("/topic/info_v2"))
        // Pairs with blank values are skipped, so whitespace-only extras never reach the URL; a
        // null list adds nothing.
        key.extraQuery?.forEach {
            if (!it.second.isBlank()) {
                paramsBuilder.addParam(it.first, it.second)
            }
        }

        val url = paramsBuilder.addParam("forum_id", key.id).build()
        try {
            val outData = FrameApiClient.getAsString(url)
            val result = JsonParser().parse(outData)
            // This throws if the body parses to an array or a primitive, and the catch below also
            // maps that case to -4.
            return result.asJsonObject
        } catch (e: Exception) {
            throw TopicQueryException(-4, e.message ?: "Gson is error in TopicRemoteFetcher", e)
        }
    }

    companion object
}
