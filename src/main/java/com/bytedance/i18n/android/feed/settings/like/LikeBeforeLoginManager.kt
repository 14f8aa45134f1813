/*
 * Limits likes from logged-out users: when the launch setting turns the feature on, a logged-out
 * user may like until a stored counter reaches the configured limit, and then canLike refuses. The
 * launch config is read once, when the object first initializes. The counter, its date and the
 * liked-group list live in local settings and are read fresh on each call. Only
 * updateLikeBeforeLogin advances the counter and the list, while canLike and runIfLikeAllowed only
 * read them, so the update must be called separately for the limit to take effect.
 */
package com.bytedance.i18n.android.feed.settings.like

import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.framework.services.api.time.TimeIntervalChecker
import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.util.addToLruList

object LikeBeforeLoginManager {
    private val config = SettingsAccessor.obtainSettings(IFeedLaunchSettings::class).likeBeforeLoginConfig()

    fun isLikeBeforeLoginEnabled(): Boolean {
        return config.enableLikeBeforeLogin
    }

    fun likeBeforeLoginTimesLimit(): Int {
        return config.likeBeforeLoginTimes
    }

    private val localSettings = SettingsAccessor.obtainLocalSettings(IFeedLocalSettings::class)

    fun clearLruLikeList() {
        localSettings.lruLikeList = mutableListOf()
    }

    private fun recordLikeBeforeLogin(increaseCount: Boolean) {
        if (!increaseCount) {
            return
        }
        val now = System.currentTimeMillis()
        val timeIntervalChecker: TimeIntervalChecker = ClassRegistry.require(TimeIntervalChecker::class.java, 76, 1)
        val lastDate = localSettings.likeBeforeLoginDate
        // When the checker returns true for now against the stored date, the counter grows;
        // otherwise it restarts at 1 and the date becomes now, so the date marks the start of the
        // current count.
        if (timeIntervalChecker.isIntervalElapsed(now, lastDate)) {
            localSettings.likeBeforeLoginTimes++
        } else {
            localSettings.likeBeforeLoginTimes = 1
            localSettings.likeBeforeLoginDate = now
        }
    }

    private fun isLoginPromptDue(increaseCount: Boolean): Boolean {
        val accountService: AccountService = ClassRegistry.require(AccountService::class.java, 299, 1)
        // The prompt is due only when the stored count equals the limit exactly and this is a
        // like, not an unlike; e.g. with a limit of 3, counts 1 and 2 still allow liking and count
        // 3 blocks it.
        return !accountService.isLoggedIn() &&
            localSettings.likeBeforeLoginTimes == likeBeforeLoginTimesLimit() &&
            increaseCount
    }

    fun isInLruLikeList(groupId: Long): Boolean {
        val lruLikeList = localSettings.lruLikeList
        // A missing list makes the elvis return false before any account check runs.
        val isInLruLikeList = lruLikeList?.contains(groupId) ?: return false
        return isInLruLikeList &&
            !ClassRegistry.require(AccountService::class.java, 299, 1).isLoggedIn() &&
            isLikeBeforeLoginEnabled()
    }

    fun canLike(increaseCount: Boolean): Boolean {
        val isLoginFeatureEnabled = isLikeBeforeLoginEnabled()
        if (!isLoginFeatureEnabled) {
            return true
        }
        val accountService: AccountService = ClassRegistry.require(AccountService::class.java, 299, 1)
        if (accountService.isLoggedIn()) {
            return true
        }
        return !isLoginPromptDue(increaseCount)
    }

    fun updateLikeBeforeLogin(increaseCount: Boolean, groupId: Long) {
        val isLoginFeatureEnabled = isLikeBeforeLoginEnabled()
        if (!isLoginFeatureEnabled) {
            return
        }
        val accountService: AccountService = ClassRegistry.require(AccountService::class.java, 299, 1)
        if (accountService.isLoggedIn()) {
            return
        }
        recordLikeBeforeLogin(increaseCount)
        updateLruLikeList(increaseCount, groupId)
    }

    private fun updateLruLikeList(increase: Boolean, groupId: Long) {
        if (increase) {
            // Liking adds the group through addToLruList and unliking removes it; in both cases
            // the list is written back, and it is created first when null.
            val lruLikeList = localSettings.lruLikeList ?: mutableListOf()
            lruLikeList.addToLruList(groupId)
            localSettings.lruLikeList = lruLikeList
        } else {
            val lruLikeList = localSettings.lruLikeList ?: mutableListOf()
            lruLikeList.remove(groupId)
            localSettings.lruLikeList = lruLikeList
        }
    }

    fun runIfLikeAllowed(increase: Boolean, block: () -> Unit): Boolean {
        if (canLike(increase)) {
            block()
            return true
        }
        return false
    }
}
