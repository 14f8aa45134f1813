/*
 * An analytics event reported as header_show that describes a header shown on a card. The header's
 * content, type, super-topic id, show reason and self-group flag are set as constructor
 * properties. The shared feed context comes from the optional helper through parseParams.
 */
package com.ss.android.buzz.section.head.userhead.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

class HatShowEvent(paramHelper:EventParamHelper? = null,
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
    /**
     * This runs once, after the constructor properties are assigned. A null helper leaves the
     * event with only its own fields.
     */
    init {
        parseParams(paramHelper)
    }
    companion object {
        // Maps a header type to the value reported as header_content.
        fun toHeaderContent(headerType :Int) = when(headerType) {
            // Codes 0 to 7 each map to one label; any other code, for example 8 or -1, gives an
            // empty string.
            0 -> "like_post"
            1 -> "follow"
            2 -> "comment"
            3 -> "repost"
            4 -> "post"
            5 -> "live"
            6 -> "live_replay"
            7 -> "land"
            else -> ""
        }
    }

    override fun getEventName(): String {
        return "header_show"
    }
}
