/*
 * Gathers helpers for the feed engine: settings-based gates for cache and preload features,
 * hot-time lookups over cell lists, the choice of request type and query strategy, saving the top
 * hot time to local settings, and reporting a refresh result event. A process-wide map of
 * per-category flags links the reporting path to itself. handleQueryError sets a category's flag
 * after a failed protobuf request that hit a decode error. sendRefreshResultEvent reads that flag
 * before calling handleQueryError, so only later requests in that category carry the fallback tag.
 */
package com.bytedance.i18n.android.jigsaw.engine.utils

import android.widget.Toast
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.feed.PostToStreamDurationHelper
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.network.weaknetwork.WeakNetworkMonitor
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.ss.android.buzz.feed.settings.IJigsawLocalSettings
import com.ss.android.buzz.feed.settings.IJigsawSettings
import com.ss.android.buzz.BuzzFeedKeyHelper
import com.ss.android.dataprovider.fetcher.FetcherDecodeException
import com.ss.android.dataprovider.transform.DataTransformException
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.toast.ToastUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Entries hold only false (added on first read) or true (set by setCategoryFlag); no shown code
 * clears them, so they last as long as the process.
 */
private val categoryFlags = mutableMapOf<String, Boolean>()

/**
 * All three of the category, feed type and remote setting checks must pass; any other category or
 * feed type gives false without reading settings.
 */
internal fun isCacheOptimizeEnabled(category: String, feedType: Int): Boolean {
    return category == "391" && feedType == 14
        && obtainSettings(IJigsawSettings::class).enableFeedCacheOptimize()
}

/**
 * Preload needs the cache gate and its own setting, so it is never on while the cache gate is off.
 */
internal fun isVishnuPreloadEnabled(category: String, feedType: Int): Boolean {
    return isVishnuCacheEnabled(category, feedType) &&
            obtainSettings(IJigsawSettings::class).feedVishnuConfig.enablePreload
}

internal fun isVishnuCacheEnabled(category: String, feedType: Int): Boolean {
    return category == "391" && feedType == 14 &&
            obtainSettings(IJigsawSettings::class).feedVishnuConfig.enable
}

/**
 * Unlike the gates above, this one ignores category and feed type and requires the main process
 * instead.
 */
internal fun isVishnuFeedEnabled(): Boolean {
    return AppContextHolder.getInstance().isMainProcess &&
            obtainSettings(IJigsawSettings::class).feedVishnuConfig.enable
}

/**
 * getOrPut stores false on the first lookup, so merely reading a category adds it to the map.
 */
internal fun getCategoryFlag(category: String): Boolean {
    return categoryFlags.getOrPut(category) { false }
}

internal fun setCategoryFlag(category: String) {
    categoryFlags[category] = true
}

/**
 * Checks only the given throwable itself, so callers test both the exception and its cause.
 */
private fun isDecodeError(throwable: Throwable?): Boolean {
    return throwable is FetcherDecodeException || throwable is DataTransformException
}

/**
 * Scans from the head, logging and skipping null items and skipping items whose hotTime is not
 * positive; for hotTimes [0, null, 50, 80] it logs once and returns 50, and an empty list gives 0.
 */
internal fun List<JigsawCellModel?>.getTopHotTime(): Long {
    for (item in this) {
        if (item == null) {
            CoreUtils.logException(IllegalArgumentException("getTopHotTime() hit unexpected null item!"))
        }

        if (item != null && item.hotTime > 0L) {
            return item.hotTime
        }
    }
    return 0
}

/**
 * Same as getTopHotTime but scans from the tail; for [0, 50, 80, 0] it returns 80.
 */
internal fun List<JigsawCellModel?>.getBottomHotTime(): Long {
    for (item in asReversed()) {
        if (item == null) {
            CoreUtils.logException(IllegalArgumentException("getBottomHotTime() hit unexpected null item!"))
        }

        if (item != null && item.hotTime > 0L) {
            return item.hotTime
        }
    }
    return 0
}

/**
 * For a refresh, a null or empty list, or one with no positive hot time, yields "open", otherwise
 * "refresh"; every non-refresh request is "load_more".
 */
internal fun getRequestType(curList: List<JigsawCellModel>?, isRefresh: Boolean): String {
    val topHotTime = curList?.getTopHotTime() ?: 0L
    val requestType = if (isRefresh){
        if (topHotTime <= 0) {
            "open"
        } else {
            "refresh"
        }
    } else {
        "load_more"
    }
    return requestType
}

/**
 * Example: with openFirstQueryCache and silentLoad true and isPreLoad false, the result is
 * "strategy_default_3" when firstQueryJustFromLocal is set, else "strategy_default_0".
 */
