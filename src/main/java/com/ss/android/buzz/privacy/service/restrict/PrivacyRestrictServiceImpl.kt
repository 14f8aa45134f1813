package com.ss.android.buzz.privacy.service.restrict

import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.privacy.settings.IPrivacyLocalSettings

/**
 * The restricted mode is the one that the privacy local settings keep.
 */
@ServiceBinding(PrivacyRestrictService::class)
class PrivacyRestrictServiceImpl : PrivacyRestrictService {
    override fun isRestricted(): Boolean = obtainLocalSettings(IPrivacyLocalSettings::class).getIsRestrictedMode()
}
