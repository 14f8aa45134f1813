/*
 * Analytics event named rd_ugc_fps that carries a frame-rate integer and double, publish type and
 * current page; each SerializedName gives a field's JSON key.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 帧率埋点
 */
class FpsEvent(
    @SerializedName("fpsValue")
    var fpsValue: Int,
    @SerializedName("fps")
    var fps: Double,
    @SerializedName("publish_type")
    var publishType: String,
    @SerializedName("cur_page")
    var curPage: String
) : AsyncEvent() {
    override fun getEventName(): String = "rd_ugc_fps"
}
