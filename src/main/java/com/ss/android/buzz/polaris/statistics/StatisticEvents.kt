/*
 * Declares analytics event types for the reading task and related features. Each one is an
 * AsyncEvent that names itself through getEventName and carries parameters whose JSON keys come
 * from Gson's @SerializedName. Events with constructor parameters get their values at creation.
 * The others start at null, empty or zero and are filled in through mutable properties before
 * sending.
 */
package com.ss.android.buzz.polaris.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

object StatisticEvents {

    /**
     * Both fields default to null, so building it with no arguments leaves out the result and the
     * retry count.
     */
    class KvsResultEvent(
        @SerializedName("result") val result: String? = null,
        @SerializedName("retry_num") val retryNum: Int? = null
    ) : AsyncEvent() {

        override fun getEventName(): String = "rd_polaris_kvs_result"
    }

    class ReadingTaskInfoEvent(
        @SerializedName("task_duration") var taskDuration: Long? = null,
        @SerializedName("info") var info: Int? = null
    ) : AsyncEvent() {

        override fun getEventName(): String = "rd_reading_task_Info"
    }

    class ReadingTaskStatusEvent(
        @SerializedName("status") var status: String? = null,
        @SerializedName("reason") var reason: String? = null
    ) : AsyncEvent() {

        override fun getEventName(): String = "rd_reading_task_status"
    }

    /**
     * Has no parameters; only its name is reported.
     */
    class NotSameDayEvent : AsyncEvent() {

        override fun getEventName(): String = "rd_polaris_not_same_day"
    }

    class LeaveStayResultEvent : AsyncEvent() {

        @SerializedName("result")
        var result : String? = null

        override fun getEventName(): String = "leave_stay_result"
    }

    /**
     * Has no parameters; only its name is reported.
     */
    class LeaveStayShowEvent : AsyncEvent() {
        override fun getEventName(): String = "leave_stay_show"
    }

    /**
     * Defaults of 0 and empty strings let callers pass only the values they have.
     */
    class TaskSuccessShowEvent(
            @SerializedName("duration")
            val duration: Long = 0,

            @SerializedName("task_id")
            val taskId: String = "",

            @SerializedName("source")
            val source: String = ""
    ) : AsyncEvent() {
        override fun getEventName(): String = "task_success_show"
    }

    class StopCountdownTipsEvent(
            @SerializedName("source")
            val source: String = ""
    ) : AsyncEvent() {
        override fun getEventName(): String = "stop_countdown_tips_show"
    }

    /**
     * enabledSkipLogin is sent under the key "skip_login". The Int switches default to 0 and the
     * strings default to empty.
     */
    class SettingsResultEvent : AsyncEvent() {

        @SerializedName("read_task_status")
        var read_task_status : String = ""

        @SerializedName("virtual_task")
        var virtual_task : String = ""

        @SerializedName("skip_login")
        var enabledSkipLogin : String = ""

        @SerializedName("read_switch")
        var read_switch : Int = 0

        @SerializedName("stay_popup")
        var stay_popup : Int = 0

        @SerializedName("topbar_solid")
        var topbar_solid : Int = 0

        override fun getEventName(): String = "rd_polaris_settings_result"
    }

    /**
     * All three fields start null and are assigned after construction.
     */
    class ToastShowEvent : AsyncEvent() {
        @SerializedName("app_foreground")
        var appForeground: Int? = null
        @SerializedName("show")
        var show: Int? = null
        @SerializedName("reason")
        var reason: String? = null

        override fun getEventName(): String = "rd_read_task_new_toast_show_event"
    }

    class TaskFailShowEvent : AsyncEvent() {
        @SerializedName("fail_type")
        var fail_type : String = ""

        override fun getEventName(): String = "task_fail_show"
    }
}
