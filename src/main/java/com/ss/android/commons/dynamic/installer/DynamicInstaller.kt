/*
 * Coordinates Play Core split installs for dynamic feature modules. Inside a task on the build
 * context's executor, init configures the feature pool, installs SplitCompat, creates the
 * SplitInstallManager and registers the dispatcher as its listener. Most query and request methods
 * first call awaitInit, which blocks on a one-shot latch until that task finishes, so they can be
 * called from any thread before setup completes. Install checks compare names against the
 * tracker's installed set, and dependency-aware checks consult the feature pool. A missing feature
 * is fetched with an activity-bound request that skips verification and shows a dialog.
 */
package com.ss.android.commons.dynamic.installer

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.ss.android.commons.dynamic.installer.listener.dispatch.FeatureListener
import com.ss.android.commons.dynamic.installer.listener.dispatch.SplitInstallDispatcher
import com.ss.android.commons.dynamic.installer.feature.FeatureManager
import com.ss.android.commons.dynamic.installer.feature.FeatureNode
import com.ss.android.commons.dynamic.installer.feature.FeaturePool
import com.ss.android.commons.dynamic.installer.requests.FeatureRequests
import com.ss.android.commons.dynamic.installer.requests.builder.ActivityBoundRequest
import com.ss.android.commons.dynamic.installer.requests.builder.DeferredFeatureRequest
import com.ss.android.commons.dynamic.installer.requests.builder.ModuleRequest
import com.ss.android.commons.dynamic.installer.services.InstallerRegistry
import com.ss.android.commons.dynamic.installer.services.ReportingInstallDelegate
import com.ss.android.commons.dynamic.installer.services.splitinstall.InstalledFeatureTracker
import com.ss.android.infra.common.core.base.log.Logger2
import com.ss.android.infra.common.core.base.util.config.LogConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import org.json.JSONObject

/**
 * SplitInstall 模块管理器
 */
object DynamicInstaller {
    /**
     * Receives SplitInstall state updates once init registers it with sGlobalManager; session
     * listeners and status lookups go through it.
     */
    private val featureManager = SplitInstallDispatcher()

    /**
     * Assigned only inside the init task; reading it before that task runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sGlobalManager: SplitInstallManager
    private lateinit var installedFeaturesManager: InstalledFeatureTracker
    /**
     * When true, containsFeature reports every name as installed, whatever the installed set
     * holds.
     */
    var bypassInstallCheck: Boolean = false
    /**
     * Holds the caller's BuildContext as wrapped by ReportingInstallDelegate; logger and
     * reportInstalledFeatures both use this wrapped instance.
     */
    lateinit var sBuildContext: BuildContext
    val logger: BuildContext
        get() = sBuildContext
    lateinit var sAppContext: Context
    var context: Context? = null
    /**
     * Volatile so the unlocked first check in initSplitCompat sees a write made under the lock on
     * another thread.
     */
    @Volatile
    private var splitCompatInitialized = false

    /**
     * Set only after the latch is counted down; once true, awaitInit skips the latch entirely.
     */
    @Volatile
    private var ready: Boolean = false // 指示 Manager 是否初始化完毕, 供未初始化前的请求同步

    fun setLoggingEnabled(enabled: Boolean) {
        LogConfig.enabled = enabled
    }

    /**
     * Blocks until the init task counts down initLatch; the latch starts at one and is counted
     * down once, so every later await returns at once.
     */
    private fun awaitInit() {
        if (!ready) {
            initLatch.await()
        }
    }

    @JvmStatic
    val installedFeatures: Set<String>
        get() {
            awaitInit()
            return installedFeaturesManager.getInstalledFeatures()
        }

    /**
     * 获得管理的模块信息列表
     */
    val featureNames: List<String>
        get() {
            awaitInit()
            return FeatureManager.getFeatureNames(FeatureManager.pool)
        }

    fun getFeatureStatusCode(featureName: String): Int? = featureManager.findFeatureId(featureName)

    fun registerListener(listener: SplitInstallStateUpdatedListener) = featureManager.addSessionListener(listener)

    /* 下载消息回调 */
    fun addSessionListener(sessionId: Int, listener: FeatureListener) =
        featureManager.register(sessionId, listener)

    /**
     * 上报已安装的动态模块
     */
    @JvmStatic
    fun reportInstalledFeatures() {
        sBuildContext.reportEvent(
            "dynamics_tech_app_statistics",
            JSONObject().apply {
                // Reading installedFeatures blocks until init completes; the set is sent in its
                // toString form.
                put("install_dynamic_modules", installedFeatures.toString())
            }
        )
    }

    @JvmStatic
    fun initAsync(context: Context, executor: Executor) {
        // Runs only the SplitCompat setup on the given executor; the manager, tracker and ready
        // flag still come from init.
        executor.execute { initSplitCompat(context) }
    }


    /**
     * Called from initAsync, initialize and the init task; the flag and lock let
     * SplitCompat.install run at most once per process even when these race.
     */
    fun initSplitCompat(context: Context) {
        // 双重检查锁定
        if (!splitCompatInitialized) {
            synchronized(this) {
                if (!splitCompatInitialized) {
                    SplitCompat.install(context)
                    splitCompatInitialized = true
                }
            }
        }
    }

    @JvmStatic
    fun initialize(context: Context) {
        val appContext = context.applicationContext
        initSplitCompat(appContext)
        // installActivity applies SplitCompat to the passed context itself, so it takes the
        // original context rather than appContext.
        SplitCompat.installActivity(context)
    }

