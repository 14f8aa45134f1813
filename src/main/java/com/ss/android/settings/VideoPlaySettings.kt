package com.ss.android.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings

/**
 * The play switches that the video controllers read.
 */
object VideoPlaySettings {
    /** A selected video starts at once, without the short wait for the scroll to settle. */
    fun isFastStartEnabled(): Boolean = obtainSettings(IVideoTopSettings::class).enablePlayDelayOpt()
}
