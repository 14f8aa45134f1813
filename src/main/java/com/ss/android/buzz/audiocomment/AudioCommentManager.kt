package com.ss.android.buzz.audiocomment

import com.ss.android.framework.prefs.SettingsStore

/** How often the voice comment play guide has shown; it shows until it reaches its show limit. */
object AudioCommentManager : SettingsStore() {
    override fun getPrefsName() = "audio_comment_manager"

    private val playGuideShowCount = IntProperty("play_guide_show_count", 0)

    fun playGuideShowCount(): IntProperty = playGuideShowCount

    fun shouldShowPlayGuide(): Boolean =
        playGuideShowCount.value < AudioPlayGuideDialog.DisplayConfig().showLimit()
}