internal fun JigsawCoreEngineParam.getQueryStrategy(silentLoad: Boolean): String {
    val queryStrategy = if (openFirstQueryCache && silentLoad) {
        if (isPreLoad) {
            dataProviderStrategy
        } else if (!firstQueryJustFromLocal) {
            "strategy_default_0"
        } else {
            "strategy_default_3"
        }
    } else {
        if (vishnuLoad) {
            "strategy_default_3"
        } else {
            "strategy_default_1"
        }
    }
    return queryStrategy
}

/**
 * Any exception while building the key or touching settings is logged and swallowed, so saving
 * never interrupts the caller.
 */
internal fun saveTopHotTime(coreParam: JigsawCoreEngineParam, currentItems: MutableList<JigsawCellModel>) {
    try {
        val actualKey = BuzzFeedKeyHelper.buildFeedKey(coreParam.feedType.toString(), coreParam.category, coreParam.categoryParameter)
        // Reuses the stored map or starts an empty one, then writes the whole map back after
        // updating one key; with no positive hot time the stored value is "0".
        val feedTopHotTimes = obtainLocalSettings(IJigsawLocalSettings::class).feedTopHotTimes
            ?: ConcurrentHashMap()
        feedTopHotTimes[actualKey] = currentItems.getTopHotTime().toString()
        obtainLocalSettings(IJigsawLocalSettings::class).feedTopHotTimes = feedTopHotTimes
    } catch (e: Exception) {
        CoreUtils.logException(e)
    }
}

private fun handleQueryError(
    category: String,
    queryContext: ProviderRequestParam,
    success: Boolean,
    e: Exception?,
) {
    /**
     * 1, 请求失败且为PB解码异常时，置标记位感知兜底
     * 2, PB解码异常在debug包直接抛出
     */
    val reqType = queryContext.collectData["content_type"]?: return
    if (isDecodeError(e) || isDecodeError(e?.cause)) {
        // The flag is set only for failed protobuf requests, although the debug rethrow below also
        // applies to successful or non-protobuf ones.
        if(reqType == "protobuf" && !success) {
            setCategoryFlag(category)
        }

        if (AppContextHolder.getInstance().isDebug && e != null) {
            throw e
        }
    }
}

internal fun CardDataList.sendRefreshResultEvent(
    queryContext: ProviderRequestParam,
    category: String,
    vishnuLoad: Boolean,
    refreshType: String,
    dataAmount: Int,
    itemPosition: Int,
    totalCount: Int,
    isCellFromCache: Boolean,
    cellRequestSource: Int,
    impressionId: String,
) {
    val e = extendInfo.exception
    val success = extendInfo.isSuccess
    // Failures reporting "Network Unavailable" return before any event is sent and before
    // handleQueryError runs.
    if (!success && e?.message?.contains("Network Unavailable") == true) {
        if (AppContextHolder.getInstance().isDebug) {
            e?.printStackTrace()
            ToastUtils.showMessage("NoNetRefresh|CheckLog|OnlyShowInLocalTest", Toast.LENGTH_SHORT)
        }
        // 没网的情况不需要记录
        return
    }
    val reqType = queryContext.collectData["content_type"]
    // collectData is changed in place and later handed to the event as extraParams, so the tag
    // appears in the reported parameters.
    if (reqType != null && getCategoryFlag(category)) {
        if (reqType != "protobuf") {
            queryContext.collectData["fallback_from"] = "protobuf"
        }
    }

    // Post-to-stream duration metrics are merged only for results not served from cache.
    if (extendInfo.isPostToStream && !extendInfo.isFromCache) {
        queryContext.collectData.putAll(PostToStreamDurationHelper.buildMetrics())
    }

    val protobufCompressStatsInfo = extendInfo.compressStatsInfo

    FeedEvents.RefreshResultEvent().apply {
        errorMsg = e?.toString() ?: ""
        // Stack frames are joined with the default ", " separator; with no exception both fields
        // are empty strings.
        errorStack = e?.stackTrace?.joinToString { it.toString() } ?: ""

        fromCache = if (extendInfo.isFromCache) 1 else 0
        dataCount = dataAmount
        this.refreshType = refreshType
        position = itemPosition
        result = if (success) "success" else "fail"
        cellFromCache = if (isCellFromCache) 1 else 0
        this.cellRequestSource = cellRequestSource
        this.totalCount = totalCount
        this.vishnuLoad = if (vishnuLoad) 1 else 0
        extraParams = queryContext.collectData
        postToStream = if (extendInfo.isPostToStream) 1 else 0
        // A missing status code is reported as 0.
        statusCode = extendInfo.statusCode ?: 0
        this.impressionId = impressionId
        weakNetwork = if (WeakNetworkMonitor.isWeakNetwork()) 1 else 0
        protobufCompressStatsInfo?.let {
            compressStatsInfo = protobufCompressStatsInfo.toString()
        }
    }.also {
        AsyncEventDispatcher.sendEvent(AppContextHolder.getInstance().application, it)
    }
    // Called after the event is dispatched, so a debug rethrow cannot stop this event from being
    // sent.
    handleQueryError(category, queryContext, success, e)
}
