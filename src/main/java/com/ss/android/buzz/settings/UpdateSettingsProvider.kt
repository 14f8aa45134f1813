/*
 * Serves update settings. The config comes from launch settings and the dialog flag from general
 * settings. The version label is assembled from the app context.
 */
package com.ss.android.buzz.settings

import com.bytedance.i18n.business.update.service.UpdateSettingsService
import com.bytedance.i18n.business.update.settings.model.UpdateConfig
import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.context.AppContextHolder

@ServiceBinding(UpdateSettingsService::class)
class UpdateSettingsProvider : UpdateSettingsService {
  override fun getUpdateConfig(): UpdateConfig {
    return SettingsAccessor.obtainSettings(ISettingsLaunchSettings::class).getUpdateConfig()
  }
  
  override fun getUpdateDialogShow(): Boolean {
    return SettingsAccessor.obtainSettings(ISettingSettings::class).getUpdateDialogShow()
  }
  
  override fun getVersionDisplayText(): String {
    // Concatenates three app context values, e.g. name "1.2.3", code 45 and build "r" give "v1.2.3
    // Build 45_r".
    return "v" + AppContextHolder.get().getVersionName() + " Build " + AppContextHolder.get().getUpdateVersionCode() + '_' + AppContextHolder.get().getReleaseBuild()
  }
}
