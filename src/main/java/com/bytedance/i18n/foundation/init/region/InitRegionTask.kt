/*
 * Sets up region data at startup. RegionHelper first copies the network layer's region and starts
 * observing it. The region data SDK is then configured with three adapter objects, for running
 * tasks, posting requests and reading the system locale. In the main process only, a background
 * coroutine syncs the region manager, refreshes the region unless the lazy setting defers it, and
 * registers the page listener that performs later refreshes.
 */
package com.bytedance.i18n.foundation.init.region

import android.content.res.Resources
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionManager
import com.bytedance.i18n.region.RegionUpdater
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.lego.init.model.InitTask
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.bytedance.ug.sdk.region.data.core.RegionDataSdk
import com.bytedance.ug.sdk.region.data.core.RegionSdkConfig
import com.bytedance.ug.sdk.region.data.depend.LocaleProvider
import com.bytedance.ug.sdk.region.data.depend.NetworkRequester
import com.bytedance.ug.sdk.region.data.depend.TaskExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

class InitRegionTask : InitTask() {
    override fun run() {
        RegionHelper.init()
        RegionDataSdk.init(RegionSdkConfig.Builder()
            .setTaskExecutor(RunnableExecutor)
            .setNetworkRequester(RegionUrlRequester)
            .setRegionConfig(ClassRegistry.require(RegionManager::class.java, 88, 1).regionConfig())
            .setDebug(AppContextHolder.getInstance().isDebug())
            .setLocaleProvider(SystemLocaleProvider)
            .build())
        if (CoreUtils.process.isMainProcess()) {
            CoroutineScope(ThreadPools.background()).launch {
                (ClassRegistry.getOrNull(RegionManager::class.java, 88, 1))?.sync()
                // When the lazy flag is set, this startup refresh is skipped, and
                // RegionPageListener refreshes only once launch has finished.
                if (!TempSettings.pushFilterLocationRegionLazy) {
                    RegionUpdater.refresh(AppContextHolder.getInstance().getApplication(), true)
                }
                RegionHelper.registerPageListener()
            }
        }
    }

    object RunnableExecutor : TaskExecutor {
        override fun execute(runnable: Runnable?) {
            // A null runnable is ignored; each non-null one runs in its own GlobalScope coroutine
            // on the default dispatcher.
            runnable?.let { GlobalScope.launch { it.run() } }
        }
    }

    object RegionUrlRequester : NetworkRequester {
        override fun request(url: String, params: MutableMap<String, String>?, headers: MutableMap<String, String>?, body: ByteArray?, compress: Boolean, addCommonParams: Boolean): String {
            // Every request is a POST; a null body is posted as an empty byte array, and the
            // response comes back as a string.
            return FrameApiClient.postBytesAsString(url, headers = headers, bytes = body ?: ByteArray(0))
        }
    }

    object SystemLocaleProvider : LocaleProvider {
        override fun getLocale(): Locale {
            val locale = Resources.getSystem().configuration.locale
            return Locale(locale.language, locale.country)
        }
    }
}
