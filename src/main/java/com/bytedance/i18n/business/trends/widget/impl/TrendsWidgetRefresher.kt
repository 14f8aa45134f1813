/*
 * Fetches trend data from the remote source on a background dispatcher and hands it back by
 * broadcast, either the data or the caught exception. Calls with the same trend type and item
 * count share one running job, so repeated widget updates do not start duplicate fetches.
 */
package com.bytedance.i18n.business.trends.widget.impl

import android.content.Context
import com.bytedance.i18n.business.trends.widget.impl.data.TrendsWidgetRepository
import com.bytedance.i18n.business.trends.widget.impl.intent.TrendsWidgetIntents
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 获取trending数据用于刷新widget
 */
object TrendsWidgetRefresher {

    /**
     * Key and job of the most recent launch; a later launch with another key replaces it.
     */
    private var pendingRefresher: Pair<String, Job>? = null

    fun launchRefresh(
        context: Context,
        trendType: Int,
        queryCount: Int,
        refreshBy: String
    ): Job {
        // Joins type and count, e.g. type 2 with 4 items gives "2_4".
        val key = "${trendType}_$queryCount"
        val cacheKey = pendingRefresher
        if (cacheKey != null) {
            // A still-running job with the same key is returned as is. A finished job, or one with
            // another key, is dropped without being cancelled, and a new fetch starts.
            if (cacheKey.first == key && !cacheKey.second.isCompleted) {
                return cacheKey.second
            }
            pendingRefresher = null
        }
        // Any Exception from the remote query or the data broadcast is turned into an error
        // broadcast carrying the trend type and refresh label.
        val job = GlobalScope.launch(context = ThreadPools.backgroundDispatcher()) {
            try {
                val data = CollectionUtils.toArrayList(
                    TrendsWidgetRepository.queryTrendsWidgetDataList(
                        context,
                        trendType,
                        queryCount,
                        TrendsWidgetRepository.QueryStrategy.ONLY_REMOTE
                    )
                )
                context.sendBroadcast(
                    TrendsWidgetIntents.fillInDataIntent(context, trendType, refreshBy, data)
                )
            } catch (e: Exception) {
                TrendsWidget.isDebug
                context.sendBroadcast(
                    TrendsWidgetIntents.fillInErrorIntent(context, trendType, refreshBy, e)
                )
            }
        }
        // Recorded right after launching, so a call arriving while this fetch runs reuses it.
        pendingRefresher = key to job
        return job
    }

}
