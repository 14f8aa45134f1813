/*
 * Decides whether the download share guide may be shown. It combines a one-shot flag set by the
 * caller, a per-day counter, a minimum interval since the last showing and a check that WhatsApp
 * is installed. The counter, the day and the last-shown time live in local settings, so they last
 * across calls. Every tryShow call clears the flag, so each setPendingShow(true) allows at most
 * one attempt.
 */
package com.ss.android.buzz.section.share

import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 *下载分享引导的本地manager
 */
object ShareGuideManager {
    /**
     * Set by setPendingShow and cleared by every tryShow call, whatever the result.
     */
    private var pendingShow = false

    @Synchronized
    fun tryShow(): Boolean {
        val time = System.currentTimeMillis()
        // The && chain short-circuits, so hasEnoughTimeInADay, which increments the stored daily
        // counter, runs only when pendingShow is true, and the interval check runs only after the
        // count check passes.
        val show = when {
            // 只有调用方打下show标签， 并且当日次数合规， 并且时间合规， 并且已安装WhatsApp， 才能显示
            pendingShow && hasEnoughTimeInADay() && isIntervalPassed(time) && CoreUtils.appInstalled(
                "com.whatsapp"
            ) -> {
                // 更新上次显示中转分享的时间
                obtainLocalSettings(IFeedLocalSettings::class).lastDownloadShareTime = time
                pendingShow = false
                true
            }
            else -> {
                pendingShow = false
                false
            }
        }
        return show
    }

    fun setPendingShow(sbShow: Boolean) {
        pendingShow = sbShow
    }

    // 更新当日的次数， 只有当日次数大于 everyDayNoShowCount 时才返回true
    private fun hasEnoughTimeInADay(): Boolean {
        val date =
            SimpleDateFormat("yyyy-MM-dd").format(Date()) // Gets current date in string format
        // Same day: with everyDayNoShowCount = 2, successive calls store 2 and 3, returning false
        // and then true (the day's first call stored 1 in the else branch).
        return if (date == obtainLocalSettings(IFeedLocalSettings::class).shareGuideCurrentDate) {
            val count =
                obtainLocalSettings(IFeedLocalSettings::class).showIntervalCount + 1// Increase current counter by 1
            obtainLocalSettings(IFeedLocalSettings::class).showIntervalCount = count
            count > obtainSettings(IFeedSettings::class).everyDayNoShowCount

        } else {
            // A new day restarts the counter at 1, and the result matches the same-day rule for
            // count 1, since 1 > n is the same as n < 1.
            obtainLocalSettings(IFeedLocalSettings::class).showIntervalCount = 1
            obtainLocalSettings(IFeedLocalSettings::class).shareGuideCurrentDate = date
            obtainSettings(IFeedSettings::class).everyDayNoShowCount < 1
        }
    }

    /**
     * A stored time of 0 counts as never shown; otherwise the millisecond difference must be
     * strictly greater than downloadShareGuideInterval.
     */
    private fun isIntervalPassed(curTime: Long): Boolean {
        // 只有时间戳合规， 才能返回true
         return obtainLocalSettings(IFeedLocalSettings::class).lastDownloadShareTime == 0L || curTime - obtainLocalSettings(IFeedLocalSettings::class)
            .lastDownloadShareTime > obtainSettings(IFeedSettings::class).downloadShareGuideInterval

    }
}
