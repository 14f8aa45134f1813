/*
 * Loads media settings once per process on a background thread, either fetching them from the
 * server or reusing the copy saved locally. clear() makes this choice by comparing the time since
 * the last successful fetch with a configured interval. A fetched config is published to
 * MediaConfigHolder, pushed into the network speed manager, and saved with a timestamp in local
 * settings, which the factory reads later. getMediaConfig() only reads the holder, so callers get
 * the factory fallback until the load finishes.
 */
package com.ss.android.buzz.mediaconfig.impl

import com.bytedance.i18n.common.settings.accessors.SettingsAccessors
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.networkspeed.NetworkSpeedManager
import com.bytedance.i18n.networkspeed.model.NetworkSpeedConfig
import com.bytedance.i18n.networkspeed.model.SpeedStrategy
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigLocalSettings
import com.ss.android.buzz.mediaconfig.impl.settings.IMediaConfigSettings
import com.ss.android.buzz.mediaconfig.model.MediaConfigData
import com.ss.android.buzz.mediaconfig.provider.MediaConfigFactory
import com.ss.android.buzz.mediaconfig.provider.MediaConfigProvider
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(MediaConfigProvider::class)
class MediaConfigImpl : MediaConfigProvider {

    override fun getMediaConfig() = MediaConfigHolder.getConfigData()

    override fun clear() {
        // The flag is set before launching, so later calls return at once even if this fetch
        // yields nothing.
        if (started) return
        started = true
        CoroutineScope(ThreadPools.backgroundContext()).launch {
            if (shouldUpdate()) {
                // If the fetch fails or comes back empty, nothing is set or saved and the old
                // timestamp stays, so a later process tries again.
                requestMediaConfig()?.let {
                    MediaConfigHolder.setConfigData(it)
                    applyConfig(it)
                    (SettingsAccessors.obtainLocalSettings(IMediaConfigLocalSettings::class).also { setting ->
                        setting.lastTimeUpdateMediaConfig = System.currentTimeMillis()
                    }).apply {
                        mediaConfigData = it
                    }
                }
            } else {
                // The stored config is recent enough, so publish the locally saved copy, or a
                // default one.
                MediaConfigHolder.setConfigData(
                    ClassRegistry.require(
                        MediaConfigFactory::class.java,
                        653,
                        2
                    ).createMediaConfig()
                )
            }
        }
    }

    private fun shouldUpdate(): Boolean {
        // Debug builds fetch again on every start.
        if (AppContextHolder.getInstance().isDebug()) return true
        var interval = SettingsAccessors.obtainSettings(IMediaConfigSettings::class).mediaConfigUpdateInterval.toLong()
        // A negative interval falls back to one hour
        if (interval < 0) interval = 1000 * 60 * 60L
        // Example: with an interval of 3600000 ms, a last update 4000000 ms ago returns true, and
        // one 1000000 ms ago returns false.
        val diff = System.currentTimeMillis() -
            SettingsAccessors.obtainLocalSettings(IMediaConfigLocalSettings::class).lastTimeUpdateMediaConfig
        return diff > interval
    }

    private fun requestMediaConfig(): MediaConfigData? {
        val url = CoreUtils.UrlBuilder.create(NetworkApiHolder.buildUrl("/get/media_settings")).build()
        // Any network, parse or other exception is logged and becomes null, and a response without
        // data also gives null.
        return try {
            val result = FrameApiClient.getAsString(url)
            val data = GsonProvider.getDefaultGson().fromJson<BaseResp<MediaConfigData>>(
                result,
                MediaConfigTypeToken().type
            )
            data.data
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
            null
        }
    }

    private fun applyConfig(configData: MediaConfigData) {
        // Speed settings change only when the response includes them, and calculateStrategy is a
        // raw value mapped through SpeedStrategy.fromValue.
        configData.networkSpeedConfig?.let {
            NetworkSpeedManager.updateConfig(
                NetworkSpeedConfig.Builder().sampleExpireTime(it.sampleExpireTime)
                    .calculateStrategy(SpeedStrategy.fromValue(it.calculateStrategy))
                    .uploadSpeedInfoEnable(it.uploadSpeedInfoEnable)
                    .sampleWeightList(it.sampleWeightList)
                    .speedSampleMaxSize(it.speedSampleMaxSize)
                    .build()
            )
        }
    }

    /**
     * Subclassing keeps the generic BaseResp<MediaConfigData> type at runtime, so Gson can parse
     * the nested data.
     */
    class MediaConfigTypeToken : TypeToken<BaseResp<MediaConfigData>>()

    companion object {
        // Makes sure the config is loaded only once per process
        @Volatile
        var started = false
    }

}
