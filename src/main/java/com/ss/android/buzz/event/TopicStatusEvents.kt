/*
 * Wraps a topic status event that is filled from a parameter helper.
 */
package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class TopicStatusEvents {
    class RdTdTopicStatusEvent(helper: EventParamHelper) : AsyncEvent() {
        override fun getEventName(): String {
            return "rd_td_topic_status"
        }

        @SerializedName("topic_status")
        var status: Int = 0

        @SerializedName("topic_id_invalid")
        var topicIdInvalid: Int = 0

        /**
         * Kotlin runs property initializers in source order, so both fields are already zero
         * before parsing starts. If they were moved below this block, they would reset anything
         * parseTopicStatusParam assigned to them. Once parsing is done, the helper is given this
         * event's name.
         */
        init {
            parseTopicStatusParam(helper)
            helper.setEventName(getEventName())
        }
    }
}
