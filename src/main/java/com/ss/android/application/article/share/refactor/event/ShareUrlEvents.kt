/*
 * Groups the events logged around share URLs: short URL acknowledgement, GIF share and download,
 * and short URL requests. Each nested class extends AsyncEvent and fixes its type name in
 * eventType. Some classes carry their data in fields whose SerializedName gives the key. The
 * result events instead build a map from an EventParamHelper during construction and hand it to
 * putParams. The outer class and its companion hold nothing.
 */
package com.ss.android.application.article.share.refactor.event

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 分享URL相关的埋点
 */
class ShareUrlEvents {

    abstract class ShortUrlAckEvent(
        @JvmField
        @SerializedName("from")
        var from: String? = "",
        @JvmField
        @SerializedName("short_url")
        var short_url: String? = "",
        @JvmField
        @SerializedName("message")
        var message: String? = ""
    ) : AsyncEvent() {

        fun setFrom(from: String?) {
            this.from = from
        }

        fun setShortUrl(shortUrl: String?) {
            this.short_url = shortUrl
        }

        fun setMessage(message: String?) {
            this.message = message
        }
    }

    class ShortUrlAckResultEvent(
        @JvmField
        @SerializedName("result")
        var result: String? = "",
        @JvmField
        @SerializedName("data_from")
        var dataFrom: String? = ""
    ) : ShortUrlAckEvent() {

        fun setResult(result: String?) {
            this.result = result
        }

        fun setDataFrom(dataFrom: String?) {
            this.dataFrom = dataFrom
        }

        override fun eventType(): String = "rd_short_url_ack_result"

    }

    /**
     * Carries only the inherited from, short_url and message fields.
     */
    class ShortUrlAckRequestEvent : ShortUrlAckEvent() {
        override fun eventType(): String = "rd_short_url_ack_request"
    }

    class GifShareUrlEvent(
        @SerializedName("enter_from")
        var from: String? = "",
        @SerializedName("group_id")
        var groupId: String? = "",
        @SerializedName("item_id")
        var itemId: String? = ""
    ) : AsyncEvent() {
        override fun eventType(): String = "rd_gif_share_url_event"

        companion object
    }

    class GifDownloadEvent(helper: EventParamHelper) : AsyncEvent() {
        override fun eventType() = "gif_download"
    }

    class GifDownloadResultEvent(helper: EventParamHelper) : AsyncEvent() {
        init {
            // Runs during construction, so the params are already in place before the caller can
            // dispatch the event.
            fillDownloadParams(helper)
        }

        /**
         * Builds a fresh map for each event. It fills load_duration as a long and the other four
         * keys as strings, each with its default, then adds the map through putParams. group_id is
         * filled as a string here, whereas DetailEventParamFiller fills it as a long.
         */
        private fun fillDownloadParams(params: EventParamHelper) {
            val map = mutableMapOf<String, Any>()
            StatParamUtils.fillLongParam(params, map, "load_duration", defaultValue = -1024L)
            StatParamUtils.fillStringParam(params, map, "err_msg", defaultValue = "BLAME_JANEDOE")
            StatParamUtils.fillStringParam(params, map, "result", defaultValue = "BLAME_JANEDOE")
            StatParamUtils.fillStringParam(params, map, "uri", defaultValue = "BLAME_JANEDOE")
            StatParamUtils.fillStringParam(params, map, "group_id", defaultValue = "BLAME_JANEDOE")
            putParams(map)
        }

        override fun eventType() = "gif_download_result"
    }

    class RequestShareShortUrlEvent : AsyncEvent() {
        override fun eventType(): String = "rd_request_share_short_url"
    }

    class RequestShareShortUrlResultEvent(helper: EventParamHelper) : AsyncEvent() {
        init {
            fillLoadParams(helper)
        }

        /**
         * Same shape as the GIF download result, but with load_from in place of uri and group_id.
         */
        private fun fillLoadParams(params: EventParamHelper) {
            val map = mutableMapOf<String, Any>()
            StatParamUtils.fillLongParam(params, map, "load_duration", defaultValue = -1024L)
            StatParamUtils.fillStringParam(params, map, "err_msg", defaultValue = "BLAME_JANEDOE")
            StatParamUtils.fillStringParam(params, map, "result", defaultValue = "BLAME_JANEDOE")
            StatParamUtils.fillStringParam(params, map, "load_from", defaultValue = "BLAME_JANEDOE")
            putParams(map)
        }

        override fun eventType() = "rd_request_share_short_url_result"
    }

    class RequestShortUrlEvent(helper: EventParamHelper) : AsyncEvent() {
        override fun eventType() = "request_short_url"
    }

    class RequestShortUrlResultEvent(helper: EventParamHelper) : AsyncEvent() {
        init {
            fillLoadParams(helper)
        }

        /**
         * Fills the same four keys as RequestShareShortUrlResultEvent; only the event type
         * differs.
         */
        private fun fillLoadParams(params: EventParamHelper) {
            val map = mutableMapOf<String, Any>()
            StatParamUtils.fillLongParam(params, map, "load_duration", defaultValue = -1024L)
            StatParamUtils.fillStringParam(params, map, "err_msg", defaultValue = "BLAME_JANEDOE")
            StatParamUtils.fillStringParam(params, map, "result", defaultValue = "BLAME_JANEDOE")
            StatParamUtils.fillStringParam(params, map, "load_from", defaultValue = "BLAME_JANEDOE")
            putParams(map)
        }

        override fun eventType() = "request_short_url_result"
    }

    companion object {
    }
}
