/*
 * Implements ShareAppLinkApi. The enable flag comes from the share settings, and each recorded
 * share updates a per-day share count and a last-share time kept in WPlanSettings.
 */
package com.ss.android.application.social.impl

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.time.isSameDay
import com.bytedance.i18n.sdk.share.applink.api.ShareAppLinkApi
import com.ss.android.application.settings.IShareSetting
import com.ss.android.buzz.wplan.WPlanSettings

@ServiceBinding(ShareAppLinkApi::class)
class ShareAppLinkManager : ShareAppLinkApi {
    override fun isEnableShareAppLink(): Boolean {
        return obtainSettings(IShareSetting::class).enableShareAppLink
    }

    /**
     * Example: if the record holds count 3 and the last share was earlier today, the count becomes
     * 4; if the last share was yesterday, it resets to 1. The stored time is then set to now, so
     * the next call compares against this share.
     */
    override fun updateShareAppLinkCount() {
        val record = ClassRegistry.getService(WPlanSettings::class.java, 263, 2).shareAppLinkRecord
        // The count restarts when the last share was not on the same day
        if (!CoreUtils.isSameDay(System.currentTimeMillis(), record.lastShareTime)) {
            ClassRegistry.getService(WPlanSettings::class.java, 263, 2).setShareAppLinkCount(1)
        } else {
            ClassRegistry.getService(WPlanSettings::class.java, 263, 2).setShareAppLinkCount(record.shareCount + 1)
        }
        ClassRegistry.getService(WPlanSettings::class.java, 263, 2).setShareAppLinkTime(System.currentTimeMillis())
    }
}
