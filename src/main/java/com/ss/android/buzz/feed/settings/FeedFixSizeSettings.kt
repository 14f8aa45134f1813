/*
 * Reads the fixed-size feed flag from IJigsawSettings once, when the object is first accessed.
 */
package com.ss.android.buzz.feed.settings

import com.bytedance.i18n.common.settings.accessors.obtainSettings

object FeedFixSizeSettings {
    val feedHasFixSize: Boolean =
        obtainSettings(IJigsawSettings::class).feedHasFixSize()
}
