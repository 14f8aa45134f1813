/*
 * Runs as a delayed init task that reports the map built from the channel and access-key configs,
 * then waits for OfflineResourceManager to finish init through InitCallback. On that signal it
 * adds page listeners and starts a background coroutine. The coroutine may clear old resources
 * once, may wait a configured delay, and then calls updateLater only when the preload mode is 0 or
 * the install is older than the window. Otherwise, with a nonzero mode and the install still
 * inside the window, page changes and page shows drive the f_2 calls. The mode is read again from
 * ClassRegistry on every access, never cached.
 */
package com.bytedance.i18n.foundation.delay

import com.bytedance.geckox.f_2
import com.bytedance.geckox.utils.j
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.foundation.init_gecko.setting.IGeckoLocalSettings
import com.bytedance.i18n.foundation.init_gecko.setting.model.GeckoPreloadMode
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.foundation.gecko.ResourceLoadCallback
import com.bytedance.i18n.foundation.update.config.GeckoAccessKeyConfig
import com.bytedance.i18n.foundation.update.config.GeckoChannelConfig
import com.bytedance.i18n.foundation.gecko.report.GeckoEventReporter
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.lego.init.model.DelayInitTask as c
import com.ss.android.framework.page.PageStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GeckoDefaultResourceLoadDelayTask : c() {

    //延迟定时器时间，默认7天
    private val delayMillis: Long
        get() = if (ClassRegistry.require(GeckoPreloadMode::class.java, 575, 2).value() == 3)
            /**
             * Mode 3 gives 15 days (1,296,000,000 ms) and any other mode gives 7 days (604,800,000
             * ms); the getter reads the mode again each time.
             */
            15 * 24 * 60 * 60 * 1000L
        else
            7 * 24 * 60 * 60 * 1000L

    /**
     * A value of 0 turns off both page listeners and makes InitCallback always call updateLater.
     */
    private val settingValue: Int
        get() = ClassRegistry.require(GeckoPreloadMode::class.java, 575, 2).value()

    /**
     * The report runs at once, while the listener setup waits until OfflineResourceManager calls
     * onInitFinish.
     */
    override fun run() {
        preloadCachedChannels()
        OfflineResourceManager.registerCallback(InitCallback(this))
    }

    private fun preloadCachedChannels() {
        val map = j.a(
            ClassRegistry.require(GeckoChannelConfig::class.java, 671, 2).channels(),
            ClassRegistry.require(GeckoAccessKeyConfig::class.java, 670, 1).accessKey()
        )
        GeckoEventReporter.reportReadyResources(map)
    }

    /**
     * Deletes the resource for the first element of each pair, and a null map deletes nothing; it
     * is called only from InitCallback, after the clean flag has been set.
     */
    private fun downloadChannels() {
        val map = j.a(
            ClassRegistry.require(GeckoChannelConfig::class.java, 671, 2).channels(),
            ClassRegistry.require(GeckoAccessKeyConfig::class.java, 670, 1).accessKey()
        )
        if (map != null) {
            for (pair in map) {
                OfflineResourceManager.deleteResource(pair.first)
            }
        }
    }

    /**
     * True only for modes 2 and 3, so mode 1 passes the settingValue checks in the listeners but
     * skips the calls this guards.
     */
    private fun isPreloadEnabled(): Boolean =
        ClassRegistry.require(GeckoPreloadMode::class.java, 575, 2).value() == 2 ||
                ClassRegistry.require(GeckoPreloadMode::class.java, 575, 2).value() == 3

    private fun registerListeners() {
        PageStateManager.addListener(object : PageStateManager.Listener {

            override fun onPageChange(oldTag: String?, newTag: String?) {
                if (settingValue != 0) {
                    if (isPreloadEnabled()) {
                        // Example: with mode 2, a first launch 3 days ago is inside the 7-day
                        // window and the call runs, but at 8 days it does not.
                        if (System.currentTimeMillis() - AppInstallState.getFirstLaunchTime() <= delayMillis) {
                            f_2.a().a()
                        }
                    }
                }
            }

            override fun onPageShow(activityTag: String?) {
                // Unlike onPageChange, the gecko_later_group call needs only a nonzero mode inside
                // the window, and the call after it also needs mode 2 or 3.
                if (settingValue != 0 && System.currentTimeMillis() - AppInstallState.getFirstLaunchTime() <= delayMillis) {
                    f_2.a().b("gecko_later_group")
                    if (isPreloadEnabled()) {
                        f_2.a().n()
                    }
                }
            }
        }, true)
    }

    /**
     * Keeps the task so that its private members can be reached once init finishes.
     */
    class InitCallback(private val task: GeckoDefaultResourceLoadDelayTask) : ResourceLoadCallback {
        override fun onInitFinish() {
            task.registerListeners()
            CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
                // Old users' resources are cleaned only once
                if (AppInstallState.getLastVersionCode() < 1140) {
                    if (TempSettings.geckoOptConfig.cleanZipForOldUser()
                        && !(obtainLocalSettings(IGeckoLocalSettings::class).alreadyCleanZipForOldUser())) {
                        // The flag is set before any deletion, so a failure while deleting does
                        // not make the clean run again on later launches.
                        obtainLocalSettings(IGeckoLocalSettings::class).setCleanZipForOldUser(true)
                        task.downloadChannels()
                    }
                }
                if (TempSettings.geckoOptConfig.preloadEnabled()) {
                    delay(TempSettings.geckoOptConfig.preloadDelayMillis())
                }
                // This is the opposite of the listener condition, so for any mode and launch age
                // exactly one of updateLater or the listener calls applies. Example: with mode 3
                // and a first launch 20 days ago, 20 days exceeds 15, so updateLater runs.
                if (task.settingValue == 0 || System.currentTimeMillis() - AppInstallState.getFirstLaunchTime() > task.delayMillis) {
                    OfflineResourceManager.updateLater()
                }
            }
        }
    }
}
