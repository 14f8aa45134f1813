/*
 * Groups the reward tasks' analytics events: each class is an AsyncEvent whose constructor fields
 * carry the event's parameters under their @SerializedName keys, and whose getEventName gives the
 * fixed name it is logged under.
 */
package com.ss.android.buzz.polaris.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

object PolarisEvents {

    /**
     * is_login appears on most of these events as an Int, not a Boolean, so it is passed as a
     * number.
     */
    class TaskInfoEvent(
        @SerializedName("type") val type: Int,
        @SerializedName("scene") val scene: String,
        @SerializedName("is_login") val isLogin: Int
    ) : AsyncEvent() {
        override fun getEventName(): String = "rd_polaris_task_info"
    }

    class SettingsReportEvent(
        @SerializedName("scene") val scene: String,
        @SerializedName("virtual_task") val virtualTask: String?,
        @SerializedName("is_login") val isLogin: Int
    ) : AsyncEvent() {
        override fun getEventName(): String = "rd_polaris_settings_report"
    }

    /**
     * status and virtual_task may be null; the other two fields are required by the constructor.
     */
    class TaskStatusEvent(
        @SerializedName("status") val status: Int?,
        @SerializedName("scene") val scene: String,
        @SerializedName("virtual_task") val virtualTask: String?,
        @SerializedName("is_login") val isLogin: Int
    ) : AsyncEvent() {
        override fun getEventName(): String = "rd_polaris_task_status"
    }

    class CountdownClickEvent(
        @SerializedName("is_login") val isLogin: Int,
        @SerializedName("click_by") val clickBy: String,
        @SerializedName("reward") val reward: Int,
        @SerializedName("scene") val scene: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "polaris_countdown_click"
    }

    class EnterCategoryEvent(
        @SerializedName("category_id") val categoryId: String?
    ) : AsyncEvent() {
        override fun getEventName(): String = "polaris_enter_category"
    }

    /**
     * result is a free string; no set of values is enforced here.
     */
    class AutoFollowResultEvent(
        @SerializedName("result") val result: String
    ) : AsyncEvent() {
        override fun getEventName(): String = "polaris_auto_follow_result"
    }
}
