/*
 * Declares two asynchronous analytics events for the frontier connection, both carrying fpid and
 * aid. OpenEvent adds where the open came from, serialized under "from" rather than its property
 * name. ConnectStatusEvent adds a status string. Each returns a fixed event name.
 */
package com.bytedance.i18n.foundation.frontier

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

class FrontierEvents {
    class OpenEvent(
        @SerializedName("fpid") val fpid: Int,
        @SerializedName("aid") val aid: Int,
        @SerializedName("from") val fromWhere: String
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "frontier_open_v2"
        }
    }

    class ConnectStatusEvent(
        @SerializedName("fpid") val fpid: Int,
        @SerializedName("aid") val aid: Int,
        @SerializedName("status") val status: String
    ) : AsyncEvent() {
        override fun getEventName(): String {
            return "frontier_connect_status_v2"
        }
    }
}
