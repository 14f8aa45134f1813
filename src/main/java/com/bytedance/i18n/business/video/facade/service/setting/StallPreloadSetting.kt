package com.bytedance.i18n.business.video.facade.service.setting

/** Whether a stall's event carries the recent network speeds and preload tasks, and how many of each. */
class StallPreloadSetting(private val enabled: Boolean, private val recentCount: Int) {
    fun isEnabled(): Boolean = enabled

    fun getRecentCount(): Int = recentCount
}
