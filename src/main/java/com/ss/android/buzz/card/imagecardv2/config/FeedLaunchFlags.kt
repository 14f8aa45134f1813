/*
 * Reads two feed launch switches from IFeedLaunchSettings once, when the object is first used, and
 * exposes them to Java as fields.
 */
package com.ss.android.buzz.card.imagecardv2.config

import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings

object FeedLaunchFlags {

    @JvmField
    val enableVideoPreload = obtainSettings(IFeedLaunchSettings::class).enableFeedVideoPreload()
    @JvmField
    val enableViewStubOpt = obtainSettings(IFeedLaunchSettings::class).enableFeedViewStubOpt()
}
