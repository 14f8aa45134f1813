/*
 * Defines the publish_add_cover_done_click event as an AsyncEvent. The property publishype is
 * written under the key publish_type and is the only field that may be null, alongside a Long
 * frame time and an Int authority value.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishAddCoverDoneClickEvent(

        // 发布类型
        @SerializedName("publish_type")
        val publishype: String?,

        // 抽帧帧id
        @SerializedName("frame_time")
        val frameTime: Long,

        // 本地封面的权限
        @SerializedName("local_cover_authority")
        val localCoverAuthority: Int,

        // 封面类型
        @SerializedName("video_cover_type")
        val videoCoverType: String
) : AsyncEvent() {
    override fun getEventName() = "publish_add_cover_done_click"
}
