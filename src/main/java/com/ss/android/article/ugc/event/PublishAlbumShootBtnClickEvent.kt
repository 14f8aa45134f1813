/*
 * Defines the publish_album_shoot_btn_click event as an AsyncEvent with three required strings:
 * the publish type, the trace id and the entry position under click_by.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishAlbumShootBtnClickEvent(
    // 发布类型
    @SerializedName("publish_type")
    val publishType: String,

    // 触发时间唯一标识
    @SerializedName("trace_id")
    val traceId: String,

    // 入口位置
    @SerializedName("click_by")
    val clickBy: String


) : AsyncEvent() {
    override fun getEventName() = "publish_album_shoot_btn_click"
}
