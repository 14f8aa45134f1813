/*
 * Turns an already-fetched JSON response into a topic Resource by parsing it with
 * TopicResponseTransformer, reporting success or fail through TopicQueryEvent. Unlike the fetching
 * repository, it sends no start or duration event, adds no query flags and does not update the
 * account.
 */
package com.bytedance.i18n.business.topic.framework.repository

import com.bytedance.i18n.business.topic.framework.TopicRepository
import com.bytedance.i18n.business.topic.framework.event.TopicQueryEvent
import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicQueryStrategy
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception.TopicQueryException
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.remote.TopicResponseTransformer
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.google.gson.JsonObject
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.event.sendEvent
import com.ss.android.utils.networkenhance.valueobj.Resource
import com.ss.android.utils.networkenhance.valueobj.Status

@ServiceBinding(com.bytedance.i18n.business.topic.framework.TopicRepository::class)
class TopicRepositoryImpl : TopicRepository {

    override fun fetchTopic(key: TopicQueryParams, source: JsonObject, context: TopicQueryStrategy): Resource<BuzzTopic> {
        return try {
            // A new transformer is made for each call, and any exception thrown while parsing
            // becomes an ERROR Resource that carries it instead of propagating.
            val resp = TopicResponseTransformer().parseResponse(key, source, context)
            reportResult("success", null)
            Resource(Status.SUCCESS, resp.data, null)
        } catch (e: Exception) {
            reportResult("fail", e)
            Resource(Status.ERROR, null, e)
        }
    }

    private fun reportResult(status: String, e: Exception?) {
        AppContextHolder.getInstance().getContext()
        // The detail is the TopicQueryException error code, else the exception message, else "no
        // message", which is what every success sends; the last field is 1 in debug builds.
        val event = TopicQueryEvent(
            status,
            (e as? TopicQueryException)?.errorCode?.toString() ?: e?.message ?: "no message",
            if (CoreUtils.appInfo.isDebug()) 1 else 0
        )
        sendEvent(event)
    }
}
