/*
 * Application base class that wires startup. attachBaseContext stores the instance, runs a
 * pre-attach hook and initializes the foundation libraries. It then configures LegoInit and starts
 * LegoInit's async init on the background pool. onCreate only records timing and LegoInit periods
 * around super.onCreate. The class also checks directory permissions on database paths and routes
 * the layout inflater service through a hook.
 */
package com.bytedance.i18n.foundation.app

import android.app.Application
import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.launch.ILaunchOptimizer
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ExecutorHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.view_preloader.inlfater_hook.LayoutInflaterHook
import com.bytedance.lego.init.IServiceManager
import com.bytedance.lego.init.IdleTaskConfig
import com.bytedance.lego.init.LegoInit
import com.bytedance.lego.init.config.InitThreadConfig
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.monitor.InitMonitor
import com.ss.android.monitor.LaunchMonitor
import java.io.File
import java.util.concurrent.ThreadPoolExecutor

open class LaunchApplication : Application() {

  override fun getApplicationContext(): Context {
    return this
  }

  override fun onCreate() {
    LaunchMonitor.recordCreateStart(System.currentTimeMillis())
    // Each period is started and ended back to back, so it marks a point in time rather than
    // wrapping any work.
    LegoInit.onPeriodStart(InitPeriod.APP_ONCREATE2SUPER)
    LegoInit.onPeriodEnd(InitPeriod.APP_ONCREATE2SUPER)
    super.onCreate()
    LegoInit.onPeriodStart(InitPeriod.APP_SUPER2ONCREATEEND)
    LegoInit.onPeriodEnd(InitPeriod.APP_SUPER2ONCREATEEND)
    LaunchMonitor.recordCreateEnd(System.currentTimeMillis())
  }

  /**
   * Async init is on only when isDebug is true, and the idle task flag is the inverse of the
   * launch optimizer's isEnabled. A null process name becomes an empty string. The cast throws
   * ClassCastException if backgroundExecutor is not a ThreadPoolExecutor.
   */
  private fun buildInitConfig(): InitThreadConfig {
    return InitThreadConfig.InitThreadConfigBuilder(AppContextHolder.getInstance().getApplication(),
        CoreUtils.processInfo.isMainProcess(),
        CoreUtils.processInfo.getProcessName() ?: "")
        .setAsync(AppContextHolder.getInstance().isDebug())
        .setStartTime(System.currentTimeMillis())
        .setIdleTaskConfig(IdleTaskConfig(1, 3, !ClassRegistry.require(ILaunchOptimizer::class.java, 68, 2).isEnabled()))
        .setExecutor(ExecutorHolder.backgroundExecutor as ThreadPoolExecutor)
        .build()
  }

  open fun onPreAttachBase(){
  }

  open fun initFoundation(application: Application) {
    FoundationInitializer.init(application)
  }

  /**
   * Every database path lookup first checks the parent directory's permission. Failures are logged
   * inside ensurePermission, so the path is still returned.
   */
  override fun getDatabasePath(name: String?): File {
    return super.getDatabasePath(name).apply {
      DirectoryPermissionChecker.ensurePermission(this)
    }
  }

  override fun getSystemService(name: String): Any? {
    return super.getSystemService(name).let {
      // Only the layout inflater service goes through LayoutInflaterHook. All other services are
      // returned unchanged.
      if (name == Context.LAYOUT_INFLATER_SERVICE) {
        return LayoutInflaterHook.hookSystemService(name, it)
      }
      return@let it
    }
  }



  object BackgroundTask: Runnable {
    override fun run() {
      LegoInit.startAsyncInit()
    }
  }

  override fun attachBaseContext(base: Context) {
    // ins is a lateinit that is set here first. Reading it before attachBaseContext runs throws
    // UninitializedPropertyAccessException.
    LaunchApplication.ins = this
    val application = ins

    LaunchMonitor.recordAttachStart(System.currentTimeMillis())

    onPreAttachBase()

    super.attachBaseContext(base)
    this.initFoundation(application)

    LegoInit.initConfig(buildInitConfig())
    LegoInit.setServiceManager(ServiceManagerProxy.instance() as IServiceManager)
    // BackgroundTask is submitted only after initConfig and setServiceManager have run, so async
    // init starts with both already set.
    ThreadPools.backgroundPool().getExecutor().submit(BackgroundTask)

    InitMonitor.start()

    LegoInit.onPeriodStart(InitPeriod.APP_SUPER2ATTACHBASEEND)
    LegoInit.onPeriodEnd(InitPeriod.APP_SUPER2ATTACHBASEEND)

    LaunchMonitor.recordAttachEnd(System.currentTimeMillis())

  }

  companion object {
    lateinit var ins: Application
  }

}
