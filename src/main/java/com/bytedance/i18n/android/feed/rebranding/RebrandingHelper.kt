package com.bytedance.i18n.android.feed.rebranding

import com.bytedance.i18n.android.feed.settings.rebrandingOptIn

/**
 * Picks the rebranded variant of a layout, colour or value while the rebranding is opted in.
 */
object RebrandingHelper {
    @JvmStatic
    fun select(defaultRes: Int, rebrandingRes: Int): Int = if (rebrandingOptIn) rebrandingRes else defaultRes
}
