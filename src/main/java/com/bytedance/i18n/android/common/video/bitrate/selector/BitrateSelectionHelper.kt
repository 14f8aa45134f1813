/*
 * Picks one BitrateItem from a PlayInfoSource's bitRate list and reports the choice as a
 * statistics event. selectBitrateWithReport matches its target against resolutions parsed from
 * item text by parseResolution. findClosestBitrate instead compares its target with raw bitRate
 * values. The two select wrappers each route to one of these and attach their own event. Every
 * event goes through postStatisticIfEnabled, so nothing is posted unless the experiment config is
 * present and enabled.
 */
package com.bytedance.i18n.android.common.video.bitrate.selector

import com.bytedance.i18n.android.common.video.bitrate.BitrateConfig
import com.bytedance.i18n.android.common.video.bitrate.model.BitrateDefaultEvent
import com.bytedance.i18n.android.common.video.bitrate.model.BitrateSearchEvent
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.application.article.video.bitrate.PlayInfoSource
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/**
 * 码率选择辅助类，负责所有辅助功能
 */
object BitrateSelectionHelper {

    /**
     * 发送统计事件（仅在配置开启时）
     */
    @JvmStatic
    fun postStatisticIfEnabled(event: AsyncEvent) {
        AppContextHolder.getInstance().ensureInit()

        val config = ClassRegistry.getService(BitrateConfig::class.java, 587, 2).getExperimentConfig()
        // A null config counts as disabled, and the event is dropped.
        if (config?.isEnabled == true) {
            AsyncEventDispatcher.post(event)
        }
    }

    /**
     * 从码率条目中获取分辨率数值（如720p返回720）
     */
    @JvmStatic
    fun parseResolution(item: BitrateItem?): Int {
        // Takes the text before the first 'p', so "720p" gives 720. Returns -1 for a null item,
        // empty text, text without 'p' or 'P', or a non-numeric prefix.
        if (item != null && !StringUtils.isEmpty(item.getText())) {
            val text = item.getText()

            // Lowercase 'p' wins, and 'P' is searched only when no lowercase one exists; text like
            // "1080p60" gives 1080 because parsing stops at the first 'p'.
            var index = text.indexOf('p')
            if (index < 0) {
                index = text.indexOf('P')
            }

            try {
                // With no 'p' the index is -1, so substring throws and the method falls through to
                // -1; "p720" leaves an empty prefix and fails toInt the same way.
                return text.substring(0, index).toInt()
            } catch (e: Exception) {
                // 忽略解析错误
            }
        }

        return -1
    }

    /**
     * 查找最接近目标码率且小于目标码率的条目
     */
    @JvmStatic
    fun findClosestBitrate(playInfo: PlayInfoSource?, targetBitrate: Int): BitrateItem? {
        if (playInfo == null || playInfo.bitRate.isNullOrEmpty()) return null

        // Seeded with the first entry, so when no entry is below the target the first one is
        // returned.
        var closestItem = playInfo.bitRate[0]

        for (item in playInfo.bitRate) {
            // Strictly below, and the last qualifying entry in list order wins: bitRates 300, 600,
            // 900 with target 700 give 600, and target 200 gives 300.
            if (item.bitRate < targetBitrate) {
                closestItem = item
            }
        }

        return closestItem
    }

    /**
     * 选择最接近目标分辨率的码率并上报日志
     */
    @JvmStatic
    fun selectBitrateWithReport(playInfo: PlayInfoSource?, targetBitrate: Int, from: String, startTime: Long): BitrateItem? {
        if (playInfo == null || playInfo.bitRate.isNullOrEmpty()) return null

        var exactMatch: BitrateItem? = null
        var lowerMatch: BitrateItem? = null
        // Replaced only by entries above the target resolution that have a lower bitRate, so it
        // ends as the cheapest higher-resolution item, or the last entry if none is cheaper.
        var fallbackMatch = playInfo.bitRate.last() // 默认最高

        for (item in playInfo.bitRate) {
            // Entries with unreadable text parse to -1, so they land in the lower-resolution
            // branch for any target of 0 or more.
            val resolution = BitrateSelectionHelper.parseResolution(item)
            if (resolution == targetBitrate) {
                // 分辨率相同时取码率最低的条目
                if (exactMatch == null || item.bitRate < exactMatch.getBitRate()) {
                    exactMatch = item
                }
            } else if (resolution < targetBitrate) {
                // 分辨率较低时取码率最高的条目
                if (lowerMatch == null || item.bitRate > lowerMatch.getBitRate()) {
                    lowerMatch = item
                }
            } else if (item.bitRate < fallbackMatch.getBitRate()) {
                fallbackMatch = item
            }
        }

        // With entries 480p@800, 720p@1500, 720p@1200 and 1080p@3000, target 720 picks 720p@1200
        // and target 600 picks 480p@800. Target 360 also picks 480p@800, as the cheapest entry
        // above it.
        val selected = exactMatch ?: (lowerMatch ?: fallbackMatch)

        // Posted for every call that reaches here, passing the target and then the chosen bitRate,
        // with the caller's from tag.
        BitrateSelectionHelper.postStatisticIfEnabled(
            BitrateSearchEvent(
                startTime.toInt(), targetBitrate, selected.getBitRate(), from
            )
        )
        return selected
    }

    /**
     * 选择默认码率
     */
    @JvmStatic
    fun selectDefaultBitrate(playInfo: PlayInfoSource?, targetBitrate: Int, startTime: Long): BitrateItem? {
        // The target given here is compared with parsed resolutions, not with bitRate values.
        return selectBitrateWithReport(playInfo, targetBitrate, "resolution_default", startTime)
    }

    /**
     * 从可用码率中查找最接近目标值的条目，并上报统计事件
     */
    @JvmStatic
    fun selectAndReportBitrate(
        playInfo: PlayInfoSource?, targetBitrate: Int, startTime: Long
    ): BitrateItem? {
        val selected = BitrateSelectionHelper.findClosestBitrate(playInfo, targetBitrate)
        // Any network status other than Wi-Fi is reported as "4g".
        val networkValue = if (CoreUtils.networkStatus.isWifi()) "wifi" else "4g"

        if (selected != null) {
            // No event when nothing was found; this event takes the chosen bitRate before the
            // target, the reverse of BitrateSearchEvent.
            BitrateSelectionHelper.postStatisticIfEnabled(
                BitrateDefaultEvent(
                    startTime.toInt(), selected.getBitRate(), targetBitrate, networkValue
                )
            )
        }

        return selected
    }
}
