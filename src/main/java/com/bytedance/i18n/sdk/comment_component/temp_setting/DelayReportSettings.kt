package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The switches of the start reports sent a while after the main page opens: the one 20 s after it
 * starts (off unless turned on), and the one 10 min after a fresh install's first start (sent
 * while its switch is 0).
 */
object DelayReportSettings {
    @Volatile
    var backgroundReportEnabled = false

    @Volatile
    var firstBootReportSwitch = 0

    fun isBackgroundReportEnabled() = backgroundReportEnabled
}
