/*
 * Implements BuzzSpecialUserSettings, bound through @ServiceBinding. Each getter makes its own
 * obtainLocalSettings call and reads the value from ISpipeDataLocalSettings on every invocation,
 * with nothing cached here.
 */
package com.ss.android.application.app.settings.spipeData

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.BuzzSpecialUserSettings

@ServiceBinding(BuzzSpecialUserSettings::class)
class SpecialUserSettingsImpl : BuzzSpecialUserSettings {

    override fun getUgcCampaignSpecialUser(): Int {
        return obtainLocalSettings(ISpipeDataLocalSettings::class).getIsUGCCampaignSpecialUser()
    }

    override fun getTrendsSpecialUser(): Int {
        return obtainLocalSettings(ISpipeDataLocalSettings::class).getIsTrendsSpecialUser()
    }
}
