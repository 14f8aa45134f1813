package com.ss.android.application.app.notify.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The push events that are sent with their params alone. */
class PushEvents {
    /** A push that came through the frontier (long connection), with its payload. */
    class FrontierPushEvent : AsyncEvent() {
        @JvmField @SerializedName("payload") var mPayload: String? = null

        override fun getEventName(): String = "push_frontier_receive"
    }

    class ShowEvent : AsyncEvent() {
        override fun getEventName(): String = "push_show_event"
    }

    /** Whether notifications are on, in the app and in the system. */
    class StatusEvent : AsyncEvent() {
        @JvmField @SerializedName("app_notify_status") var mAppNotifyStatus = 0
        @JvmField @SerializedName("sys_notify_status") var mSysNotifyStatus = 0

        override fun getEventName(): String = "push_notify_status"
    }

    /** A push that could not be shown, and how long the screen had been on. */
    class FailEvent : AsyncEvent() {
        @JvmField @SerializedName("screen_on_duration") var screenOnDuration = 0
        @JvmField @SerializedName("fail_type") var mFailType: String? = null

        override fun getEventName(): String = "push_show_fail"
    }

    class BadgeResult(@Transient private val name: String) : AsyncEvent() {
        @JvmField @SerializedName("badge_number_result") var badgeNumber = 0
        @JvmField @SerializedName("show_success") var showSuccess = 0

        override fun getEventName(): String = name
    }
}
