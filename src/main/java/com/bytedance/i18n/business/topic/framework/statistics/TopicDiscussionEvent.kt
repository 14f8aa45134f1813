package com.bytedance.i18n.business.topic.framework.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * How long the topic page took to show, with the page's event params, and whether its data and
 * views came from a cache or a preload.
 */
class TopicDiscussionEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {
    @SerializedName("duration")
    var duration: Long = 0

    @SerializedName("hit_data_cache")
    var hitDataCache: Boolean = false

    @SerializedName("hit_view_cache")
    var hitViewCache: Boolean = false

    @SerializedName("preload_success")
    var preloadSuccess: Boolean = false

    init {
        putParams(eventParamHelper.getParams())
    }

    override fun eventName(): String = "topic_discussion_duration"
}
