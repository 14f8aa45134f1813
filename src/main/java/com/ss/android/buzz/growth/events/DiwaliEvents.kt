/*
 * Groups the analytics events for the Diwali splash flow. The show, click, shut and can-show
 * events only set an enter-from value; the rd_ events carry a readiness flag, a failure reason or
 * alarm details; and the file-preload event is built from raw JSON. Each class only fixes its
 * event name and payload, and sending is left to the caller, as AlarmTaskService does with the
 * alarm event.
 */
package com.ss.android.buzz.growth.events

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncJsonEvent
import org.json.JSONObject

class DiwaliEvents {

    /**
     * The optional override is passed unchanged to setEnterFrom, including null. The click, shut
     * and can-show events follow the same pattern.
     */
    class DiwaliSplashShowEvent(enterFromOverride: String? = null) : AsyncEvent() {
        override fun getEventName(): String {
            return "diwali_splash_show"
        }

        init {
            setEnterFrom(enterFromOverride)
        }
    }

    class DiwaliSplashClickEvent(enterFromOverride: String? = null) : AsyncEvent() {
        override fun getEventName(): String {
            return "diwali_splash_click"
        }

        init {
            setEnterFrom(enterFromOverride)
        }
    }

    class DiwaliSplashShutEvent(metaJumpFrom: String? = null) : AsyncEvent() {
        override fun getEventName(): String {
            return "diwali_splash_shut"
        }

        init {
            setEnterFrom(metaJumpFrom)
        }
    }

    /**
     * isReady is an Int rather than a Boolean, and it is written under the Gson name is_ready.
     */
    class DiwaliSplashResourceReadyEvent(
        @SerializedName("is_ready")
        val isReady: Int
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_diwali_splash_resource_ready"
        }
    }

    class FilePreloadEvent(data: JSONObject?) : AsyncJsonEvent() {
        override fun getEventName(): String {
            return "rd_file_preload"
        }

        init {
            // When data is null, no JSON parameters are added.
            data?.let { putJsonParams(it) }
        }
    }

    class DiwaliSplashCanShowEvent(enterFromOverride: String? = null) : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_diwali_splash_can_show"
        }

        init {
            setEnterFrom(enterFromOverride)
        }
    }

    class DiwaliSplashShowFailEvent(
        @SerializedName("reason")
        val reason: String
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_diwali_splash_show_fail"
        }
    }

    /**
     * AlarmTaskService fills extraInfo with the local and server clock readings and sets type to
     * receive_alarm.
     */
    class DiwaliSplashAlarmCallEvent(
        @SerializedName("extra_info")
        val extraInfo: String,
        @SerializedName("type")
        val type: String
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_diwali_splash_alarm_call"
        }
    }
}
