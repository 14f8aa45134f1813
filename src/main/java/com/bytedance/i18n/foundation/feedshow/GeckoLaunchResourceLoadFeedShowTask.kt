/*
 * Starts a background coroutine that may wait a configured delay and then registers a callback
 * with OfflineResourceManager. When init finishes, the callback starts a second coroutine that
 * calls f_2.a().j() and then passes gecko_launch_group to f_2.a().b. That second coroutine logs
 * any throwable through CoreUtils.logger instead of letting it escape.
 */
package com.bytedance.i18n.foundation.feedshow

import com.bytedance.geckox.f_2
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.foundation.gecko.ResourceLoadCallback
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logThrowable
import com.bytedance.lego.init.model.BaseInitTask as a_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GeckoLaunchResourceLoadFeedShowTask : a_2() {
    override fun run() {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            // The delay applies only when preloadEnabled is true; otherwise the callback is
            // registered at once.
            if (TempSettings.geckoOptConfig.preloadEnabled()) {
                delay(TempSettings.geckoOptConfig.launchPreloadDelayMillis())
            }
            OfflineResourceManager.registerCallback(object : ResourceLoadCallback {
                override fun onInitFinish() {
                    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                        CoreUtils.logger
                            .logThrowable(throwable)
                    }
                    // The handler covers only this inner coroutine, not the outer one in run.
                    CoroutineScope(ThreadPools.backgroundDispatcher() + exceptionHandler).launch {
                        f_2.a().j()
                        f_2.a().b("gecko_launch_group")
                    }
                }
            })
        }
    }
}
