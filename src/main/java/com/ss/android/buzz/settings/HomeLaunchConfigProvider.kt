/*
 * Backs the home launch config service by forwarding each getter to settings on every call. Three
 * getters read remote home launch settings. The second tab category instead comes from local home
 * settings, separate from the remote second tab config string.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.business.home.api.settings.FloatingBallConfig
import com.bytedance.i18n.business.home.service.config.HomeLaunchConfigService
import com.bytedance.i18n.business.home.api.settings.MainTitleIconConfig
import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.category.model.BuzzCategory

@ServiceBinding(HomeLaunchConfigService::class)
class HomeLaunchConfigProvider : HomeLaunchConfigService {
  override fun getMainTitleIconConfig(): MainTitleIconConfig {
    return SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getMainTitleIconConfig()
  }
  
  override fun getFloatingBallConfig(): FloatingBallConfig {
    return SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getFloatingBallConfig()
  }
  
  /**
   * Unlike the other getters, this reads local settings, not remote ones.
   */
  override fun getSecondTabCategory(): BuzzCategory {
    return SettingsAccessor.obtainLocalSettings(IHomeLocalSettings::class).getSecondTabCategory()
  }
  
  override fun getSecondTabConfig(): String {
    return SettingsAccessor.obtainSettings(IHomeLaunchSettings::class).getSecondTabConfig()
  }
}
