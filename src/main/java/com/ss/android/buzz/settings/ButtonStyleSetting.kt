package com.ss.android.buzz.settings

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.regiongate.BuzzSettingsKey

/** The style of the app's buttons: the new style goes with the region's rebranding. */
interface ButtonStyleSetting {
    fun buttonConfig(): BuzzSettingsKey
}

@ServiceBinding(ButtonStyleSetting::class)
class ButtonStyleSettingImpl : ButtonStyleSetting {
    override fun buttonConfig(): BuzzSettingsKey = ClassRegistry.require(BuzzSettingsKey::class.java)
}
