/*
 * Reads the profile video tab style once at construction; style 0 counts as the default.
 */
package com.ss.android.buzz.profile.tabstyle

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.IProfileLaunchSettings

@ServiceBinding(ProfileFeatureSwitch::class)
class ProfileTabStyleSettings : ProfileFeatureSwitch {

    /**
     * Read once, so later settings changes need a new instance.
     */
    private val tabStyle = obtainSettings(IProfileLaunchSettings::class).profileVideoTabStyle

    override fun isDefaultTabStyle(): Boolean = tabStyle == 0

    override fun getTabStyle(): Int = tabStyle

    companion object
}
