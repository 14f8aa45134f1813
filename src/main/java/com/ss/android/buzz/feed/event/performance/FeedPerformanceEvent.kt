/*
 * Holds one feed page's scroll frame-rate report, which Gson writes under its SerializedName keys
 * and which getEventName names feed_performance.
 */
package com.ss.android.buzz.feed.event.performance

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The frame rate that a feed page's list kept while it scrolled, between startTime and endTime.
 */
class FeedPerformanceEvent : AsyncEvent() {
    @SerializedName("category_name")
    var categoryName: String? = null

    /**
     * The key fps takes the Int field and fps_value the Double field; the code sets neither from
     * the other.
     */
    @SerializedName("fps")
    var roundedFps: Int = 0

    @SerializedName("fps_value")
    var fps: Double = 0.0

    @SerializedName("enter_from")
    var enterFrom: String? = null

    @SerializedName("fragment_name")
    var fragmentName: String? = null

    @SerializedName("scene")
    var scene: String? = null

    /**
     * Both times stay 0 until the caller sets them.
     */
    @SerializedName("start_time")
    var startTime: Long = 0

    @SerializedName("end_time")
    var endTime: Long = 0

    override fun getEventName(): String = "feed_performance"
}
