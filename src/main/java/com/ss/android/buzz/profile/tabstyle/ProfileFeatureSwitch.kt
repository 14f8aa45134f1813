package com.ss.android.buzz.profile.tabstyle

/**
 * The style of the profile's video tab, as the settings give it; 0 is the default style.
 */
interface ProfileFeatureSwitch {
    fun isDefaultTabStyle(): Boolean

    fun getTabStyle(): Int
}
