/*
 * Defines analytics events for the update landing dialog and for the first launch after an app
 * update; each event returns a fixed event name from getEventName and sends its Gson-serialized
 * fields.
 */
package com.ss.android.buzz.ug.updatelanding.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

object UpdateLandingEvents {

    class UpdateLandingDialogShowEvent(@SerializedName("result") val result: Int, @SerializedName("error_code") val errorCode: String, @SerializedName("message") val message: String?, @SerializedName("enter_from") val enterFrom: String) : AsyncEvent() {

        override fun getEventName(): String = "update_landing_dialog_show"

        companion object {
            /**
             * A success always reports result 1 with "success" as both error code and message. A
             * null enterFrom is replaced by the fixed fallback string, so the serialized field is
             * never null.
             */
            fun success(enterFrom: String?) = UpdateLandingDialogShowEvent(1, "success", "success", enterFrom ?: "unkown")
            /**
             * A failure reports result 0. The message defaults to null and is the only field that
             * may be null.
             */
            fun failure(enterFrom: String?, errorCode: String, message: String? = null) = UpdateLandingDialogShowEvent(0, errorCode, message, enterFrom ?: "unkown")
        }
    }

    class AppUpdatedLaunchEvent(@SerializedName("enable_update_landing") val enableUpdateLanding: Int) : AsyncEvent() {
        override fun getEventName(): String = "app_updated_launch"
    }

    class UpdateLandingDialogClickEvent(@SerializedName("action_type") val actionType: String, @SerializedName("enter_from") val enterFrom: String) : AsyncEvent() {
        override fun getEventName(): String = "update_landing_dialog_click"

        companion object
    }
}
