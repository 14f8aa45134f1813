/*
 * Opens the URL carried by an impression event and attaches tracking parameters inside the openUrl
 * configuration block. Those parameters come from a new EventParamHelper built on the injected one
 * and named with the tag cell view's class name, plus the impression id. EventLogger then copies
 * them onto the block's receiver.
 */
package com.ss.android.buzz.card.section2.consumer

import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.ss.android.buzz.section.action.BuzzImprEvent
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.util.BuzzCardTracker
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

class TagCellActionConsumer(
    val eventParamHelper: EventParamHelper,
    val fetchImprId: () -> String
) : ActionConsumer<BuzzImprEvent>() {
    override fun onAction(action: BuzzImprEvent) {
        action.url.openUrl {
            val cellClass = BuzzArticleTagCellView::class.java.name
            val pageHelper = EventParamHelper(
                eventParamHelper, cellClass
            )
            // fetchImprId is called each time the block runs, not once per consumer, so every
            // opened URL carries the id current at that moment.
            BuzzCardTracker.addImprId(pageHelper, fetchImprId())
            EventLogger.putEventParams(this, pageHelper)
        }
    }
}
