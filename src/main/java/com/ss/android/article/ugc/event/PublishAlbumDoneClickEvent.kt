/*
 * Defines the publish_album_done_click event as an AsyncEvent. None of its eleven constructor
 * parameters has a default, so even the seven nullable ones must be passed explicitly:
 * publishType, publishEntranceTab, traceId, clickFrom, maxMediaCount, isUploadMaxMediaCount and
 * isForceChoosePhoto. Counts use shortened keys, such as mediaCount under media_cnt and
 * maxMediaCount under max_media_cnt.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishAlbumDoneClickEvent(
        // 发布类型
        @SerializedName("publish_type")
        val publishType: String?,

        @SerializedName("publish_entrance_tab")
        val publishEntranceTab: String?,

        // 触发时间唯一标识
        @SerializedName("trace_id")
        val traceId: String?,

        // 媒体数量
        @SerializedName("media_cnt")
        val mediaCount: Int,

        // 视频总时长
        @SerializedName("video_total_duration")
        val videoTotalDuration: Long,

        @SerializedName("click_by")
        val clickBy: String,

        // 媒体tab
        @SerializedName("gallery_tab")
        val galleryTab: String,

        @SerializedName("click_from")
        val clickFrom: String?,

        // 最大上传媒体数量
        @SerializedName("max_media_cnt")
        val maxMediaCount: Int?,

        // 是否上传最大媒体数量
        @SerializedName("is_upload_max_media_cnt")
        val isUploadMaxMediaCount: Int?,

        @SerializedName("is_force_choose_photo")
        val isForceChoosePhoto: Int?

) : AsyncEvent() {
    override fun getEventName() = "publish_album_done_click"
}
