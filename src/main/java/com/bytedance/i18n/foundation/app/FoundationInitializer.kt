/*
 * Starts the app's base libraries on the calling thread in the fixed order of init. It begins with
 * the default network client, a hook install, key-value storage, UI and locale setup and the
 * context holders. Then come launch features, networking, crash reporting, an initializer gated by
 * a setting, and A/B testing. KevaMonitorImpl receives Keva's error reports and forwards them to
 * the app log.
 */
package com.bytedance.i18n.foundation.app

import android.app.Application
import android.view.ViewConfiguration
import android.ss.com.uilanguage.LanguageManager
import com.bytedance.common.utility.NetworkClient
import com.bytedance.crash.Npth
import com.bytedance.i18n.common.settings.accessors.getSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.app.abtest.AbTestInitializer
import com.bytedance.i18n.foundation.app.godzilla.IGodzillaInitializer
import com.bytedance.i18n.launch.IFeatureLaunchInternal
import com.bytedance.i18n.launch.LaunchHelper
import com.bytedance.i18n.network.INetworkInitializer
import com.bytedance.i18n.network.client.NetworkClientImpl
import com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.context.AppContextHolder as ActivityInfo2
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.LogUtils
import com.bytedance.keva.KevaBuilder
import com.bytedance.keva.KevaMonitor
import com.bytedance.mira.plugin.hook.flipped.FlippedHook
import com.ss.android.framework.FrameworkContext
import java.io.File

/**
 * init basic lib in dependency order
 * */
object FoundationInitializer {

  /**
   * Configures the shared KevaBuilder to store data under filesDir/keva, to use the I/O pool
   * executor, and to report errors to KevaMonitorImpl.
   */
  private fun initKeva(application: Application) {
    val workDir = File(application.filesDir, "keva")
    KevaBuilder.getInstance()
        .setContext(application)
        .setExecutor(ThreadPools.ioPool().getExecutor())
        .setWorkDir(workDir)
        .setMonitor(KevaMonitorImpl())
  }

  /**
   * init basic Lib here
   * **/
  fun init(application: Application) {
    application.let {
      NetworkClient.setDefault(NetworkClientImpl())
      FlippedHook.install()
      initKeva(it)
      androidx.appcompat.app.i.a(it)
      ViewConfiguration.get(it)
      LanguageManager.applyCurrentLocale(it)
      ActivityInfo2.init(it)
      FrameworkContext.init(it)

      // prepare runs before getLaunchInfo, so onLaunch receives the prepared launch info.
      LaunchHelper.prepare()
      val featureLaunchInternal = ClassRegistry.require(IFeatureLaunchInternal::class.java, 478, 1)

      featureLaunchInternal.onLaunch(LaunchHelper.getLaunchInfo())
      ClassRegistry.require(INetworkInitializer::class.java, 683, 1).init()

      // The Application is handed to Npth before NpthInitializer sets Npth's upload endpoints and
      // calls Npth.init.
      Npth.setApplication(application)
      NpthInitializer.initCrashReporting(application)
      // The Godzilla initializer runs here only when enableGodzillaInitEarly is true. Otherwise
      // init skips it.
      val hasGodzillaInitEarlyAB = getSettings(ITempSetting::class).enableGodzillaInitEarly
      if (hasGodzillaInitEarlyAB) {
        ClassRegistry.require(IGodzillaInitializer::class.java, 668, 2).init()
      }

      AbTestInitializer.initAbTest()
    }
  }

  class KevaMonitorImpl: KevaMonitor() {
    /**
     * Only queries the debug flag. The message is not written anywhere.
     */
    override fun logDebug(msg: String?) {
      AppContextHolder.getInstance().isDebug()
    }

    /**
     * Keeps the base class's handling, then logs a new Throwable that lists the action, repo, key,
     * value and cause message, with the original as its cause. A null e gives the text "has
     * error:null".
     */
    override fun reportThrowable(action: Int, repoName: String?, key: String?, value: Any?, e: Throwable?) {
      super.reportThrowable(action, repoName, key, value, e)
      LogUtils.logException(CoreUtils.logger,
          Throwable(
              "Keva,action: [$action], " +
                  "repo: [$repoName], " +
                  "key: [$key], " +
                  "value: [$value], " +
                  "has error:${e?.message}", e))
    }
  }
}
