/*
 * Returns a guide only when the status optimize option is enabled, and null otherwise so callers
 * skip it. scheduleShow checks the same flag again.
 */
package com.ss.android.application.social.whatsappstatus

import android.app.Activity
import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.application.settings.IShareSetting

object WhatsappStatusGuideFactory {

    fun createGuide(shareProxyActivity: Activity, shareWhatsapp: () -> Unit): WhatsappStatusGuide? {
        return if (SettingsManager.obtainSettings(IShareSetting::class).whatsappStatusOptimizeOption.enabled) {
            WhatsappStatusGuide(shareProxyActivity, shareWhatsapp)
        } else {
            null
        }
    }

}
