package com.ss.android.application.article.video.settings

import com.ss.android.framework.prefs.SettingsStore

/**
 * The video choices kept on this device: the download quality that the user picked ("240p_normal"
 * or "540p_normal"), a pick that the server has not taken yet, and whether high was ever picked.
 */
object VideoSettings : SettingsStore() {
    override fun getPrefsName() = "video_settings"

    private val userVideoQuality = StringProperty("user_video_quality", "")
    private val pendingVideoQuality = StringProperty("pending_video_quality", "")
    private val highDefinitionSelected = BooleanProperty("high_definition_selected", false)

    fun userVideoQuality(): StringProperty = userVideoQuality

    fun pendingVideoQuality(): StringProperty = pendingVideoQuality

    fun highDefinitionSelected(): BooleanProperty = highDefinitionSelected
}
