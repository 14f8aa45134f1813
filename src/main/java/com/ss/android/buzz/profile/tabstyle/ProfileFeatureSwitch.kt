package com.ss.android.buzz.profile.tabstyle

/**
 * The style of the profile's video tab, as the settings give it; 0 is the default style.
 */
interface ProfileFeatureSwitch {
    fun isDefaultTabStyle(): Boolean

    fun getTabStyle(): Int

    /** Whether the video tab lists its posts by article type, which any style but the default does. */
    fun isArticleTypeComponentEnabled(): Boolean = !isDefaultTabStyle()
}
