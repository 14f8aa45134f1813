/*
 * Reads the PK card image URL from the feed settings' pkCardOptimizeConfig on each call, with no
 * caching.
 */
package com.ss.android.buzz.section.trends.pk.helper

import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings

object PKCardOptimizeHelper {
    fun getPkCardImageUrl(): String {
        return obtainSettings(IFeedSettings::class).pkCardOptimizeConfig().pkCardImageUrl
    }
}
