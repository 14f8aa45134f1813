/*
 * Defines the publish_add_music_btn_click event as an AsyncEvent. The property ugcType is written
 * under the key publish_type, and traceId is the only field that cannot be null.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 *添加音乐按钮点击
 */
class PublishAddMusicBtnClickEvent (
    // 发布类型
    @SerializedName("publish_type")
    val ugcType: String?,

    // 触发位置
    @SerializedName("position")
    val position: String?,

    // 触发时间ID
    @SerializedName("trace_id")
    val traceId: String

) : AsyncEvent() {
    override fun getEventName() = "publish_add_music_btn_click"
}
