/*
 * Defines the feed's analytics events, each an AsyncEvent subclass whose @SerializedName fields
 * become the event's parameters, sent under the name returned by getName. Most values are passed
 * in or assigned by the caller after construction. FirstFrameDurationEvent and RefreshEvent
 * differ: they read shared state (MonitorHolder timings, the weak-network check, an
 * EventParamHelper) in their initializers, so their contents reflect the moment the object is
 * created. RefreshEvent is sent through its companion send, which builds the event and hands it to
 * AsyncEventDispatcher. RefreshResultEvent can also mark itself suppressed in debug builds.
 */
package com.bytedance.i18n.android.feed

import android.content.Context
import com.bytedance.i18n.network.weaknetwork.WeakNetworkMonitor as WeakNetworkDetector
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.asyncevent.SuppressibleAsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.monitor.MonitorHolder

object FeedEvents {
    /**
     * Every initialized field is a snapshot taken from MonitorHolder when the object is
     * constructed, so create it only after the timings it reports have been recorded.
     * preload_local_request_duration is end minus start: a start of 1000 and an end of 1250 give
     * 250.
     */
    class FirstFrameDurationEvent : AsyncEvent() {
        override fun getName() = "rd_monitor_first_frame_duration"

        // 网络请求总耗时
        @SerializedName("remote_duration")
        var remoteDuration: Long = MonitorHolder.getRemoteDuration()

        // 本地数据总耗时
        @SerializedName("local_duration")
        var localDuration: Long = MonitorHolder.getLocalDuration()

        // 预加载网络请求的耗时
        @SerializedName("preload_remote_request_duration")
        var preload_remote_request_duration: Long = 0

        // 预加载本地数据的耗时
        @SerializedName("preload_local_request_duration")
        var preload_local_request_duration: Long = MonitorHolder.getPreloadLocalEndTime() - MonitorHolder.getPreloadLocalStartTime()
    }

    /**
     * helper is not stored; init reads it once to copy category_name and view_tab into the event's
     * extra parameters.
     */
    class RefreshEvent(
        @SerializedName("refresh_type") var refreshType: String,
        helper: EventParamHelper,
        @SerializedName("scene") var scene: String,
        @SerializedName("behot_time") var beHotTime: String
    ) : AsyncEvent() {
        /**
         * Declared without an initializer, so the init block must assign it. It holds 1 when
         * WeakNetworkDetector reports a weak network at construction time, and 0 otherwise.
         */
        @SerializedName("is_weak_network")
        var isWeakNetwork: Int

        init {
            val isWeak = WeakNetworkDetector.isWeakNetwork()
            isWeakNetwork = if (isWeak) 1 else 0
            fillCommonParams(helper)
        }

        private fun fillCommonParams(helper: EventParamHelper) {
            val params = mutableMapOf<String, Any>()
            StatParamUtils.copyStringParam(helper, params, "category_name", defaultValue = "BLAME_JANEDOE")
            StatParamUtils.copyStringParam(helper, params, "view_tab", defaultValue = "BLAME_JANEDOE")
            // The copied keys reach the event through putParams, separately from the
            // @SerializedName fields.
            putParams(params)
        }

        override fun getName(): String = "refresh"

        companion object {
            /**
             * context may be null and is passed unchanged to AsyncEventDispatcher.dispatch
             * together with a freshly built event. The weak-network flag and the helper params are
             * therefore read at the moment of this call.
             */
            fun send(
                context: Context?, refreshType: String, helper: EventParamHelper, scene: String, beHotTime: String
            ) {
                AsyncEventDispatcher.dispatch(
                    context, RefreshEvent(
                        refreshType, helper, scene, beHotTime
                    )
                )
            }
        }
    }

    /**
     * Plain value holder: every field defaults to an empty string and may be null, so callers pass
     * only what they have.
     */
    class VishnuLoadStartEvent(
        @SerializedName("category_name") val categoryName: String? = "",
        @SerializedName("language") val language: String? = "",
        @SerializedName("refresh_type") val refreshType: String? = "",
        @SerializedName("enter_from") val enterFrom: String? = ""
    ) : AsyncEvent() {
        override fun getName(): String = "rd_vishnu_load_start"
    }

