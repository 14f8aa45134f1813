package com.ss.android.football.model.setting

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding

/** The football settings that the chat room's images read: whether animated covers play. */
interface FootballSettings {
    fun getSettings(): CoverOptions

    fun getFrescoSettings(): CoverOptions = getSettings()
}

/** Whether an animated cover plays as soon as it loads, under the names that its readers use. */
class CoverOptions(private val autoPlay: Boolean) {
    fun getAutoPlayAnimations(): Boolean = autoPlay

    fun getImageLoadOption(): Boolean = autoPlay
}

/** Reads the football settings' cover_auto_play; without settings, covers don't play. */
@ServiceBinding(FootballSettings::class)
class FootballSettingsImpl : FootballSettings {
    override fun getSettings(): CoverOptions =
        CoverOptions(obtainSettings<IFootballSettings>().footballConfig?.coverAutoPlay ?: false)
}
