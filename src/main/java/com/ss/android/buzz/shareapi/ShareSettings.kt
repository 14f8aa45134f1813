package com.ss.android.buzz.shareapi

import com.ss.android.buzz.share.config.ShareVideoDownloadConfig
import com.ss.android.buzz.share.model.WPlanState

/**
 * The share settings: how shared videos are downloaded, and the state of the WhatsApp share plan
 * kept on this device.
 */
interface ShareSettings {
    fun getShareVideoConfig(): ShareVideoDownloadConfig

    /** When the share window was last shown on this device, in ms; 0 when never. */
    fun getLastShownTime(): Long

    fun getWPlanState(): WPlanState

    fun setWPlanCode(code: Int)

    fun setWPlanLevel(level: Int)

    fun setWPlanStartTime(startTime: Long)

    fun setWPlanEndTime(endTime: Long)
}
