/*
 * Defines the analytics events the trends widget code sends, each an AsyncEvent whose getEventName
 * gives the event key and whose constructor fields are serialized under the snake_case keys in
 * SerializedName. Add and remove results share the name "new_widget_result" and differ only in a
 * defaulted event_type field, "add" or "remove". Nullable fields carry guide details that may be
 * absent.
 */
package com.bytedance.i18n.business.trends.widget.applog

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

object WidgetAppLogEvents {

    class AddWidgetPopupClickEvent(
        @SerializedName("popup_type") @JvmField val popupType: String,
        @SerializedName("click_by") @JvmField val clickBy: String,
        @SerializedName("enter_from") @JvmField val enterFrom: String?,
        @SerializedName("category_name") @JvmField val categoryName: String?,
        @SerializedName("click_position") @JvmField val clickPosition: String
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "add_widget_popup_click"
        }
    }

    class AddWidgetPopupShowEvent(
        @SerializedName("popup_type") @JvmField val popupType: String,
        @SerializedName("click_by") @JvmField val clickBy: String,
        @SerializedName("enter_from") @JvmField val enterFrom: String?,
        @SerializedName("category_name") @JvmField val categoryName: String?
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "add_widget_popup_show"
        }
    }

    /**
     * Sent once per added widget; when the add is not tied to a recent guide show, click_by is
     * "others" and the guide fields and time_gap are null, otherwise time_gap is milliseconds
     * since that show.
     */
    class NewWidgetResultAddEvent(
        @SerializedName("widget_id") @JvmField val widgetId: Int,
        @SerializedName("click_by") @JvmField val clickBy: String,
        @SerializedName("enter_from") @JvmField val enterFrom: String?,
        @SerializedName("category_name") @JvmField val categoryName: String?,
        @SerializedName("popup_type") @JvmField val popupType: String?,
        @SerializedName("time_gap") @JvmField val timeGap: Long?,
        @SerializedName("event_type") @JvmField val eventType: String = "add"
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "new_widget_result"
        }
    }

    /**
     * Same fields as the add event; time_gap here is how long the widget existed in milliseconds,
     * or null when no add record was found.
     */
    class NewWidgetResultRemoveEvent(
        @SerializedName("widget_id") @JvmField val widgetId: Int,
        @SerializedName("click_by") @JvmField val clickBy: String,
        @SerializedName("enter_from") @JvmField val enterFrom: String?,
        @SerializedName("category_name") @JvmField val categoryName: String?,
        @SerializedName("popup_type") @JvmField val popupType: String?,
        @SerializedName("time_gap") @JvmField val timeGap: Long?,
        @SerializedName("event_type") @JvmField val eventType: String = "remove"
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "new_widget_result"
        }
    }

    /**
     * case_type carries the error text from TrendsWidgetLogger.reportBadCase, and trend_type the
     * raw integer code rather than a name from getTrendTypeName.
     */
    class RdUpdateWidgetBadCaseEvent(
        @SerializedName("widget_name") @JvmField val widgetName: String,
        @SerializedName("case_type") @JvmField val caseType: String,
        @SerializedName("trend_type") @JvmField val trendType: Int,
        @SerializedName("trigger_by") @JvmField val triggerBy: String
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_update_widget_bad_case"
        }
    }

    class WidgetClickEvent(
        @SerializedName("widget_type") @JvmField val widgetType: String,
        @SerializedName("click_position") @JvmField val position: String
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "widget_click"
        }
    }

    /**
     * widget_amount is the number of placed trends widgets; the logger never overrides the default
     * event_type "show".
     */
    class WidgetStatusEvent(
        @SerializedName("widget_amount") @JvmField val widgetAmount: Int,
        @SerializedName("event_type") @JvmField val eventType: String = "show"
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "widget_status"
        }
    }
}
