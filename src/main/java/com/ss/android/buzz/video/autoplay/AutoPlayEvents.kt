package com.ss.android.buzz.video.autoplay

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The events of the auto-play setting. */
object AutoPlayEvents {
    /** The user switched auto-play: status is "open" or "close". */
    class SettingChangeEvent : AsyncEvent() {
        @SerializedName("status")
        private var status: String? = null

        fun setStatus(status: String) {
            this.status = status
        }

        override fun getEventName(): String = "autoplay_setting_change"
    }
}
