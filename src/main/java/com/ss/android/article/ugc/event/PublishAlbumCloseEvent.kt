/*
 * Defines the publish_album_close event as an AsyncEvent with a Long duration and the shown media
 * count under showed_media_cnt. clickFrom may be null but has no default, so all six arguments
 * must be passed.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class PublishAlbumCloseEvent(
        @SerializedName("publish_type")
        val publishType: String,

        @SerializedName("trace_id")
        val traceId: String,

        @SerializedName("duration")
        val duration: Long,

        @SerializedName("showed_media_cnt")
        val showedMediaCount: Int,

        @SerializedName("click_by")
        val clickBy: String,

        @SerializedName("click_from")
        val clickFrom: String?
) : AsyncEvent() {
    override fun getEventName() = "publish_album_close"
}
