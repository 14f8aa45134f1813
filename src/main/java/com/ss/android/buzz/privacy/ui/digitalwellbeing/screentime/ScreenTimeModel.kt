package com.ss.android.buzz.privacy.ui.digitalwellbeing.screentime

import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings

/**
 * The screen time state that the screen time pages share.
 */
object ScreenTimeModel {
    /** The daily limit in minutes, read from the local privacy settings at each access. */
    val screenTimeLimit: Lazy<Int>
        get() = lazyOf(SettingsManager.obtain(IPrivacyLocalSettings::class).screenTimeLimit)
}
