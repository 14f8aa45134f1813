package com.ss.android.buzz.util

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.ss.android.buzz.category.model.BuzzCategory
import com.ss.android.buzz.settings.IHomeLocalSettings

/**
 * Whether a home category's tab badge (its tips) is due, kept in the home local settings: the
 * time the tips were marked shown, the time they were first shown, and the last activity id seen.
 */
object CategoryTipsHelper {

    /** Due until marked shown; [resetTips] makes them due again. */
    fun shouldShowTips(category: BuzzCategory): Boolean {
        val shown = obtainLocalSettings(IHomeLocalSettings::class).categoryTipsMap ?: return true
        return !shown.containsKey(category.category)
    }

    fun markTipsShown(category: BuzzCategory) {
        val settings = obtainLocalSettings(IHomeLocalSettings::class)
        val shown = settings.categoryTipsMap ?: HashMap()
        shown[category.category] = System.currentTimeMillis()
        settings.categoryTipsMap = shown
    }

    fun resetTips(category: BuzzCategory) {
        val settings = obtainLocalSettings(IHomeLocalSettings::class)
        val shown = settings.categoryTipsMap ?: return
        if (shown.remove(category.category) != null) {
            settings.categoryTipsMap = shown
        }
    }

    /** Keeps the time the tips were first shown; later shows leave it. */
    fun recordShowTime(category: BuzzCategory) {
        val settings = obtainLocalSettings(IHomeLocalSettings::class)
        val times = settings.categoryTipFirstShowTime ?: HashMap()
        if (!times.containsKey(category.category)) {
            times[category.category] = System.currentTimeMillis()
            settings.categoryTipFirstShowTime = times
        }
    }

    fun saveActivityId(category: BuzzCategory) {
        val settings = obtainLocalSettings(IHomeLocalSettings::class)
        val ids = settings.latestShowTipsActivityId ?: HashMap()
        ids[category.category] = category.activityId
        settings.latestShowTipsActivityId = ids
    }
}
