package com.ss.android.buzz.profile.config

import com.bytedance.i18n.di.ServiceBinding

/** Whether a profile tab loads through the new feed engine. */
interface ProfileFeedEngineConfig {
    fun useNewEngine(): Boolean
}

/** One engine is here, so the tabs take the new one. */
@ServiceBinding(ProfileFeedEngineConfig::class)
class ProfileFeedEngineConfigImpl : ProfileFeedEngineConfig {
    override fun useNewEngine() = true
}
