/*
 * Defines the payloads for splash-ad analytics events. Each nested class is an AsyncEvent whose
 * constructor properties become fields under the JSON keys given by Gson's @SerializedName, and
 * whose getEventName returns a fixed event name. The outer class holds no state. Callers build an
 * instance from the values they have and rely on defaults for the rest. Yes/no facts such as
 * is_success, hit and has_model travel as Int rather than Boolean.
 */
package com.bytedance.i18n.ad.splash

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * Has no members of its own and only namespaces the event types below.
 */
class SplashStatEvents {

    /**
     * Sent as "ad_show". position defaults to "open_page" and activityName to an empty string,
     * while logExtra and adType default to null, so unset ones stay null rather than empty.
     */
    class AdShowEvent (
            @SerializedName("ad_id")
            val id: Long,
            @SerializedName("position")
            val position: String = "open_page",
            @SerializedName("activity_name")
            val activityName: String = "",
            @SerializedName("splash_display_order")
            val splashDisplayOrder: Int = 0,
            @SerializedName("log_extra")
            val logExtra: String? = null,
            @SerializedName("ad_type")
            val adType: String? = null
    ): AsyncEvent() {
        override fun getEventName(): String {
            return "ad_show"
        }
    }

    /**
     * Carries the same fields as AdShowEvent plus totalTime, which has no default, so every click
     * event must supply it.
     */
    class AdClickEvent (
            @SerializedName("ad_id")
            val id: Long,
            @SerializedName("total_time")
            val totalTime: Long,
            @SerializedName("position")
            val position: String = "open_page",
            @SerializedName("activity_name")
            val activityName: String = "",
            @SerializedName("splash_display_order")
            val splashDisplayOrder: Int = 0,
            @SerializedName("log_extra")
            val logExtra: String? = null,
            @SerializedName("ad_type")
            val adType: String? = null
    ): AsyncEvent() {
        override fun getEventName(): String {
            return "ad_click"
        }
    }

    /**
     * totalTime and remain have no defaults. Unlike the show and click events, it has no
     * activity_name, display order, log_extra or ad_type fields.
     */
    class AdSkipEvent (
            @SerializedName("ad_id")
            val id: Long,
            @SerializedName("total_time")
            val totalTime: Long,
            @SerializedName("remain")
            val remain: Long,
            @SerializedName("position")
            val position: String = "open_page"
    ): AsyncEvent() {
        override fun getEventName(): String {
            return "ad_skip"
        }
    }

    /**
     * The success and exception flags are Int, not Boolean. A failed request might pass isSuccess
     * = 0 with a reason and errorCode. isException defaults to 0 and content to "".
     */
    class SplashRequestResultEvent(
            @SerializedName("is_success") val isSuccess: Int,
            @SerializedName("reason") val reason: String,
            @SerializedName("error_code") val errorCode: Int,
            @SerializedName("is_exception") val isException: Int = 0,
            @SerializedName("content") val content: String = ""
    ) : AsyncEvent() {

        companion object {}

        override fun getEventName(): String {
            return "rd_splash_request_result"
        }

    }

    /**
     * Uses the same id and url keys as SplashImageDownloadResultEvent, so both events can be
     * matched on those values.
     */
    class SplashImageDownloadEvent(
            @SerializedName("id") val id: Long,
            @SerializedName("url") val url: String
    ) : AsyncEvent() {

        override fun getEventName(): String {
            return "rd_splash_image_download"
        }
    }

    /**
     * Has no defaults, so every field must be given. isSuccess is an Int flag.
     */
    class SplashImageDownloadResultEvent(
            @SerializedName("id") val id: Long,
            @SerializedName("is_success") val isSuccess: Int,
            @SerializedName("url") val url: String,
            @SerializedName("reason") val reason: String
    ) : AsyncEvent() {

        override fun getEventName(): String {
            return "rd_splash_image_download_result"
        }
    }

    /**
     * Every field has a default, and all but url are var. An instance can therefore be created
     * empty and filled in step by step before sending. url is fixed at construction.
     */
    class SplashDoPreloadEvent(
            @SerializedName("id")
            var id: Long = 0,
            @SerializedName("url")
            val url: String = "",
            @SerializedName("has_model")
            var hasModel: Int = 0,
            @SerializedName("is_from_foreground")
            var isFromForeground: Int = 0,
            @SerializedName("bitmap_decode_result")
            var bitmapDecodeResult: Int = 0
    ):  AsyncEvent() {
        override fun getEventName(): String {
            return "rd_splash_do_preload"
        }
    }

    /**
     * All four fields are required. isSuccess follows the same Int-flag rule as the other result
     * events.
     */
    class SplashImageDecodeEvent(
            @SerializedName("id") val id: Long,
            @SerializedName("duration") val duration: Long,
            @SerializedName("url") val url: String,
            @SerializedName("is_success") val isSuccess: Int
    ) : AsyncEvent() {

        override fun getEventName(): String {
            return "rd_splash_image_decode"
        }
    }

    /**
     * Only hit is var, so it can be set after the event is built. id and url stay as constructed.
     */
    class SplashHitCacheEvent(
            @SerializedName("id")
            val id: Long = 0,
            @SerializedName("url")
            val url: String = "",
            @SerializedName("hit")
            var hit: Int = 0
    ):  AsyncEvent() {
        override fun getEventName(): String {
            return "rd_splash_hit_cache"
        }
    }

    /**
     * id defaults to 0 when none is passed.
     */
    class SplashDisappearWithoutClickEvent(
            @SerializedName("id")
            val id: Long = 0
    ):  AsyncEvent() {
        override fun getEventName(): String {
            return "rd_splash_disappear_without_click"
        }
    }

    /**
     * reason defaults to an empty string.
     */
    class SplashClearDiskEvent(
            @SerializedName("reason")
            val reason: String = ""
    ):  AsyncEvent() {
        override fun getEventName(): String {
            return "rd_splash_clear_disk"
        }
    }

    /**
     * Has no fields, so only the event name is reported.
     */
    class SplashActivityNoDataEvent (): AsyncEvent() {
        override fun getEventName(): String {
            return "rd_splash_activity_no_data"
        }
    }

    /**
     * Every field is a var with a default. The id collections go into plain Strings, so the caller
     * must flatten any list of ids into one string before assigning it.
     */
    class SplashGetModelResultEvent(
            @SerializedName("reason") var reason: String = "",
            @SerializedName("effective_ids") var effectiveIds: String = "",
            @SerializedName("shown_ids") var shownIds: String = "",
            @SerializedName("last_show_time") var lastShowTime: Long = 0,
            @SerializedName("today_show_times") var todayShowTimes: Int = 0,
            @SerializedName("launch_times_from_last_ad_show") var launchTimesFromLastADShow: Int = 0,
            @SerializedName("select_id") var selectId: String = ""
    ): AsyncEvent() {

        companion object {}

        override fun getEventName(): String {
            return "rd_splash_get_model_result"
        }
    }
}
