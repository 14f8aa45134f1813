/*
 * Holds two helpers for trends analytics: one decides whether an event-sending block runs inline
 * or on a background coroutine, and the other tags a helper and dispatches a SpecialEvent built
 * from it.
 */
package com.bytedance.i18n.business.trends.event

import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.business.service.event.SpecialEvent
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Runs the event off the calling thread when the PK card optimization allows it
internal fun launchOriginEvent(scope: CoroutineScope?, originEventInvoke: () -> Unit) {
    // With the feed setting on, the block runs on ThreadPools.dispatcher() in the given scope, or
    // in GlobalScope when scope is null, so the caller may return before the event is sent;
    // otherwise it runs inline before this function returns.
    if (obtainSettings(IFeedSettings::class).pkCardOptimizeConfig().asyncSendPKGroupImpressionEvent) {
        (scope ?: GlobalScope).launch(ThreadPools.dispatcher()) {
            originEventInvoke.invoke()
        }
    } else {
        originEventInvoke.invoke()
    }

}

/**
 * Writes source_position and is_special into the caller's own helper before dispatch, so those
 * keys stay on that helper afterwards.
 */
internal fun reportSpecialEvent(isSpecial: Int, sourcePosition: String, eventParamHelper: EventParamHelper) {
    eventParamHelper.putString("source_position", sourcePosition)
    eventParamHelper.putInt("is_special", isSpecial)
    AsyncEventDispatcher.dispatch(SpecialEvent(eventParamHelper))
}
