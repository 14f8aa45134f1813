package com.bytedance.i18n.sdk.core.utils

import java.util.TimeZone

/** Constants the app's time checks share. */
object CoreConstants {
    /** The device's own time zone, in which "the same day" is counted. */
    @JvmStatic
    val defaultZone: TimeZone
        get() = TimeZone.getDefault()
}
