package com.bytedance.i18n.search.lynx.home

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** How long a search Lynx page took to render, for the app log. */
class LynxRenderTimeEvent : AsyncEvent() {
    @SerializedName("duration")
    private var duration: Long = 0L

    override fun getTagName() = "lynx_render_time"

    fun setDuration(duration: Long) {
        this.duration = duration
    }
}
