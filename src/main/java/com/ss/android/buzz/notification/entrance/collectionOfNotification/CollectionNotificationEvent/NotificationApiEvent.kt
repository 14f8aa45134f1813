package com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

internal class NotificationApiEvent(
    @SerializedName("result") val result: String? = null,
    @SerializedName("error_msg") val errorMsg: String? = null,
    @SerializedName("is_network_available") val isNetworkAvailable: Int = 0
) : AsyncEvent() {

    override fun getEventName(): String {
        return "rd_notification_api"
    }

}
