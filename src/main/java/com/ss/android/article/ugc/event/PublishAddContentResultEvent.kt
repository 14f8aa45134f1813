/*
 * Defines the publish_add_content_result event as an AsyncEvent. Gson writes each constructor
 * property under its @SerializedName key; count is the only numeric field, and the rest are
 * required strings.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 内容添加结果
 */
class PublishAddContentResultEvent(
    // 点击入口
    @SerializedName("click_by")
    val clickBy: String,

    // 发布类型
    @SerializedName("publish_type")
    val publishType: String,

    // 触发时间唯一标识
    @SerializedName("trace_id")
    val traceId: String,

    @SerializedName("count")
    val count: Int,

    // 结果
    @SerializedName("result")
    val result: String,
) : AsyncEvent() {
    override fun getEventName() = "publish_add_content_result"
}
