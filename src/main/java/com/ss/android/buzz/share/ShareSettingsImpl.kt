/*
 * Implements ShareSettings using two sources. The remote share settings supply the video download
 * config, and the local share settings hold the last share-window time and the W-plan state. Each
 * W-plan setter follows the same read-modify-write path: it fetches the current state or a fresh
 * default, changes one field, and assigns the whole object back, so the other fields are kept.
 */
package com.ss.android.buzz.share

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.settings.IShareLocalSetting
import com.ss.android.application.settings.IShareSetting
import com.ss.android.buzz.share.config.ShareVideoDownloadConfig
import com.ss.android.buzz.share.model.WPlanState
import com.ss.android.buzz.shareapi.ShareSettings

@ServiceBinding(value = ShareSettings::class)
class ShareSettingsImpl : ShareSettings {

    override fun getShareVideoConfig(): ShareVideoDownloadConfig {
        return obtainSettings(IShareSetting::class).shareVideoDownloadConfig
    }

    /**
     * Returns 0 when no show info has been stored.
     */
    override fun getLastShownTime(): Long =
        obtainLocalSettings(IShareLocalSetting::class).shareWindowShowInfo?.showTimestamp ?: 0L

    override fun getWPlanState(): WPlanState {
        val state = obtainLocalSettings(IShareLocalSetting::class).wPlanState
        // Falls back to a new default state, so the setters below always have an object to change.
        return state ?: WPlanState()
    }

    override fun setWPlanCode(code: Int) {
        val setting = obtainLocalSettings(IShareLocalSetting::class)
        // The assignment is needed because, when nothing was stored, the changed object is a fresh
        // default that exists only here.
        setting.wPlanState = getWPlanState().apply { this.code = code }
    }

    override fun setWPlanLevel(level: Int) {
        val setting = obtainLocalSettings(IShareLocalSetting::class)
        setting.wPlanState = getWPlanState().apply { this.level = level }
    }

    override fun setWPlanStartTime(startTime: Long) {
        val setting = obtainLocalSettings(IShareLocalSetting::class)
        setting.wPlanState = getWPlanState().apply { this.startTime = startTime }
    }

    override fun setWPlanEndTime(endTime: Long) {
        val setting = obtainLocalSettings(IShareLocalSetting::class)
        setting.wPlanState = getWPlanState().apply { this.endTime = endTime }
    }
}
