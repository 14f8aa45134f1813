/*
 * Wires the dynamic feature installer into app startup and reports which feature modules got
 * installed. init sets up DynamicInstaller with a BuildContext that sends logging, events,
 * duration monitoring and task callbacks back into this class. It also loads module dependency
 * configs and registers a session listener. The installed-feature report waits until the lifecycle
 * registry signals ready. That report runs on the main dispatcher under lock, compares the
 * installed list with the stored last state, dispatches a DynamicFeatureInstallEvent for newly
 * added features, then saves the current state for the next comparison.
 */
package com.ss.android.buzz.init.dynamics

import android.content.Context
import com.bytedance.framwork.core.monitor.Monitor
import com.bytedance.i18n.applog.AppLogApi as AppLogManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.business.framework.app.init.DynamicFeatureModel as DynamicFeatureLocalModelConfig
import com.bytedance.i18n.business.framework.app.init.AppDfState as DynamicFeatureState
import com.bytedance.i18n.business.framework.dynamic.config.DynamicFeatureConfig as FeatureDependencyConfig
import com.bytedance.i18n.business.framework.dynamic.api.DynamicFeatureService
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.business.framework.lifecycle.api.LifecycleRegistry
import com.bytedance.i18n.business.framework.lifecycle.api.ReadyListener
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.thread.ExecutorHolder as ThreadPoolProvider
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade
import com.ss.android.buzz.event.sendEvent
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.BuildContext
import com.ss.android.commons.dynamic.installer.feature.FeatureManager
import com.ss.android.commons.dynamic.installer.listener.InstallState
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.infra.app.base.common.util.log.LogConfig
import com.ss.android.infra.app.base.common.util.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Random
import java.util.concurrent.Executor
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

/**
 * 动态特性的安装管理器。
 */
@ServiceBinding(DynamicFeatureService::class)
class DynamicFeatureInstallManager : DynamicFeatureService {

    /**
     * Serializes reportFeatureState so overlapping syncs cannot interleave the read, compare and
     * write of the stored last state.
     */
    private val lock = Any()

    override fun init(appContext: Context) {
        // In debug builds the app Logger is replaced by NoOpLogger while the installer's own
        // logging is switched on.
        if (AppContextHolder.getInstance().isDebug()) {
            LogConfig.setLogger(NoOpLogger())
            DynamicInstaller.setLoggingEnabled(true)
        }

        DynamicInstaller.init(
            object : BuildContext {
                override fun getAppContext(): Context {
                    return appContext
                }

                override fun getExecutor(): Executor {
                    return ThreadPoolProvider.backgroundExecutor
                }

                // Both onUpdate and onStatus go through onTaskEvent, which reports only tasks
                // whose isSuccess is false.
                override fun onUpdate(data: InstallState) {
                    onTaskEvent(data, "task_create")
                }

                override fun onStatus(data: InstallState) {
                    onTaskEvent(data, "task_finish")
                }

                override fun onException(tag: String, exception: Exception) {
                    CoreUtils.logger.logException(exception)
                }

                override fun debug(tag: String, msg: String) {
                    AlogFacade.debug(tag, msg)
                }

                override fun onEvent(event: String, param: JSONObject) {
                    AppLogManager.getEventLogger().onEvent(event, param)
                }

                // A state counts as enabled unless its data is dismissed; no state is ever treated
                // as deferred.
                override fun isStateEnabled(
                    state: String,
                    data: InstallState
                ) = !data.isDismissed

                override fun isStateDeferred(
                    state: String,
                    data: InstallState,
                ) = false

                // Duration reporting is launched on the monitor pool so the installer's calling
                // thread does not wait on Monitor.
                override fun onServiceDuration(serviceName: String, duration: JSONObject, logExtra: JSONObject?) {
                    CoroutineScope(ThreadPools.monitor()).launch {
                        Monitor.monitorDuration(serviceName, duration, logExtra)
                    }
                }

            }) {
                // For each registered dependency config, every child module gets its parents added
                // as requirements; configs whose dependencies are null are skipped.
                val dependencyConfigList = ClassRegistry.iterator(FeatureDependencyConfig::class.java, 354, 1)
                while (dependencyConfigList.hasNext()) {
                    val dependencyConfig = dependencyConfigList.next()
                    val map = dependencyConfig.getModuleDependencies() ?: continue
                    for ((child, parents) in map) {
                        val ugcFeature = emptyList<String>()
                        val nonUgcFeature = emptyList<String>()
                        val data = getOrCreateFeature(child)
                        data.addRequirements(parents)
                        // 未作为依赖添加的一组交给卸载处理
                        val legacyFeature = if (CoreUtils.buzzImage.isEnabled()) {
                            data.addRequirements(ugcFeature)
                            nonUgcFeature
                        } else {
                            data.addRequirements(nonUgcFeature)
                            ugcFeature
                        }

                        if (!PolarisFeatureFlags.INSTALL_DEFAULT_SILENT_FEATURES_Y) {
                            DynamicFeatureManager.addUninstallLegacyFeatures(legacyFeature)
                        }
                    }
                }
            }

        DynamicInstaller.registerListener(SplitInstallStateListener)

        registerInstallCallbacks()

        // The feature sync is deferred to LifecycleRegistry's onReady instead of running during
        // init.
        ClassRegistry.require(LifecycleRegistry::class.java, 482, 2).addListener(
            object : ReadyListener {
                override fun onReady() {
                    triggerFeatureSync()
                }
            }
        )
    }

