package com.ss.android.buzz.comment.framework

import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.params.EventParamHelper

/** The app log's event for a comment that was posted and reposted: newComment is the posted one. */
class RepostAsyncEvent(
    @Transient val eventHelper: EventParamHelper?,
    @Transient val newComment: Comment?
) : AsyncEvent() {
    override fun eventType(): String = "rt_repost"
}
