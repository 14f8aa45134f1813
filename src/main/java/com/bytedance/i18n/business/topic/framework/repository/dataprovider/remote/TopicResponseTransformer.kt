/*
 * Turns the fetched topic JSON into a BaseResp that wraps a BuzzTopic subclass. At construction it
 * copies the registered TopicTypeConfig entries into topicTypes. parseResponse then reads the
 * status fields, rejects error responses, picks the concrete class by topic_type and deserializes
 * data with Gson. Failures surface as TopicQueryException with distinct codes: -3 for a 403
 * permission status, -2 for a non-success message, -1 for an unknown type and -4 for a Gson
 * failure.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.remote

import com.bytedance.i18n.business.topic.framework.config.TopicTypeConfig
import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicQueryStrategy
import com.bytedance.i18n.business.topic.framework.repository.dataprovider.exception.TopicQueryException
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.json.getElement
import com.bytedance.i18n.sdk.core.utils.json.getObject
import com.google.gson.JsonObject
import com.ss.android.buzz.BuzzTopic
import com.ss.android.dataprovider.transform.DataTransform
import com.ss.android.utils.GsonProvider as GsonUtils
import com.ss.android.utils.network.BaseResp
import kotlin.Pair

class TopicResponseTransformer : DataTransform<TopicQueryParams, JsonObject, BaseResp<BuzzTopic>, TopicQueryStrategy> {

    /**
     * Built once per transformer instance, so configs registered after construction are not seen
     * by it.
     */
    val topicTypes: List<Pair<Int, Class<out BuzzTopic>>> = ArrayList<Pair<Int, Class<out BuzzTopic>>>().apply {
        ClassRegistry.getAll(TopicTypeConfig::class.java, 127, 3).forEach {
            add(Pair(it.topicType, it.topicClass))
        }
    }
    override fun transform(key: TopicQueryParams, sData: JsonObject, context: TopicQueryStrategy): BaseResp<BuzzTopic> =
        parseResponse(key, sData, context)

    fun parseResponse(key: TopicQueryParams, source: JsonObject, context: TopicQueryStrategy): BaseResp<BuzzTopic> {
        val message = source.getElement("message")?.asString ?: "unknown"
        val serverTime = source.getElement("server_time")?.asString ?: "unknown"
        val errorMessage = source.getElement("error_message")?.asString ?: "unknown"
        val permissionStatus = source.getElement("permission_status")?.asInt ?: 0

        // This is checked before message, so a 403 reports -3 even when message is not "success".
        if (permissionStatus == 403) {
            throw TopicQueryException(-3, "permission status is 403", null)
        }
        val baseResp = BaseResp<BuzzTopic>(
            message,
            errorMessage,
            permissionStatus,
            serverTime
        )

        if ("success" != message) {
            // error message
            throw TopicQueryException(-2, errorMessage, null)
        }
        // A response without a data object returns baseResp with data left unset instead of
        // failing.
        source.getObject("data")?.let { data ->
            val typeId = data.getElement("topic_type")?.asInt ?: throw IllegalArgumentException("topic_type is null")
            val topicType = findTopicType(topicTypes, typeId)
                ?: throw TopicQueryException(-1, "no match topic_type($typeId),please check ITopicDetailConfig impl", null)
            try {
                baseResp.data = GsonUtils.getGson().fromJson(data, topicType.second)
            } catch (e: Exception) {
                throw TopicQueryException(-4, e.message ?: "gson is error:$data", e) // gson is wrong
            }
        }
        return baseResp
    }

    private fun findTopicType(
        list: List<Pair<Int, Class<out BuzzTopic>>>,
        type: Int
    ): Pair<Int, Class<out BuzzTopic>>? {
        // An exact match wins; otherwise the entry registered as type 0 is used. For example,
        // entries (0,A) and (2,B) give B for type 2, A for type 7, and null if no type 0 entry
        // exists.
        return list.find { it.first == type } ?: list.find { it.first == 0 }
    }

    companion object
}