    override fun installDefaultFeaturesAfterBoot(fromWhere: String) {
        DynamicFeatureManager.installDefaultFeaturesAfterBoot(fromWhere)
    }

    /**
     * Returns the features in newState that are absent from oldState, in newState's order; removed
     * features are not reported. Example: old [a, b] and new [b, c] give [c].
     */
    private fun diffInstalledFeatures(newState: DynamicFeatureState, oldState: DynamicFeatureState): List<String> {
       return newState.mInstalledFeatures.filter {
            !oldState.mInstalledFeatures.contains(it)
        }
    }

    companion object {
        /**
         * Only failed states are logged, as an Exception that carries the feature list and the
         * deferred flag, with the state's exception as cause.
         */
        private fun InstallState.logTaskFailure(where: String) {
            if (!this@logTaskFailure.isSuccess) {
                val errMsg = this@logTaskFailure.installFeatureList.toString() +
                    " install Fail; is Deferred: " + this@logTaskFailure.isDeferred
                // 仅按极低比例抽样上报
                if (Random().nextInt(10000) < (10000 * 0.0001f)) {
                    CoreUtils.logger.logException(Exception(errMsg, this.exception))
                }
            }
        }

        private fun DynamicFeatureInstallManager.onTaskEvent(data: InstallState, where: String) {
            data.logTaskFailure(where)
        }

        /**
         * Registered with DynamicInstaller in init; posts a DynamicFeatureErrorEvent through
         * sendEvent only when the compared value equals SplitInstallSessionStatus.FAILED, and does
         * nothing otherwise.
         */
        object SplitInstallStateListener : SplitInstallStateUpdatedListener {
            override fun onStateUpdate(state: SplitInstallSessionState) {
                if (state.c() == SplitInstallSessionStatus.FAILED) {
                    sendEvent(DynamicFeatureErrorEvent(state.d()))
                }
            }
        }

        /**
         * Runs on the main dispatcher: the state report holds lock, then installed features are
         * reported to the installer. Any Throwable from either step is logged and swallowed, and a
         * throw in reportFeatureState skips reportInstalledFeatures.
         */
        private fun DynamicFeatureInstallManager.triggerFeatureSync() {
            val mainScope = CoroutineScope(ThreadPools.main())
            mainScope.launch {
                try {
                    synchronized(lock) {
                        reportFeatureState()
                    }
                    DynamicInstaller.reportInstalledFeatures()
                } catch (e: Throwable) {
                    CoreUtils.logger.logException(e, true)
                }
            }
        }

        /**
         * Analytics payload built by reportFeatureState; the list fields hold each list's toString
         * text, such as "[a, b]", and isUpgrade is 1 or 0.
         */
        class DynamicFeatureInstallEvent : AsyncEvent() {
            override fun getEventName() = "dynamic_feature_install_collector"

            // 上次记录的已安装特性
            @SerializedName("last_installed_features")
            var lastInstalledFeatures = ""

            // 当前已安装的特性
            @SerializedName("curr_installed_features")
            var currInstalledFeatures = ""

            // 新安装的特性
            @SerializedName("install_features")
            var installFeatures = ""

            // 上次记录的版本号
            @SerializedName("last_version_code")
            var lastVersionCode = 0

            // 当前版本号
            @SerializedName("curr_version_code")
            var currVersionCode = 0

            // 是否升级
            @SerializedName("is_upgrade")
            var isUpgrade = 0

            @SerializedName("ugc_install_trace")
            var ugcInstallTrace = 0
        }
    }

