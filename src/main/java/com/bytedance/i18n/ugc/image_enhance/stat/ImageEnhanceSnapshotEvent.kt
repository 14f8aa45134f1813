package com.bytedance.i18n.ugc.image_enhance.stat

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Reports the image taken for enhancing: its size, and whether a size limit applied (1) or not
 * (0).
 */
class ImageEnhanceSnapshotEvent(
    @SerializedName("has_limit")
    val hasLimit: Short,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
) : AsyncEvent() {
    override fun getEventName(): String = "rd_image_enhance_snapshot"
}
