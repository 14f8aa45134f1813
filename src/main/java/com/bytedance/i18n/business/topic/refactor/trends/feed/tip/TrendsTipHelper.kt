/*
 * Decides whether trend tips and per-topic tips may be shown by combining feature switches from
 * BuzzSettings3, the PK trends config and the show history in EmojiBarSetting. The overall enabled
 * flag and the maximum display count are computed once, on first access, and then reused. The show
 * history is re-read on each call. canShowTopicTip reads its configs fresh each time and also
 * consults dismissedTopicIds, which dismissTopic fills.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.tip

import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.buzz.settings.EmojiBarSetting
import com.ss.android.buzz.settings.TipSettings

object TrendsTipHelper {
    /**
     * Computed on the first isTipEnabled call and cached for the object's lifetime, so later
     * settings changes are not picked up.
     */
    private val tipEnabled by lazy { isFeatureEnabled() }
    /**
     * Falls back to 9 when the tip settings or their count are absent, and is evaluated only once.
     */
    @get:JvmName("maxDisplayCountLazy")
    private val maxDisplayCount by lazy {
        val settings: TipSettings? = ClassRegistry.require(BuzzSettings3::class.java, 513, 2).getTipSettings()
        settings?.tipShowCount ?: 9
    }
    /**
     * Held in memory only, so dismissals last until the process ends; adding an id twice has no
     * effect.
     */
    val dismissedTopicIds: MutableSet<Long> = mutableSetOf()

    fun shouldShowTip(): Boolean {
        // The enabled part is the cached flag, while the cooldown part is read from
        // EmojiBarSetting on every call.
        return isTipEnabled() && isCooldownPassed()
    }

    private fun isFeatureEnabled(): Boolean {
        val buzzSettings = ClassRegistry.require(BuzzSettings3::class.java, 513, 2)
        val isPKEnabled = ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsConfig().isEnabled()
        // All three must be true, and missing tip settings count as disabled.
        return isPKEnabled && buzzSettings.isTipSwitchOn() && let {
            buzzSettings.getTipSettings()?.tipEnable ?: false
        }
    }

    // Shown fewer than 3 times and not within the last two days.
    private fun isCooldownPassed(): Boolean {
        val emojiBarSetting = ClassRegistry.require(EmojiBarSetting::class.java, 514, 2)
        // Example: a show count of 2 with the last show three days ago passes, while a count of 3
        // fails whatever the time.
        return emojiBarSetting.getShowCount() < 3
                && System.currentTimeMillis() - emojiBarSetting.getLastShowTime() > 172800000
    }

    fun dismissTopic(topicId: Long) {
        dismissedTopicIds.add(topicId)
    }

    /**
     * Does not use the cached flag, and isHoster selects which hint config is checked.
     */
    fun canShowTopicTip(topicId: Long, isHoster: Boolean): Boolean {
        return ClassRegistry.require(PKTrendsService::class.java, 125, 2).getTrendsConfig().isEnabled()
                && ClassRegistry.require(BuzzSettings3::class.java, 513, 2)
            .getUgcHintConfig(isHoster).isEnable()
                && !dismissedTopicIds.contains(topicId)
    }

    private fun isTipEnabled() = tipEnabled

    fun getMaxDisplayCount() = maxDisplayCount
}
