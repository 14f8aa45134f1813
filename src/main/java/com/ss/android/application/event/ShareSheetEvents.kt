package com.ss.android.application.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Stats event: the feedback page was opened from an article's share sheet.
 */
class FeedbackEnterEvent(@SerializedName("group_id") val groupId: Long) : AsyncEvent() {
    override fun getEventName(): String = "enter_feedback"
}

/**
 * Stats event: the user reported an article; its params are the helper's.
 */
class ReportEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        addParams(helper)
    }

    override fun getEventName(): String = "report"
}

/**
 * Stats event: the user reposted an article; its params are the helper's.
 */
class RepostEvent(helper: EventParamHelper) : AsyncEvent() {
    init {
        addParams(helper)
    }

    override fun getEventName(): String = "repost"
}
