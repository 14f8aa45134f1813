/*
 * Defines the publish_add_text_btn_click event as an AsyncEvent carrying only a required trace id.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 *文字按钮点击事件
 */
class PublishAddTextBtnClickEvent(
    // 触发时间唯一标识
    @SerializedName("trace_id")
    val traceId: String
) : AsyncEvent() {
    override fun getEventName() = "publish_add_text_btn_click"
}