    /* 初始化入口 */
    @JvmStatic
    internal fun init(
        buildContext: BuildContext,
        configBlock: FeaturePool.() -> Unit
    ) {
        /* 监控耗时 */
        val startTime = System.currentTimeMillis()

        /* 安全 context */
        sAppContext = buildContext.getContext()
        context = sAppContext

        // Wrapped before the task is queued, so error reports inside the task go through the
        // delegate.
        sBuildContext = ReportingInstallDelegate(buildContext)
        // All setup up to ready = true happens in this task, and callers of awaitInit block until
        // it reaches countDown.
        buildContext.getExecutor().execute {
            // The configuration block runs against the shared pool first, so pool lookups made
            // after awaitInit see the configured features.
            FeatureManager.pool.apply(configBlock)
            initSplitCompat(sAppContext)
            sGlobalManager = SplitInstallManagerFactory.create(sAppContext)
            // Listeners added through registerListener are held by the dispatcher, which is itself
            // the one listener registered with the manager.
            sGlobalManager.registerListener(featureManager)
            installedFeaturesManager = InstalledFeatureTracker(
                sGlobalManager,
                featureManager
            )

            InstallerRegistry.init(sAppContext)
            // An exception from countDown is reported rather than thrown, and ready is still set
            // afterwards.
            try {
                initLatch.countDown()
            } catch (t: Exception) {
                sBuildContext.reportError("initCountDownLatch countDown failed", t)
            }
            ready = true
        }

        // cost time
        if (LogConfig.enabled) {
            Logger2.log("dynamics_init", "time cost: ${System.currentTimeMillis() - startTime}")
        }
        buildContext.monitorEvent(
            "dynamics_tech_time_monitor",
            JSONObject().apply {
                put("event", "dynamics_init")
                put("duration", System.currentTimeMillis() - startTime)
            })

    }

    private val initLatch = CountDownLatch(1)

    @JvmStatic
    private fun isNonEmpty(content: String?): Boolean {
        return !(content.isNullOrEmpty())
    }

    /**
     * 检测已安装目录下是否存在
     *
     * @param featureName String 模块名称, 需要和builder时指定的名称一致
     * @return Boolean
     */
    @JvmStatic
    fun containsFeature(featureName: String, curInstalled: Set<String>): Boolean {
        // Example: with bypassInstallCheck set, containsFeature("x", emptySet()) returns true.
        if (bypassInstallCheck) return true
        return featureName in curInstalled
    }

    /* 检查当前依赖模块是否安装, 不包含自身 */
    @JvmStatic
    private fun areModulesInstalled(modules: List<FeatureNode>): Boolean {
        // Read once so every module is checked against the same snapshot; the read waits for init.
        val curInstalled = this.installedFeatures
        return modules.all {
            containsFeature(it.name, curInstalled)
        }
    }

    @JvmStatic
    fun areFeaturesInstalled(nameList: List<String>): Boolean {
        val curInstalled = installedFeatures
        return nameList.all { containsFeature(it, curInstalled) }
    }

    /* 仅检查模块自身运行所需资源 */
    @JvmStatic
    fun isFeatureInstalled(featureName: String): Boolean =
        containsFeature(featureName, installedFeatures)

    /**
     * 检测模块是否安装
     * (包括依赖)
     *
     * @param featureName String 模块名称, 需要和builder时指定的名称一致
     * @return Boolean
     */
    @JvmStatic
    fun isFeatureInstalledWithDependencies(featureName: String): Boolean {
        awaitInit()
        // When dependencies are present, only they are checked and not the feature itself, and an
        // empty list passes because all() on no elements is true. Only a null list falls back to
        // the feature's own name.
        return FeatureManager.pool.getFeature(featureName).dependencies
            ?.let { areModulesInstalled(it) }
            ?: isFeatureInstalled(featureName)
    }

    /**
     * 获取依赖模块名称
     *
     * @param mainFeatureName String
     * @return List<String>
     */
    @JvmStatic
    fun getDependentFeatureNames(mainFeatureName: String): List<String> {
        // Does not call awaitInit; a null dependency list yields a list holding only
        // mainFeatureName.
        return FeatureManager.pool.getFeature(mainFeatureName).dependencies?.let { list ->
            list.map { it.name }
        } ?: listOf(mainFeatureName)
    }

    /**
     * 根据 module 名字获取一个 feature 请求
     * 使用该请求发出 install 动作
     *
     * @return 返回模块自身请求
     */
    @JvmStatic
    fun getFeatureRequest(featureName: String): ActivityBoundRequest {
        awaitInit()
        return FeatureRequests.createRequest(featureName)
    }

    /**
     * 使用该请求监听 install 进度
     *
     * @return 返回模块自身请求, 包含依赖信息
     */
    @JvmStatic
    fun getFeatureInfo(featureName: String): ModuleRequest {
        awaitInit()
        return FeatureRequests.createModuleRequest(featureName)
    }

    /**
     * 使用该请求监听 install 进度
     *
     * @return 返回由 feature 和 辅助 feature 组成的请求, 包含依赖信息
     */
    @JvmStatic
    fun getFeatureProgress(featureName: String): DeferredFeatureRequest {
        awaitInit()
        return FeatureRequests.createDeferredRequest(featureName)
    }

    /**
     * 准备请求
     * 默认不验证， 默认显示对话框
     */
    @JvmStatic
    fun prepareRequest(featureName: String): ActivityBoundRequest {
        awaitInit()
        // getFeatureRequest calls awaitInit again, which returns at once after the first wait.
        return getFeatureRequest(featureName).apply {
            verify = false
            showDialog = true
        }
    }

    /**
     * 需要、加载、初始化一个模块
     */
    @JvmStatic
    fun ensureFeatureInstalled(featureName: String): Boolean {
        // Returns true without any request when the check passes; otherwise it starts the request
        // and returns false without reporting how the request ends.
        if (isFeatureInstalledWithDependencies(featureName)) return true
        prepareRequest(featureName).execute()
        return false
    }

}
