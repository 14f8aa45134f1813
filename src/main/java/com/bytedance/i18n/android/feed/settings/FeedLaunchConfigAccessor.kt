package com.bytedance.i18n.android.feed.settings

import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The launch values of FeedLaunchConfig.kt under one name that Kotlin and Java callers both
 * reach as FeedLaunchConfig.x (Java: FeedLaunchConfig.getX()).
 */
object FeedLaunchConfig {
    @JvmStatic
    val v2Flag: Boolean get() = com.bytedance.i18n.android.feed.settings.v2Flag

    @JvmStatic
    val v2Delay: Boolean get() = com.bytedance.i18n.android.feed.settings.v2Delay

    @JvmStatic
    val v2Reuse: Boolean get() = com.bytedance.i18n.android.feed.settings.v2Reuse

    @JvmStatic
    val rebrandingOptIn: Boolean get() = com.bytedance.i18n.android.feed.settings.rebrandingOptIn

    @JvmStatic
    val ogcWebsiteCommentBarEnabled: Boolean get() = com.bytedance.i18n.android.feed.settings.ogcWebsiteCommentBarEnabled

    @JvmStatic
    val rebrandingConfigFlagB: Boolean get() = com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagB

    /**
     * Whether feeds show the new footer, a loading space in place of the old one's states: on with
     * the reuse of the second consume optimization, as the immersive feed's footer also follows.
     */
    @JvmStatic
    fun isNewFooterEnabled(): Boolean = v2Reuse

    /** Whether the launch optimization is on, as the launch opt settings say. */
    @JvmStatic
    fun isOptEnabled(): Boolean = TempSettings.launchOptConfig.isOptEnabled()

    /**
     * Whether the immersive video pages paint the navigation bar in their own dark colour while
     * their videos show; no setting turns it off.
     */
    @JvmStatic
    fun isNavigationBarColorEnabled(): Boolean = true

    /** Whether the user has set the system font smaller than normal. */
    @JvmStatic
    fun isSmallFontEnabled(): Boolean =
        AppContextHolder.getInstance().getContext().resources.configuration.fontScale < 1f
}
