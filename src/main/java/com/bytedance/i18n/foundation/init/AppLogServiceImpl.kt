/*
 * Exposes AppLogManager through the FrontierService interface, bound via ServiceBinding, with each
 * method delegating directly. isInitialized reports whether FrontierManager has started, not
 * whether doInit ran, and getStatisticReporter returns a new StatisticEventReporter on each call.
 */
package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.frontier.FrontierManager
import com.bytedance.i18n.sdk.core.frontier.FrontierService

@ServiceBinding(FrontierService::class)
class AppLogServiceImpl : FrontierService {
  override fun getStatisticReporter(): FrontierService.EventReporter {
    return StatisticEventReporter()
  }

  override fun init() {
    AppLogManager.initIfNeeded()
  }

  override fun isInitialized(): Boolean {
    return FrontierManager.isStarted()
  }

  override fun hasLastChannel(): Boolean {
    return AppLogManager.hasLastChannel()
  }

  override fun syncDeviceInfo() {
    AppLogManager.syncDeviceInfo()
  }

  override fun updateDevice(deviceId: String, installId: String, channel: String?) {
    AppLogManager.updateDevice(deviceId, installId, channel)
  }
}
