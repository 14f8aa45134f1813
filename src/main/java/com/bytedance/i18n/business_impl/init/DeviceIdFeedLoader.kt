/*
 * Waits for the app-log device id after app start and then builds a feed engine and preloads feed
 * data, at most once per loader. onAppStart registers the callback from a background coroutine.
 * The callback checks and sets deviceIdLoaded, stamps the request end time, and calls
 * loadFeedWithDeviceId. Any exception from the preload is logged and goes no further. The preload
 * itself runs only when the stored device id is non-null and equal to "".
 */
package com.bytedance.i18n.business_impl.init

import com.bytedance.i18n.android.feed.PostToStreamDurationHelper
import com.bytedance.i18n.android.feed.engine.interceptor.dataprovider.DataProviderInterceptor
import com.bytedance.i18n.android.feed.engine.utils.FeedEngineUtils
import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.android.jigsaw.engine.preloader.PreloadEngineFactory
import com.bytedance.i18n.android.jigsaw.engine.utils.JigsawEngineUtils
import com.bytedance.i18n.applog.device.AppLogDeviceManager
import com.bytedance.i18n.applog.device.DeviceIdCallback
import com.bytedance.i18n.business.service.feed.FeedDeviceService
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.feed.framework.store.FeedDeviceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@ServiceBinding(FeedDeviceService::class)
class DeviceIdFeedLoader : FeedDeviceService {
    /**
     * Volatile so that a flag set in the device-id callback is seen by callbacks arriving on other
     * threads.
     */
    @Volatile
    var deviceIdLoaded = false

    override fun onAppStart() {
        CoroutineScope(ThreadPools.background).launch {
            AppLogDeviceManager.instance.registerDeviceIdCallback(object : DeviceIdCallback {
                override fun onDeviceIdLoaded(deviceId: String) {
                    // After the first callback, later device-id notifications return here without
                    // touching the timestamp or preloading again.
                    if (deviceIdLoaded == true) return

                    PostToStreamDurationHelper.instance.lastRequestEndTime =
                        System.currentTimeMillis()
                    deviceIdLoaded = true
                    // The flag is already set, so a failed preload is not retried on a later
                    // callback.
                    try {
                        loadFeedWithDeviceId(deviceId)
                    } catch (e: java.lang.Exception) {
                        CoreUtils.logger.error(e, true, "loadAndReplaceWhenGetDidSuccess error")
                    }
                }
            })
        }
    }

    private fun loadFeedWithDeviceId(deviceId: String) {
        // A null stored device id stops the preload here.
        if(FeedDeviceStore.instance.deviceId == null) return

        // Any non-empty stored id also stops it, so only a store holding "" reaches the engine
        // setup.
        if (FeedDeviceStore.instance.deviceId != "") return

        val param = JigsawCoreEngineParam(
            14,
            "391",
            null,
            false,
            false,
        )
        // A fresh Job serves as the engine's background context, so the engine is not tied to the
        // callback's coroutine scope.
        val backgroundContext = Job()
        val interceptors = listOf<BaseEngineInterceptor>(DataProviderInterceptor())

        val engine = JigsawEngineUtils.createEngine(
            backgroundContext,
            FeedEngineUtils.buildConfig(null),
            interceptors,
            PreloadEngineFactory()
        )

        // The call chain is createEngine with the preload factory, then preload with the fixed
        // param.
        engine.preload(param)
    }
}
