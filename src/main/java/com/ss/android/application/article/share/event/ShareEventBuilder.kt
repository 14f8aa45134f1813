package com.ss.android.application.article.share.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The events that share links and share builders report.
 */
class ShareEventBuilder {

    /** A short link that could not be used, so the long one was shared: which kind and why. */
    class ShareUrlErrorEvent(
        @SerializedName("type")
        var type: String? = null,
        @SerializedName("short_url")
        var shortUrlInfo: String? = null,
        @SerializedName("reason")
        var reason: String? = null
    ) : AsyncEvent() {
        override fun eventType(): String = "rd_share_url_error"
    }

    /** A gif share that was built, with the post it came from. */
    class GifShareEvent(
        @SerializedName("enter_from")
        var from: String? = null,
        @SerializedName("group_id")
        var groupId: String? = null,
        @SerializedName("item_id")
        var itemId: String? = null
    ) : AsyncEvent() {
        override fun eventType(): String = "rd_gif_share_event"
    }

    /** A step of a share that the share SDK reports, for the SDK's own log: its name and the share's params. */
    class SdkReportEvent(@Transient private val eventName: String, params: Map<String, Any?>) : AsyncEvent() {
        init {
            putParams(params)
        }

        override fun eventType(): String = eventName
    }
}
