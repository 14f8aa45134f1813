package com.bytedance.i18n.business.feature.config.im

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.im.settings.IIMSettings

/** Local pushes are shown only while messaging is open to this user (a null value counts as closed). */
@ServiceBinding(ImLocalPushConfig::class)
class ImLocalPushConfigImpl : ImLocalPushConfig {
    override fun isEnabled(): Boolean = obtainSettings(IIMSettings::class).imAuthorityConfig.value == true
}
