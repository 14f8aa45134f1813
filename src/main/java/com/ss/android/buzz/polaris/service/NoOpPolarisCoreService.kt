/*
 * PolarisCoreService bound through ServiceBinding that does nothing: actions are empty, every
 * Boolean check returns false and both lookups return null.
 */
package com.ss.android.buzz.polaris.service

import android.app.Activity
import android.content.Context
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.Banner
import com.ss.i18n.share.service.PollenShareCallback

@ServiceBinding(PolarisCoreService::class)
class NoOpPolarisCoreService : PolarisCoreService {
  override fun startTask(activity: Activity) {
  }

  override fun clearTaskState() {
  }

  override fun resetTasks() {
  }

  /**
   * The status is null here, unlike the Boolean checks below, which answer false.
   */
  override fun getTaskStatus(): Boolean? {
    return null
  }

  override fun isTimerShownByHand(): Boolean {
    return false
  }

  override fun isLogoutNewTipsEnabled(): Boolean {
    return false
  }

  override fun isTaskActive(): Boolean {
    return false
  }

  override fun isPolarisBanner(banner: Banner): Boolean {
    return false
  }

  override fun openTask(context: Context, shareContent: String?, payload: MutableMap<String, Any?>?) {

  }

  /**
   * A fixed two-element list of zeros whatever setTimerLocation was given, since that setter
   * stores nothing.
   */
  override fun getPolarisTimerLocation2(): List<Int> = listOf(0, 0)

  override fun setTimerLocation(list: List<Int>) {
  }

  override fun createShareModel(model: Any): PollenShareCallback? {
    return null
  }
}
