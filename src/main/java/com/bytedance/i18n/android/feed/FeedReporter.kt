package com.bytedance.i18n.android.feed

import com.ss.android.buzz.event.BuzzEventBus
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Reports what the user does on a feed.
 */
class FeedReporter {
    companion object Reporter {
        /**
         * Sends the action as an event with the page's params. The item is the card acted on; a
         * null item is the feed itself, as for "refresh".
         */
        fun report(item: Any?, action: String, helper: EventParamHelper?) {
            BuzzEventBus.post(BuzzEvents.ParamsEvent(helper, action))
        }
    }
}
