/*
 * Event reported as rd_ugc_media_choose_enter that carries only the publish type, serialized under
 * the key publish_type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 进入媒体选择页埋点
 */
class MediaChooseEnterEvent(
    @SerializedName("publish_type")
    val publishType: String
) : AsyncEvent() {
    override fun getEventName(): String = "rd_ugc_media_choose_enter"
}
