package com.bytedance.i18n.im.service

import com.bytedance.i18n.di.ServiceBinding

/** Messaging is on in this build, so the entrance shows wherever the user may be messaged. */
@ServiceBinding(IMessageSettings::class)
class IMessageSettingsImpl : IMessageSettings {
    override fun invoke(allowed: Boolean): Boolean = allowed
}
