package com.ss.android.buzz.section.interactionbar.refactor.view.shareview

import android.view.View
import com.ss.android.buzz.feed.optCardActionDispatcher
import com.ss.android.buzz.util.BuzzCardExposureEvent

object ViewVisibilityChecker {

    /**
     * Returns whether the card exposure reported for [view] is at least 90 percent;
     * a view without a card action dispatcher counts as not visible.
     */
    fun isNinetyPercentVisible(view: View): Boolean {
        val dispatcher = view.optCardActionDispatcher()
        val result = dispatcher?.dispatchService<BuzzCardExposureEvent, Float>(
            serviceClazz = BuzzCardExposureEvent::class.java,
            service = BuzzCardExposureEvent()
        )
        // A view without a dispatcher, or a null result, counts as 0. The 0.9 bound is inclusive:
        // 0.9 passes, 0.89 fails.
        val value = result ?: 0f
        return value >= 0.9
    }
}
