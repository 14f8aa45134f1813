/*
 * Sends analytics events about preloading, each built and dispatched in a coroutine launched in
 * GlobalScope on the shared dispatcher, so callers return without waiting. One event marks a miss
 * in the remote pool, one a consumer's start on a preload and one a request's outcome. The last
 * two add the collected data and duration metrics only for the "just_preload_from_remote"
 * strategy.
 */
package com.bytedance.i18n.android.jigsaw.engine.preloader

import com.bytedance.i18n.android.feed.PostToStreamDurationHelper
import com.bytedance.i18n.android.jigsaw.engine.event.FeedConsumePreloadEvent
import com.bytedance.i18n.android.jigsaw.engine.event.FeedPreloadRequestEvent
import com.bytedance.i18n.android.jigsaw.engine.event.NotHitRemotePreloadEvent
import com.bytedance.i18n.launch.LaunchHelper
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.dataprovider.provider.BaseDataProvider
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.monitor.MonitorHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PreloadReporter {

    /**
     * preloadPoolCacheKey is expected as the string from findSimilarKey, which is "null" when no
     * pooled key shares tag and subTag.
     */
    fun reportPoolEntry(
        cacheKey: BaseDataProvider,
        preloadPoolCacheKey: String,
    ) {
        GlobalScope.launch(ThreadPools.getDispatcher()) {
            val tag = cacheKey.tag
            val subTag = cacheKey.subTag
            val poolKey = preloadPoolCacheKey
            val cacheKeyString = cacheKey.toString()
            // The enter-from value is read inside the coroutine, so it reflects the state when the
            // coroutine runs rather than when the report was requested.
            val enterFrom = MonitorHelper.instance.currentEnterFrom().value
            NotHitRemotePreloadEvent(
                tag,
                subTag,
                poolKey,
                enterFrom,
                cacheKeyString,
            ).let {
                AsyncEventDispatcher.dispatch(it)
            }
        }
    }

    /**
     * isDirectHitCache and the isLocalStream flag are passed as 1 or 0 integers rather than
     * booleans.
     */
    fun reportPreloadStart(preloadStrategy: String, cacheKey: BaseDataProvider, isDirectHitCache: Int, collectionData: Map<String, Any>?) {
        GlobalScope.launch(ThreadPools.getDispatcher()) {
            val event = FeedConsumePreloadEvent(
                feedPreloadConsumeStrategy = preloadStrategy,
                isDirectHitCache = isDirectHitCache,
                tag = cacheKey.tag,
                subTag = cacheKey.subTag,
                isLocalStream = if (LaunchHelper.instance.isLocalStream()) 1 else 0,
                isPreload = 1,
                enterFrom = MonitorHelper.instance.currentEnterFrom().value
            )
            // The strategy is matched by exact string, so any other spelling skips the extra
            // parameters.
            if (preloadStrategy == "just_preload_from_remote") {
                event.addParams(collectionData)
                event.addParams(PostToStreamDurationHelper.instance.buildMetrics())
            }
            AsyncEventDispatcher.dispatch(event)
        }
    }

    /**
     * isSuccess and errMsg are forwarded unchanged as the event's success flag and message.
     */
    fun reportPreloadResult(preloadStrategy: String, cacheKey: BaseDataProvider, isSuccess: Int, errMsg: String?, collectData: Map<String, Any>?) {
        GlobalScope.launch(ThreadPools.getDispatcher()) {
            val event = FeedPreloadRequestEvent(
                feedPreloadRequestStrategy = preloadStrategy,
                isSuccess = isSuccess,
                tag = cacheKey.tag,
                subTag = cacheKey.subTag,
                isLocalStream = if (LaunchHelper.instance.isLocalStream()) 1 else 0,
                isPreload = 1,
                enterFrom = MonitorHelper.instance.currentEnterFrom().value,
                message = errMsg
            )
            if (preloadStrategy == "just_preload_from_remote") {
                event.addParams(collectData)
                event.addParams(PostToStreamDurationHelper.instance.buildMetrics())
            }
            AsyncEventDispatcher.dispatch(event)
        }
    }
}
