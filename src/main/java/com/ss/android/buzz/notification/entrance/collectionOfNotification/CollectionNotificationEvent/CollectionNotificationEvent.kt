package com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.notification.entity.NotificationBean

/**
 * The notification tab's reports: Reporter for the tab and its list, Tracker for one item; both
 * send through NotificationEventReporter.
 */
object CollectionNotificationEvent {

    object Reporter {
        /** Where the user came to the tab from, as NotificationEventReporter's source values. */
        object Source {
            val defaultSource: String = NotificationEventReporter.EnterNotifyTabPageEvent.DEFAULT
            val tabClickSource: String = "tab_click"

            fun defaultSource(): String = defaultSource
        }

        fun logShow(listId: Int?, source: String) {
            NotificationEventReporter.reportEnterTab(listId, source)
        }

        fun reportClick(position: Int?, logPb: String?) {
            NotificationEventReporter.reportItemClickByLogPb(null, logPb)
        }

        fun reportImpression(position: Int?, logPb: String?) {
            NotificationEventReporter.reportItemShowByLogPb(null, logPb)
        }
    }

    object Tracker {
        fun logClick(bean: NotificationBean) {
            NotificationEventReporter.reportItemClick(bean)
        }

        /** Sent besides logClick when the item's link opens the notification's detail. */
        fun logDetailClick(bean: NotificationBean) {
            sendEvent(DetailClickEvent(bean.msgId.toString(), bean.logPb))
        }
    }

    private class DetailClickEvent(
        @SerializedName("msg_id") val msgId: String,
        @SerializedName("log_pb") val logPb: String?
    ) : AsyncEvent() {
        override fun getEventName(): String = "notify_item_detail_click"
    }
}
