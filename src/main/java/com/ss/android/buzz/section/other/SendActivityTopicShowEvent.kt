/*
 * Reports that a forum entrance was shown. It wraps the flags, activity name, topic id and helper
 * in a ForumEntranceShowEvent and hands the event to AsyncEventDispatcher.
 */
package com.ss.android.buzz.section.other

import com.ss.android.buzz.card.forumevent.ForumEntranceShowEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

fun sendActivityTopicShowEvent(
    isTopic: Int,
    isReward: Int,
    activityName: String,
    topicId: String,
    newEventHelper: EventParamHelper
) {
    AsyncEventDispatcher.dispatch(
        ForumEntranceShowEvent(
            isTopic = isTopic,
            isReward = isReward,
            activityName = activityName,
            topicId = topicId,
            helper = newEventHelper
        )
    )
}