    /**
     * Builds the current state from the app version code and the installer's installed list, and
     * dispatches an event only when new features appeared. Example: last [a] at version 100 and
     * current [a, b] at 101 yield installFeatures [b] and isUpgrade 1.
     */
    private fun reportFeatureState() {
        // 获取内容包安装情况
        val lastAppDFState = ClassRegistry.require(DynamicFeatureLocalModelConfig::class.java, 55, 1).lastDfState.value

        val currentState = DynamicFeatureState().apply {
            this.mVersionCode = AppContextHolder.getInstance().getVersionCode()
            this.mInstalledFeatures = DynamicInstaller.installedFeatures
        }

        // The current state is saved afterwards even when nothing changed, so the next run diffs
        // against this one.
        val installFeatures = diffInstalledFeatures(currentState, lastAppDFState)
        if (installFeatures.isNotEmpty()) {
            val event = DynamicFeatureInstallEvent().apply {
                this.lastInstalledFeatures = lastAppDFState.mInstalledFeatures.toString()
                this.currInstalledFeatures = currentState.mInstalledFeatures.toString()
                this.installFeatures = installFeatures.toString()
                this.lastVersionCode = lastAppDFState.mVersionCode
                this.currVersionCode = currentState.mVersionCode
                this.isUpgrade = (currentState.mVersionCode > lastAppDFState.mVersionCode).b2i()
            }
            AsyncEventDispatcher.dispatch(event)
        }

        // 更新内容包安装情况
        ClassRegistry.require(DynamicFeatureLocalModelConfig::class.java, 55, 1).lastDfState.value = currentState
    }

    /**
     * Maps true to 1 and false to 0 for the isUpgrade field.
     */
    private fun Boolean.b2i(): Int = if (this) 1 else 0

    /**
     * Only in debug builds, the feature pool's timeout and interval are taken from the config's
     * waitRetryInterval and failRetryInterval values.
     */
    private fun registerInstallCallbacks() {
        if (!AppContextHolder.getInstance().isDebug()) return

        FeatureManager.pool.configure {
            timeoutMillis =
                ClassRegistry.require(DynamicFeatureLocalModelConfig::class.java, 55, 1).waitRetryInterval.value
            intervalMillis =
                ClassRegistry.require(DynamicFeatureLocalModelConfig::class.java, 55, 1).failRetryInterval.value
        }
    }


    /**
     * Logger that discards every message; init installs it in debug builds.
     */
    class NoOpLogger : Logger {
        override fun debug(tag: String, message: String) = Unit
        override fun info(tag: String, message: String) = Unit
        override fun error(tag: String, message: String, e: Throwable) = Unit
    }

}
