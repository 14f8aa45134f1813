/*
 * Defines analytics event payloads for app widget restore, add or update, deletion and refresh. It
 * also defines two failure reports, one for pinning and one for updating. Each nested class
 * extends AsyncEvent and holds its fields as constructor properties, whose @SerializedName
 * annotations set the Gson key. Each returns a fixed name from getEventName.
 */
package com.bytedance.i18n.sdk.core.appwidget.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Holds no state and only groups the event classes. They are nested rather than inner, so they can
 * be built without an AppWidgetEvents instance.
 */
class AppWidgetEvents {

    class WidgetRestoreEvent(
        @SerializedName("widget_name")
        val widgetName : String,
        @SerializedName("amount")
        val widgetCount : Int
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_app_widget_restore"
        }
    }

    class WidgetDeletedEvent(
        @SerializedName("widget_name")
        val widgetName : String,
        @SerializedName("widget_id")
        val widgetId : Int,
        @SerializedName("add_position")
        val addPosition : String
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_app_widget_deleted"
        }
    }

    class WidgetAddOrUpdateEvent(
        @SerializedName("widget_name")
        val widgetName : String,
        @SerializedName("widget_id")
        val widgetId : Int,
        @SerializedName("add_position")
        val addPosition : String,
        @SerializedName("is_update")
        val isUpdate : Boolean
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_app_widget_add_or_update"
        }
    }

    /**
     * The reported key differs from the property name here: itemCount is sent as topic_count.
     * triggerBy is any string, with no set of allowed values checked.
     */
    class WidgetUpdateEvent(
        @SerializedName("widget_name")
        val widgetName: String,
        @SerializedName("topic_count")
        val itemCount: Int,
        @SerializedName("trigger_by")
        val triggerBy: String
    ) : AsyncEvent() {

        override fun getEventName(): String {
            return "rd_app_widget_update"
        }
    }

    /**
     * position is reported under the same add_position key that the add, update and delete events
     * use. caseType is any string, with no check on its value.
     */
    class PinBadCaseEvent(
        @SerializedName("widget_name")
        val widgetName: String,
        @SerializedName("add_position")
        val position: String,
        @SerializedName("case_type")
        val caseType: String,
        @SerializedName("ever_paused")
        val everPaused: Boolean
    ) : AsyncEvent() {

        override fun getEventName(): String {
            return "rd_pin_widget_bad_case"
        }
    }

    /**
     * extraMsg is sent under the key message, with no check on its content or length.
     */
    class UpdateBadCaseEvent(
        @SerializedName("widget_name")
        val widgetName: String,
        @SerializedName("case_type")
        val caseType: String,
        @SerializedName("message")
        val extraMsg: String
    ) : AsyncEvent() {

        override fun getEventName(): String {
            return "rd_update_widget_bad_case"
        }
    }
}
