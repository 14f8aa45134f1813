/*
 * Startup task that, on a background coroutine, optionally waits, sets up timing for the BdLynx
 * init, defers initBdLynx until a device ID arrives, and meanwhile sets up the Lynx environment
 * and registers activity lifecycle callbacks. The timing callback is added before the device-ID
 * listener, so it is already in place when initBdLynx runs. initEnvironment does not wait for the
 * device ID.
 */
package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.applog.device.DeviceIdCallback
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.LynxActivityLifecycleCallbacks
import com.bytedance.i18n.foundation.init_lynx.LynxInitializer
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateCallback
import com.bytedance.i18n.sdk.lynx.monitor.LynxMonitor
import com.bytedance.lego.init.model.InitTask
import com.bytedance.sdk.bdlynx.BdLynxState
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InitLynxTask : InitTask() {

  /**
   * 执行Init操作的方法
   */
  override fun run() {
    // run returns right away; the work runs in GlobalScope on the background dispatcher and is not
    // tied to any lifecycle.
    GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
      if (TempSettings.androidGoConfig.isEnabled) {
        // The wait applies only when the Android Go config is enabled; for example, delayMillis
        // 500 delays everything below by 500 ms.
        delay(TempSettings.androidGoConfig.delayMillis.toLong())
      }
      recordInitTiming("init_task")
      AppLogApi.deviceService().addDeviceIdListener(object : DeviceIdCallback {
        override fun onDeviceIdLoaded(deviceId: String) {
          LynxInitializer.initBdLynx()
          // The listener removes itself after its first callback, so this registration triggers
          // initBdLynx only once.
          AppLogApi.deviceService().removeDeviceIdListener(this)
        }
      })
      LynxInitializer.initEnvironment()
      AppContextHolder.instance().application().registerActivityLifecycleCallbacks(LynxActivityLifecycleCallbacks())
    }
  }

  /**
   * 记录初始化时间
   */
  private fun recordInitTiming(tag: String) {
    // If BdLynx has already started, no callback is added and nothing is reported; otherwise
    // timing runs from this call.
    if (!BdLynxState.isInitialized()) {
      val startTime = System.currentTimeMillis()
      LynxInitializer.addCallback(LynxInitCallback(tag, startTime))
    }
  }

  /**
   * 初始化回调类，用于Lynx初始化时记录信息
   */
  class LynxInitCallback(private val tag: String, private val startTime: Long) :
      LynxTemplateCallback {
    override fun onSuccess() {
      // Reports the elapsed milliseconds since startTime with success true and an empty message;
      // onFailure passes false and the failure message.
      ClassRegistry.require(LynxMonitor::class.java, 649, 2)
          .reportInit(tag, "", "", System.currentTimeMillis() - startTime, true, "")
    }

    override fun onFailure(message: String) {
      ClassRegistry.require(LynxMonitor::class.java, 649, 2)
          .reportInit(tag, "", "", System.currentTimeMillis() - startTime, false, message)
    }
  }
}
