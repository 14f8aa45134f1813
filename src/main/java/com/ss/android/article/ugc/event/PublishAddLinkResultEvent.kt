/*
 * Defines the publish_add_link_result event as an AsyncEvent whose url is trimmed at construction;
 * errorCode defaults to null, and every other field must be passed.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishAddLinkResultEvent(
    /**
     * 链接添加结果
     */
    @SerializedName("result")
    val result: String,

    /**
     * 发布添加的链接
     */
    @SerializedName("url")
    var url: String,

    /**
     * 错误码
     */
    @SerializedName("error_code")
    val errorCode: String? = null,

    /**
     * 发布类型
     */
    @SerializedName("publish_type")
    val publishType: String,

    /**
     * 触发时间唯一标识
     */
    @SerializedName("trace_id")
    val traceId: String,

) : AsyncEvent() {

    /**
     * Runs after the constructor properties are assigned, so the stored url loses surrounding
     * whitespace: "  abc " becomes "abc".
     */
    init {
        url = url.trim()
    }

    override fun getEventName() = "publish_add_link_result"
}
