package com.ss.android.application.app.feedback

import com.ss.android.application.app.feedback.event.FeedbackEvents
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/** Reports each update of the feedback conversation that the page shows. */
class FeedbackListUpdater {
    fun update(items: List<FeedbackItem>, enterPosition: String?) {
        AsyncEventDispatcher.sendEvent(FeedbackEvents.ListShowEvent(items.size, enterPosition))
    }
}
