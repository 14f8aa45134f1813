/*
 * Defines the publish_add_topic_result event as an AsyncEvent. result defaults to success,
 * currentPage to publish_page and isSelfCreated to null. Because these defaulted parameters sit
 * among required ones, a caller that omits them must name the arguments that follow.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 *添加话题结果
 */
class PublishAddTopicResultEvent(
    // 添加话题方式
    @SerializedName("add_type")
    val addType: String,
    // 话题名
    @SerializedName("topic_name")
    val topicName: String,
    @SerializedName("result")
    val result: String = "success",
    // 发布类型
    @SerializedName("publish_type")
    val publishType: String,
    @SerializedName("is_self_created")
    val isSelfCreated: Int? = null,
    // 触发时间唯一标识
    @SerializedName("trace_id")
    val traceId: String,
    // 曝光唯一标识
    @SerializedName("impr_id")
    val imprId: String,

    @SerializedName("topic_id")
    val topicId: String,

    @SerializedName("current_page")
    val currentPage: String = "publish_page"


) : AsyncEvent() {
    override fun getEventName() = "publish_add_topic_result"
}
