/*
 * Holds share-window settings that are read once when the object is first used, and counts shows
 * per day in local settings. getShareConfigFor returns the immersive config for activity classes
 * listed as dark environments, and the out-feed config for all others. Both configs have margin
 * and width overwritten with the shared dimension constants. recordShow and canShowToday together
 * cap shows at maxShowPerDay per calendar day.
 */
package com.ss.android.application.social.sharefloatwindow

import android.app.Activity
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.time.isSameDay
import com.ss.android.application.settings.IShareLocalSetting
import com.ss.android.application.settings.IShareSetting
import com.ss.android.application.settings.ShowRecord
import com.ss.android.application.settings.config.ShareAfterDownloadConfig

object ShareFloatWindowHelper {
    val instance: ShareFloatWindowHelper get() = this

    /**
     * The values are fetched once, in the object's initializer; margin and width are then replaced
     * locally.
     */
    private val outFeedConfig: ShareAfterDownloadConfig =
        obtainSettings(IShareSetting::class).getShareAfterDownloadOutFeedConfig().apply {
            margin = FLOAT_WINDOW_DIMENS.margin
            width = FLOAT_WINDOW_DIMENS.width
        }


    private val immersiveConfig = obtainSettings(IShareSetting::class).getShareAfterDownloadImmersiveConfig().apply {
        margin = FLOAT_WINDOW_DIMENS.margin
        width = FLOAT_WINDOW_DIMENS.width
    }

    private val maxShowPerDay = obtainSettings(IShareSetting::class).getMaxNumShareWindowShowInOneDay()
    private val darkEnvActivities: List<String> = obtainSettings(IShareSetting::class).getDarkEnv()
    private val floatWindowEnvActivities: List<String> = obtainSettings(IShareSetting::class).getFloatWindowEnv()

    /**
     * A missing stored record is replaced by a fresh ShowRecord.
     */
    private fun loadShowInfo(): ShowRecord {
        return obtainLocalSettings(IShareLocalSetting::class).getShareWindowShowInfo() ?: ShowRecord()
    }

    /**
     * On the same day the count is incremented; on a new day it resets to 1. For example, showNum
     * 2 earlier today becomes 3.
     */
    fun recordShow() {
        val now = System.currentTimeMillis()
        val p = loadShowInfo()
        if (CoreUtils.TimeUtils.isSameDay(now, p.showTimestamp)) {
            p.showTimestamp = now
            p.showNum++
        } else {
            p.showTimestamp = now
            p.showNum = 1
        }
        obtainLocalSettings(IShareLocalSetting::class).setShareWindowShowInfo(p)
    }

    /**
     * Returns true on a new day, or while today's count is below the cap. With a cap of 3 and
     * showNum 3 today, it returns false.
     */
    fun canShowToday(): Boolean {
        val now = System.currentTimeMillis()
        val p = loadShowInfo()
        return !CoreUtils.TimeUtils.isSameDay(now, p.showTimestamp) || p.showNum < maxShowPerDay
    }

    /**
     * Matching uses the unqualified class name, so classes with the same simple name in different
     * packages are treated alike.
     */
    fun isFloatWindowEnvActivity(activity: Activity): Boolean {
        return floatWindowEnvActivities.contains(activity::class.simpleName)
    }

    fun getShareConfigFor(
        activity: Activity
    ): ShareAfterDownloadConfig {
        // Uses the same simple-name match against the dark-environment list.
        return if (darkEnvActivities.contains(activity::class.simpleName)) {
            immersiveConfig
        } else outFeedConfig
    }
}
