/*
 * Chooses the BitrateItem to play for a PlayInfoSource by trying up to four strategies in order.
 * They are a manually set resolution, a pick near the network scorer's target bitrate, a
 * configured default, and a fallback resolution from config. selectBitrate is the entry point and
 * wraps the choice with the network monitor's sample time and the wall-clock time after selection.
 * Each later strategy runs only while the earlier ones produced null. Most strategies delegate to
 * BitrateSelectionHelper, which also posts the statistics events.
 */
package com.bytedance.i18n.android.common.video.bitrate.selector

import com.bytedance.i18n.android.common.video.bitrate.BitrateConfig
import com.bytedance.i18n.android.common.video.bitrate.model.BitrateInfo
import com.bytedance.i18n.android.common.video.bitrate.model.BitrateSelectionEvent
import com.bytedance.i18n.android.common.video.bitrate.settings.BitrateDefaults
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.networkspeed.NetworkSpeedMonitor
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.application.article.video.bitrate.PlayInfoSource
import com.ss.android.buzz.event.sendEvent
import com.ss.ttvideoengine.log.PortraitNetworkScorer

object VideoBitrateSelector {

    /**
     * Read from config once, on first use, and kept for the life of the object, so later config
     * changes are not seen here.
     */
    private val autoBitrateEnabled: Boolean by lazy {
        ClassRegistry.getService(BitrateConfig::class.java, 587, 2).isAutoSelectEnabled
    }

    /**
     * Public mutable target for the manual step, compared with resolutions parsed from item text;
     * 0 or below skips that step.
     */
    @JvmField
    var manualBitrate: Int = 0

    /**
     * 选择视频码率
     * @param playInfo 视频播放信息
     */
    @JvmStatic
    fun selectBitrate(
        playInfo: PlayInfoSource?
    ): BitrateInfo {
        val startTime = NetworkSpeedMonitor.getSampleTime()
        // May be null; BitrateInfo is built with it either way.
        val selectedBitrate = selectWithFallback(playInfo, startTime)
        val selectTime = System.currentTimeMillis()

        return BitrateInfo(selectedBitrate, startTime, selectTime)
    }

    /**
     * 获取最高码率
     */
    fun getHighestBitrate(playInfo: PlayInfoSource?): BitrateItem? {
        // True only when playInfo and its list are non-null and non-empty. The last entry is taken
        // as the highest, the same assumption selectBitrateWithReport makes for its fallback seed.
        if(playInfo?.bitRate?.isEmpty() == false) {
            return playInfo.bitRate[playInfo.bitRate.size - 1]
        }

        return null
    }

    /**
     * 根据网络速度选择最接近的码率
     */
    private fun pickClosestBitrate(playInfo: PlayInfoSource?): BitrateItem? {
        // Scales the scorer's target by 1024*1024 before truncating to Int, so a target of 1.5
        // becomes 1572864.
        val calcSpeed = (PortraitNetworkScorer.getInstance().getTargetBitrate() * 1024 * 1024).toInt()

        // Returns before any event is sent, leaving the default step to run next.
        if (calcSpeed < 0) {
            return null // 网速无效时不选择码率
        }

        var bestItem: BitrateItem? = null
        var bestGap = 0
        var bestAbsGap = 0
        var bestIndex = 0
        val size = playInfo?.bitRate?.size ?: 0

        playInfo?.bitRate?.forEachIndexed { index, item ->
            val gap = item.bitRate - calcSpeed
            val absGap = Math.abs(gap)

            // Strict less-than keeps the earliest entry on ties. With calcSpeed 1048576 and
            // bitRates 500000 and 1200000, the gaps are -548576 and 151424, so index 1 wins with
            // bestGap 151424.
            if (bestItem == null || absGap < bestAbsGap) {
                bestItem = item
                bestGap = gap
                bestAbsGap = absGap
                bestIndex = index
            }
        }

        // Sent even for a missing or empty list, then with size 0, gap 0, index 0 and a null
        // result.
        sendEvent(
            BitrateSelectionEvent(
                bitSpeed = calcSpeed,
                bitRateSize = size,
                bitRateFit = bestGap,
                bitRateIndex = bestIndex
            )
        )
        return bestItem
    }

    /**
     * 带fallback逻辑的码率选择
     * 选择优先级：
     * 1. 手动设置的分辨率
     * 2. 自动选择 -> 根据网速选择最接近的码率
     * 3. 默认码率 -> 匹配小于该码率的条目
     * 4. 兜底分辨率
     */
    private fun selectWithFallback(
        playInfo: PlayInfoSource?,
        startTime: Long
    ): BitrateItem? {
        if (playInfo == null) {
            return null
        }

        var selectedBitrate: BitrateItem? = null

        // 逻辑1：优先手动设定
        if (ClassRegistry.getService(BitrateConfig::class.java, 587, 2).isManualSelectionEnabled) {
            // Only a positive manual value is tried; with a non-empty list this step always
            // returns an item, so the later steps are skipped.
            if (manualBitrate > 0) {
                selectedBitrate = BitrateSelectionHelper.selectBitrateWithReport(
                    playInfo,
                    manualBitrate,
                    "resolution_manual",
                    startTime
                )
            }
        }

        // 逻辑2：自动选择
        if (selectedBitrate == null && isAutoEnabled()) {
            selectedBitrate = pickClosestBitrate(playInfo)
        }

        // 逻辑3：默认码率
        if (selectedBitrate == null) {
            val defaultResolution = BitrateDefaults.getDefaultResolution()
            // 0 means no default; a non-zero value is handed on as a target bitRate, not as a
            // resolution.
            if (defaultResolution != 0) {
                selectedBitrate = BitrateSelectionHelper.selectAndReportBitrate(
                    playInfo,
                    defaultResolution,
                    startTime
                )
            }
        }

        // 逻辑4：兜底分辨率
        if (selectedBitrate == null) {
            // Final step, which yields null only when the bitRate list is null or empty.
            selectedBitrate = BitrateSelectionHelper.selectDefaultBitrate(
                playInfo,
                ClassRegistry.getService(BitrateConfig::class.java, 587, 2)
                    .getFallbackResolution(),
                startTime
            )
        }

        return selectedBitrate
    }

    private fun isAutoEnabled(): Boolean {
        return autoBitrateEnabled
    }
}
