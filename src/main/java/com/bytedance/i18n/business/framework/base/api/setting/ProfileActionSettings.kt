package com.bytedance.i18n.business.framework.base.api.setting

import com.bytedance.i18n.di.ServiceBinding

/** Which profile actions the share panel offers: delete in a post's more panel, and the profile list's own panel. */
interface ProfileActionSettings {
    fun isDeleteEnabled(): Boolean

    fun isProfilePanelEnabled(): Boolean
}

/** These flags have no server value here and keep their default, off. */
@ServiceBinding(ProfileActionSettings::class)
class DefaultProfileActionSettings : ProfileActionSettings {
    override fun isDeleteEnabled() = false

    override fun isProfilePanelEnabled() = false
}