    /**
     * Same pattern as the load-start event, except feedType, which defaults to -1 rather than an
     * empty string.
     */
    class VishnuLoadResultEvent(
        @SerializedName("result") val result: String? = "",
        @SerializedName("category_name") val categoryName: String? = "",
        @SerializedName("language") val language: String? = "",
        @SerializedName("feed_type") val feedType: Int? = -1,
        @SerializedName("refresh_type") val refreshType: String? = ""
    ) : AsyncEvent() {
        override fun getName(): String = "rd_vishnu_load_result"
    }

    /**
     * Mutable result record: the caller fills whichever fields apply after construction and then
     * dispatches it. Unset Int fields stay 0 and nullable ones stay null.
     */
    class RefreshResultEvent : SuppressibleAsyncEvent() {

        override fun getName(): String = "refresh_result"

        @SerializedName("count")
        var count: Int = 0

        @SerializedName("result")
        var result: String? = null

        @SerializedName("failure_type")
        var failureType: String? = null

        @SerializedName("error_trace")
        var errorTrace: String? = null

        @SerializedName("category")
        var category = ""

        @SerializedName("is_weak_network")
        var isWeakNetWork: Int = 0

        @SerializedName("refresh_category")
        var refreshCategory: String? = null

        @SerializedName("hit_preload_result")
        var hitPreloadResult: Int? = null

        @SerializedName("is_data_from_preload")
        var isDataFromPreload: Int = 0

        @SerializedName("from_vishnu_cache")
        var fromVishnu: Int = 0

        @SerializedName("from_preload")
        var fromPreload: Int = 0

        @SerializedName("client_result_count")
        var clientResultCount: Int = 0

        /**
         * Nullable, and isSuppressed compares it with 1, so null is treated the same as 0 there.
         */
        @SerializedName("is_from_local")
        var isFromLocal: Int? = 0

        @SerializedName("impr_id")
        var impressionId: String = ""

        @SerializedName("remote_item_size")
        var remoteItemSize: Int = 0

        @SerializedName("list_type")
        var listType: Int = 0

        @SerializedName("duration")
        var duration: Long = 0

        @SerializedName("error_msg")
        var errorMsg: String = ""

        @SerializedName("error_stack")
        var errorStack: String = ""

        @SerializedName("from_cache")
        var fromCache: Int = 0

        @SerializedName("data_count")
        var dataCount: Int = 0

        @SerializedName("refresh_type")
        var refreshType: String = ""

        @SerializedName("position")
        var position: Int = 0

        @SerializedName("cell_from_cache")
        var cellFromCache: Int = 0

        @SerializedName("cell_request_source")
        var cellRequestSource: Int = 0

        @SerializedName("total_count")
        var totalCount: Int = 0

        @SerializedName("vishnu_load")
        var vishnuLoad: Int = 0

        @SerializedName("post_to_stream")
        var postToStream: Int = 0

        @SerializedName("status_code")
        var statusCode: Int = 0

        @SerializedName("compress_stats_info")
        var compressStatsInfo: String? = null

        /** The same flag as isWeakNetWork. */
        var weakNetwork: Int
            get() = isWeakNetWork
            set(value) { isWeakNetWork = value }

        /** The request's collected values, sent with the event's parameters. */
        @Transient
        var extraParams: Map<String, Any>? = null
            set(value) {
                // Every assignment also forwards the new map to putParams. @Transient keeps the
                // map itself out of the serialized fields.
                field = value
                putParams(value)
            }

        override fun isSuppressed(): Int {
            // In debug builds, results whose data came from local storage or preload report 1. For
            // example, isFromLocal = 1 in a debug build returns 1 without consulting super, while
            // the same event in a non-debug build gets whatever super.isSuppressed() returns.
            return if (AppContextHolder.getInstance().isDebug() && (isFromLocal == 1 || fromPreload == 1)) {
                1
            } else {
                super.isSuppressed()
            }
        }

    }

    /**
     * All five fields are required and immutable; errorType, cellType and listStyle are reported
     * as raw ints.
     */
    class CardParseErrorEvent(
        @SerializedName("card_parse_error_type") val errorType: Int,
        @SerializedName("card_parse_error_message") val errorMessage: String,
        @SerializedName("card_parse_cell_type") val cellType: Int,
        @SerializedName("card_parse_list_style") val listStyle: Int,
        @SerializedName("log_id") val logId: String
    ) : AsyncEvent() {
        override fun getName(): String = "rd_card_parse_error"
    }
}
