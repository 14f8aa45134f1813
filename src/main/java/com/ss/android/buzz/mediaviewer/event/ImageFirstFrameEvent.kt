/*
 * Analytics event describing how an image in the media viewer reached its first frame: whether it
 * was the first image, load status, first-frame duration, category and failure reason.
 */
package com.ss.android.buzz.mediaviewer.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class ImageFirstFrameEvent(
    @SerializedName("is_first_image")
    var isFirstImage: Int? = 0,
    @SerializedName("is_load_success")
    var loadStatus: String? = "success",
    @SerializedName("is_gif")
    var isGif: Int? = 0,
    @SerializedName("first_frame_duration")
    var firstFrameDuration: Long? = 0,
    @SerializedName("category")
    var category: String? = "",
    @SerializedName("failed_reason")
    var failedReason: String? = ""
) : AsyncEvent() {

    /**
     * Every field is nullable with a default.
     */
    override fun eventName(): String = "rd_media_viewer_image_first_frame"
}
