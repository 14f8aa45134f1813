/*
 * Connects the app to the CallOfLayer layer manager. init registers a config listener, starts
 * loading the feed-show delay config on a background coroutine, installs a show interceptor and
 * adds a view listener for reporting. The interceptor makes its decision from a feature flag,
 * whether the layer's config is a ControllerCareConfigModel, the build type and a local setting.
 * On test builds it may open a warning dialog over the top activity through
 * showMissingConfigWarning. Each call to init builds new listener and interceptor instances, so it
 * is meant to run once.
 */
package com.bytedance.i18n.business.helolayer.impl

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.config.ControllerCareConfigModel
import com.bytedance.i18n.calloflayer.core.interceptor.Interceptor
import com.bytedance.i18n.calloflayer.core.dialog.CallOfLayerDialog
import com.bytedance.i18n.calloflayer.extensions.config.ConfigExtensions
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.settings.local.LocalSettings
import com.ss.android.buzz.event.sendEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CallOfLayerInitializer {

    fun init() {
        // The listener is registered before the load below starts, so a result that the load
        // reports can reach LayerConfigListener.
        ConfigExtensions.addConfigListener(LayerConfigListener())
        // The config load is started and not awaited, so init returns before the config has
        // arrived.
        CoroutineScope(ThreadPools.backgroundContext()).launch {
            ConfigExtensions.loadConfig(FeedShowTaskDelayConfigImpl())
        }

        CallOfLayer.addInterceptor(object : Interceptor {
            override fun interceptShow(view: CallOfLayerDialog): Boolean {
                // While the flag is off this returns true for every layer, and none of the checks
                // below run.
                if (PolarisFeatureFlags.featureEnabled) {
                    // Only a layer that wants to show and has no ControllerCareConfigModel config
                    // is examined further. For example, a layer with such a config gets false at
                    // once.
                    if (view.shouldShowLayer() && view.config !is ControllerCareConfigModel) {
                        val isTestBuild = AppContextHolder.getInstance().isTestBuild()
                        // Outside test builds such a layer is reported with the reason "Illegal
                        // Configuration" and gets true.
                        if (!isTestBuild) {
                            sendEvent(BaseMusicPlayer(view.getViewName(), view.getLayerType(), "Illegal Configuration"))
                            return true
                        }
                        // On test builds the local setting decides: when it is off the result is
                        // true with no dialog, and when it is on the warning is shown and the
                        // result is false.
                        val showWarning = ClassRegistry.require(LocalSettings::class.java, 732, 1)
                            .isLayerConfigWarningEnabled()
                        if (!showWarning) {
                            return true
                        } else {
                            showMissingConfigWarning(view.getViewName())
                            return false
                        }
                    } else {
                        return false
                    }
                } else {
                    return true
                }
            }

            override fun interceptHide(view: CallOfLayerDialog): Boolean {
                return false
            }

            override fun interceptDismiss(view: CallOfLayerDialog): Boolean {
                return false
            }
        })

        CallOfLayer.addViewListener(LayerViewListener())
    }

    private fun showMissingConfigWarning(layerName: String) {
        val currentActivity = ActivityStack.getTopValidActivity()
        // Nothing is shown when no valid activity is on top or when that activity is not an
        // AppCompatActivity, so the warning is silently dropped.
        if (currentActivity != null && currentActivity is AppCompatActivity) {
            AlertDialog.Builder(currentActivity).setTitle("Warning")
                .setMessage("$layerName not found config ,it will not show on gp version")
                .setNegativeButton("OK", null)
                .create().show()
        }
    }

    companion object
}
