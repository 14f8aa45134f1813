/*
 * Implements the home immersive feed service and answers from the remote home settings flag on
 * each call, with no caching.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.business.home.service.HomeImmersiveFeedService
import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(HomeImmersiveFeedService::class)
class HomeImmersiveFeedProvider : HomeImmersiveFeedService {
  override fun enableHomeImmersiveFeed(): Boolean {
    return SettingsAccessor.obtainSettings(IHomeSettings::class).enableHomeImmersiveFeed()
  }
}
