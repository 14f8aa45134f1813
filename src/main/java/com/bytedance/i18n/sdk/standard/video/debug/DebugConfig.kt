package com.bytedance.i18n.sdk.standard.video.debug

/**
 * The player's debug switches.
 */
interface DebugConfig {
    /** Shows the playing resolution over the video. */
    fun isResolutionDebugEnabled(): Boolean
}
