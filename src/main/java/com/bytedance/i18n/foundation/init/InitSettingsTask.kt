/*
 * Startup task that wires up settings refreshes: SettingsRegistrar.update(true) on each
 * store-region change, update(false) on each activity resume, and one update(true) at startup
 * unless enableSettingsRequestEarly is set. The listeners are registered before the initial
 * update.
 */
package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AbTestKeys
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.lego.init.model.InitTask
import com.bytedance.news.common.settings.SettingsRegistrar
import android.app.Activity

class InitSettingsTask : InitTask() {

  override fun run() {
    RegionHelper.addStoreRegionListener(RegionChangeListener())
    ClassRegistry.require(AbTestKeys::class.java, 42, 1).application().registerActivityLifecycleCallbacks(ActivityResumeListener())

    // When enableSettingsRequestEarly is true, this task skips the startup update.
    if (!TempSettings.enableSettingsRequestEarly) {
      SettingsRegistrar.update(true)
    }
  }

  /**
   * 商店区域变化时刷新settings
   */
  class RegionChangeListener : RegionHelper.StoreRegionListener {
    override fun onStoreRegionChanged(newRegion: String) {
      SettingsRegistrar.update(true)
    }
  }

  /**
   * Activity resume时刷新settings
   */
  class ActivityResumeListener : ActivityStack.ActivityLifecycleAdapter() {
    override fun onActivityResumed(activity: Activity) {
      SettingsRegistrar.update(false)
    }
  }
}
