/*
 * Reports whether hashtags are shown by reading the trends launch settings on every call, so a
 * change in settings takes effect on the next query.
 */
package com.bytedance.i18n.business.trends.service

import com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.section.head.userhead.HashTagProvider

@ServiceBinding(HashTagProvider::class)
class TrendsHashTagProvider : HashTagProvider {
    override fun isHashTagEnabled(): Boolean {
        return obtainSettings(ITrendsLaunchSettings::class).enableTrendsHashTag()
    }
}
