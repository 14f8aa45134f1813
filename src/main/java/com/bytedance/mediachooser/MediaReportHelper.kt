/*
 * Builds one publish_media_show event from the shown groups and sends it with the given context.
 */
package com.bytedance.mediachooser

import android.content.Context
import com.bytedance.mediachooser.model.ImageInfo2
import com.bytedance.mediachooser.model.MediaGroup
import com.bytedance.mediachooser.model.MediaInfoViewEntity
import com.bytedance.mediachooser.model.VideoInfo2
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** Reports what the chooser's grid shows on its first load: how many images and videos. */
object MediaReportHelper {
    /**
     * The SerializedName keys become the event's parameter names; publishType may be null.
     */
    private class PublishMediaShowEvent(
        @SerializedName("publish_type") val publishType: String?,
        @SerializedName("enter_from") val enterFrom: String,
        @SerializedName("image_cnt") val imageCount: Int,
        @SerializedName("video_cnt") val videoCount: Int
    ) : AsyncEvent() {
        override fun getEventName(): String = "publish_media_show"
    }

    fun reportMediaShow(context: Context?, publishType: String?, shown: List<MediaGroup>, enterFrom: String) {
        // Wrapped entries are unwrapped to their media first, so a grid of two wrapped images and
        // one bare video gives image_cnt 2 and video_cnt 1; groups of neither kind count in
        // neither.
        val media = shown.map { if (it is MediaInfoViewEntity) it.mediaInfo else it }
        sendEvent(
            PublishMediaShowEvent(
                publishType, enterFrom, media.count { it is ImageInfo2 }, media.count { it is VideoInfo2 }
            ),
            context
        )
    }
}
