/*
 * An AsyncEvent named new_link_click that records a link click by group id, media id, link type
 * and a full-screen flag. The ids default to 0 and the flag to 0.
 */
package com.ss.android.buzz.immersive.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class NewLinkClickEvent(
    @SerializedName("group_id")
    val gid: Long? = 0L,

    @SerializedName("media_id")
    val mid: Long? = 0L,

    // 跳转类型
    @SerializedName("new_link_type")
    val site: String? = null,

    @SerializedName("is_fullscreen")
    val isFullScreen: Int = 0
) : AsyncEvent() {
    override fun getEventName() = EVENT_NAME

    companion object {
        const val EVENT_NAME = "new_link_click"
    }
}
