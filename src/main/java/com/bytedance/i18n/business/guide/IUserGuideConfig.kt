package com.bytedance.i18n.business.guide

import com.bytedance.i18n.di.ServiceBinding

/** Whether the sign-in guides that come before an action are off. */
interface IUserGuideConfig {
    fun isGuideDisabled(): Boolean
}

/** The guides are on: an action that needs one shows it first. */
@ServiceBinding(IUserGuideConfig::class)
class UserGuideConfig : IUserGuideConfig {
    override fun isGuideDisabled(): Boolean = false
}
