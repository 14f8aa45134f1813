/*
 * Configures and starts the Npth crash reporter. Debug and local-test builds turn on debug mode,
 * then the upload endpoints are set and Npth.init runs with NpthCommonParams. NpthCommonParams
 * supplies device, user and app metadata when Npth asks for it.
 */
package com.bytedance.i18n.foundation.app

import android.app.Application
import com.bytedance.crash.ICommonParams
import com.bytedance.crash.Npth
import com.bytedance.crash.NpthBus
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils

object NpthInitializer {
  fun initCrashReporting(context: Application) {
    if (AppContextHolder.getInstance().isDebug() || AppContextHolder.getInstance().isLocalTest()) {
      NpthBus.getConfigManager().setDebugMode(true)
      CoreUtils.processInfo.getProcessName()
    }

    // The three endpoints are set on the config manager before Npth.init is called.
    Npth.getConfigManager().setLaunchCrashUrl("https://crash.example/monitor/collect/c/exception")
    Npth.getConfigManager().setNativeCrashUrl("https://crash.example/monitor/collect/c/native_bin_crash")
    Npth.getConfigManager().setAlogUploadUrl("https://crash.example/monitor/collect/c/logcollect")
    Npth.init(context, NpthCommonParams(), true, true, true)
  }

  class NpthCommonParams : ICommonParams {
    /**
     * Both ids come from the IUserInfoProvider in ClassRegistry, which is looked up again on every
     * call. An empty device id is reported as "0".
     */
    override fun getDeviceId(): String {
      val deviceId = ClassRegistry.require(IUserInfoProvider::class.java, 297, 1).getDeviceId()
      return if (deviceId.isEmpty()) {
        "0"
      } else deviceId.toString()
    }

    override fun getUserId(): Long {
      return ClassRegistry.require(IUserInfoProvider::class.java, 297, 1).getUserId()
    }

    /**
     * release_build has the form v<release> Build <channel>_<build>, for example "v1.2 Build
     * gp_345".
     */
    override fun getCommonParams(): MutableMap<String, Any> {
      return mutableMapOf(
          "aid" to AppContextHolder.getInstance().getAid(),
          "update_version_code" to AppContextHolder.getInstance().getUpdateVersionCode(),
          "version_code" to AppContextHolder.getInstance().getVersionCode(),
          "app_version" to AppContextHolder.getInstance().getVersionName(),
          "channel" to AppContextHolder.getInstance().getChannel(),
          "release_build" to "v" + AppContextHolder.getInstance().getReleaseVersion() + " Build " + AppContextHolder.getInstance().getChannel() + "_" + AppContextHolder.getInstance().getBuildNumber())
    }

    /**
     * Plugin, session and patch info are not supplied and always return null.
     */
    override fun getPluginInfo(): Map<String, Int>? {
      return null
    }

    override fun getSessionId(): String? {
      return null
    }

    override fun getPatchInfo(): MutableList<String>? {
      return null
    }
  }
}
