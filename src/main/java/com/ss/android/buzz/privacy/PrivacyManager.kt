package com.ss.android.buzz.privacy

import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings

/**
 * The privacy choices that the user makes on this device.
 */
object PrivacyManager {
    /** Whether the user agreed to the terms of service and the privacy policy. */
    fun termsAgreedSetting(): TermsAgreedSetting = TermsAgreedSetting

    object TermsAgreedSetting {
        fun set(agreed: Boolean) {
            SettingsManager.obtain(IPrivacyLocalSettings::class).setAppHasAuthorize(agreed)
        }
    }
}
