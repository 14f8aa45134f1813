/*
 * Runs a background pass that installs dynamic features, and only one pass runs at a time. The
 * pass gathers feature names from every registered DynamicFeatureProvider into three shared lists
 * and reports those lists in an event. It then ensures the default features are installed, waits
 * ten seconds, and sends requests for the deferred and legacy features that have not yet been
 * recorded. Names that succeed are added to a persisted record tied to the app version code.
 * installFeature turns the callback-based installer request into a suspend call, so the requests
 * run one after another.
 */
package com.ss.android.buzz.init.dynamics

import com.bytedance.i18n.business.framework.app.init.RequestedFeaturesInfo as AppLocalFeatureInfo
import com.bytedance.i18n.business.framework.dynamic.feature.DynamicFeatureProvider
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.comment_component.temp_setting.INewUserTempLocalSettings
import com.bytedance.i18n.sdk.comment_component.temp_setting.NewUserTempSettingHelper
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.time.isSameDay
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.listener.DataListener
import com.ss.android.commons.dynamic.installer.listener.InstallState
import com.ss.android.commons.dynamic.installer.requests.builder.BaseRequest
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import java.util.LinkedList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 动态特性管理类。
 */
object DynamicFeatureManager {

  /**
   * The add* methods fill these lists and the install pass reads them; they collect names from
   * each provider on each pass.
   */
  private val deferredInstallFeatureList = LinkedList<String>()
  private val uninstallLegacyFeatureList = LinkedList<String>()
  private val defaultSilentInstallFeatureList = LinkedList<String>()

  fun addDeferredInstallFeatures(featureNameList: List<String>) {
    deferredInstallFeatureList.addAll(featureNameList)
  }

  fun addUninstallLegacyFeatures(featureNameList: List<String>) {
    uninstallLegacyFeatureList.addAll(featureNameList)
  }

  fun addDefaultSilentInstallFeatures(featureNameList: List<String>) {
    defaultSilentInstallFeatureList.addAll(featureNameList)
  }


  /**
   * Set to true only inside the object's monitor, and reset in the finally block, which covers
   * every return after the guard.
   */
  @Volatile
  private var isInstalling = false

