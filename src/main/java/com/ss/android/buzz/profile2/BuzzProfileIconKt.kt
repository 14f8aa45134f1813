/*
 * Decides whether an icon's tip may show or its badge should stay hidden, comparing a stored
 * per-icon record with the icon's strategy and the current time in milliseconds.
 */
package com.ss.android.buzz.profile2

import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry

private const val ONE_DAY_PERIOD = 86400000L
private const val DEFAULT_TIP_INTERVAL_TIME = 1
private const val DEFAULT_TIP_MAX_SHOW_TIMES = 3

fun BuzzProfileIconModel.getUniqueKey(): String {
    val accountService = ClassRegistry.require(AccountService::class.java, 299, 1)
    return "${accountService.userId}_$iconId"
}

fun BuzzProfileIconModel.checkCanShowTip(bean: ProfileEntranceBean?): Boolean {
    val maxShowTimes = tipInfo?.getStrategy()?.repeatTimes ?: DEFAULT_TIP_MAX_SHOW_TIMES
    val intervalDays: Int = tipInfo?.getStrategy()?.repeatInterval ?: DEFAULT_TIP_INTERVAL_TIME
    val lastShowTime: Long = bean?.lastShowTime ?: 0L
    val showTimes: Int = bean?.showTimes ?: 0
    // With no record and no strategy, 3 > 0 holds and 0 plus one day is before now, so the tip
    // shows whenever its text is non-empty.
    return maxShowTimes > showTimes &&
        lastShowTime + intervalDays * ONE_DAY_PERIOD <= System.currentTimeMillis() &&
        !tipInfo?.getTipText().isNullOrEmpty()
}

fun BuzzProfileIconModel.checkNotShowBadge(bean: ProfileEntranceBean?): Boolean {
    val badgeReason = redPoint?.redPointReason
    val intervalDays = redPoint?.repeatInterval ?: DEFAULT_TIP_INTERVAL_TIME
    val clickTime = bean?.clickTime
    val clickReason = bean?.badgeClickReason
    // Any missing value lets the badge show; it stays hidden only when the last click matched the
    // current reason within the interval.
    return clickTime != null &&
        clickReason != null &&
        badgeReason != null &&
        clickTime + intervalDays * ONE_DAY_PERIOD >= System.currentTimeMillis() &&
        badgeReason == clickReason
}
