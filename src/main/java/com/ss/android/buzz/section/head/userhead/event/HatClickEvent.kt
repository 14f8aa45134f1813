/*
 * Builds an AsyncEvent named "header_click". Its header fields serialize under their
 * SerializedName keys, and the tracking parameters of the given helper are copied in when the
 * event is made.
 */
package com.ss.android.buzz.section.head.userhead.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Sent when the hat above a card's head is tapped; it carries the same fields as HatShowEvent.
 */
class HatClickEvent(paramHelper: EventParamHelper? = null,
                    @SerializedName("header_content")
                    var headerContent: String? = null,
                    @SerializedName("is_self_group")
                    var isSelf: Int? = null,
                    @SerializedName("header_type")
                    var headerType: Int? = null,
                    @SerializedName("header_super_topic_id")
                    var headerSuperTopicId: String? = null,
                    @SerializedName("header_show_reason")
                    var headerShowReason: String? = null) : AsyncEvent() {
    init {
        // Constructor properties are assigned before init runs, so parseParams sees the header
        // fields already set. A null helper is passed through as is.
        parseParams(paramHelper)
    }

    override fun getEventName(): String {
        // This is the name the event is reported under.
        return "header_click"
    }
}