  @JvmStatic
  fun installDefaultFeaturesAfterBoot(fromWhere: String) {
    CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
      synchronized(this@DynamicFeatureManager) {
        if (isInstalling) {
          // An overlapping launch exits here, before the try block, so it leaves the running
          // pass's flag alone.
          return@launch
        }
        isInstalling = true
      }
      try {
        if (NewUserTempSettingHelper.isEnabled()) {
          // When the helper is enabled, a background trigger runs at most once per calendar day;
          // the timestamp is saved before any work starts.
          if (fromWhere == "background") {
            val lastInstallTime =
              obtainLocalSettings(INewUserTempLocalSettings::class).lastInstallTime
            if (CoreUtils.TimeUtils.isSameDay(System.currentTimeMillis(), lastInstallTime)) {
              return@launch
            }
            obtainLocalSettings(INewUserTempLocalSettings::class).lastInstallTime =
              System.currentTimeMillis()
          }
        }
        for ( item in ClassRegistry.iterator(DynamicFeatureProvider::class.java, 354, 1)) {
          item.defaultSilentInstallFeatures()?.let {
            addDefaultSilentInstallFeatures(it)
          }
          item.deferredInstallFeatures()?.let {
            addDeferredInstallFeatures(it)
          }
          item.uninstallLegacyFeatures()?.let {
            addUninstallLegacyFeatures(it)
          }
        }
        // Each field holds the list's toString form, for example "[a, b]".
        val dynamicFeatureOnceEvent = DynamicFeatureOnceEvent()
        dynamicFeatureOnceEvent.defaultSilentInstallFeature =
          defaultSilentInstallFeatureList.toString()
        dynamicFeatureOnceEvent.deferredInstallFeature = deferredInstallFeatureList.toString()
        dynamicFeatureOnceEvent.uninstallLegacyFeature = uninstallLegacyFeatureList.toString()
        dynamicFeatureOnceEvent.whereAction = fromWhere
        AsyncEventDispatcher.sendEvent(dynamicFeatureOnceEvent)
        // 默认必须安装的插件
        defaultSilentInstallFeatureList.forEach { DynamicInstaller.ensureFeatureInstalled(it) }
        // 延迟10秒 附加安装插件到本地
        delay(10000)
        var appLocalFeatureInfo = DynamicFeatureLocalModel.getInstance()
          .requestedFeatures.value
        // After an app update the stored record is replaced by an empty one, so every feature is
        // requested again; the new record is saved at once.
        if (AppContextHolder.getInstance().getVersionCode() != appLocalFeatureInfo.mVersionCode) {
          appLocalFeatureInfo = AppLocalFeatureInfo().apply {
            mVersionCode = AppContextHolder.getInstance().getVersionCode()
          }
          DynamicFeatureLocalModel.getInstance().requestedFeatures.value = appLocalFeatureInfo
        }
        deferredInstallFeatureList.addAll(DynamicBusinessNames.getNames())
        // Each name expands to its dependent feature names, which are then deduplicated and
        // filtered. For example, a→[a,b] and c→[b,c] give [a,b,c]; if b is already recorded, only
        // a and c are requested.
        deferredInstallFeatureList.flatMap {
          DynamicInstaller.getDependentFeatureNames(it)
          // 未安装的插件
        }.distinct().filter { !appLocalFeatureInfo.mDeferredInstalledFeatures.contains(it) }.map {
          installFeature(it) { featureName: String ->
            val request = DynamicInstaller.getFeatureInfo(featureName)
            request.enabled = false
            request.forced = true
            return@installFeature request
          }
        }.filter { it.isSuccess }.flatMap { it.installFeatureList }.let {
          appLocalFeatureInfo.mDeferredInstalledFeatures.addAll(it)
        }

        uninstallLegacyFeatureList.flatMap {
          DynamicInstaller.getDependentFeatureNames(it)
        }.distinct().filter {
          !appLocalFeatureInfo.mUnInstalledLegacyFeatures.contains(it)
        }.map {
          installFeature(it) { featureName ->
            val featureProgress =
              DynamicInstaller.getFeatureProgress(featureName)
            featureProgress.forced = true
            featureProgress
          }
        }.filter { it.isSuccess }.flatMap { it.installFeatureList }.let {
          appLocalFeatureInfo.mUnInstalledLegacyFeatures.addAll(it)
        }
        // The record is written back only after both passes finish; an exception earlier in the
        // pass goes to the catch block, which skips this write.
        DynamicFeatureLocalModel.getInstance().requestedFeatures.value =
          appLocalFeatureInfo
      } catch (e: java.lang.Exception) {
        CoreUtils.ExceptionUtils.report(e, debugOnly = true, message = "defaultInstallAfterBoot error")
      } finally {
        isInstalling = false
      }
    }
  }

  /**
   * Builds a request with action, attaches a listener, executes it, and suspends until the first
   * onUpdate delivers an InstallState, then returns that state.
   */
  suspend fun installFeature(
    featureName: String,
    action: (String) -> BaseRequest
  ): InstallState =
    coroutineScope {
      async {
        suspendCancellableCoroutine<InstallState> { continuation ->
          action.invoke(featureName).setCallback(object : DataListener {
            override fun onUpdate(data: InstallState) {
              super.onUpdate(data)
              // Later updates from the same request reach resumeSafely and have no effect.
              continuation.resumeSafely(data)
            }
          }
          ).execute()
        }
      }
    }.await()


  /**
   * resume throws IllegalStateException when the continuation has already resumed, so catching it
   * turns repeat calls into no-ops.
   */
  private fun <T> Continuation<T>.resumeSafely(value: T) {
    try {
      this.resume(value)
    } catch (e: IllegalStateException) {
      // already resumed
    }
  }

}
