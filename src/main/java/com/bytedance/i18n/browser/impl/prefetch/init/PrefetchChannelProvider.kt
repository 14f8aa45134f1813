/*
 * Supplies prefetch configuration text taken from the offline resource channels listed in browser
 * settings. a() reads prefetch.json from each channel's directory and rewrites it with
 * injectApiParams. It records every channel that loads in usedChannels and sends a success or fail
 * event for each channel. resolveState compares the configured list with usedChannels and tells
 * the poller whether loading has finished, must wait, or can try again. setParams has to run
 * before a() for the extra params to be injected.
 */
package com.bytedance.i18n.browser.impl.prefetch.init

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.foundation.gecko.OfflineResourceManager
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.ies.tools.prefetch.e
import com.ss.android.buzz.event.RdH5PrefetchGetConfEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.settings.IBrowserSettings
import java.io.File
import org.json.JSONException
import org.json.JSONObject

class PrefetchChannelProvider : e {
    /**
     * Stays null until setParams is called; while null, no params are added to any API.
     */
    private var extraParams: Map<String, String>? = null
    /**
     * Only grows: a channel is added once its prefetch.json has been read.
     */
    private val usedChannels = mutableSetOf<String>()

    /**
     * 0: no channel left to load, 1: remaining channels are not available yet,
     * 2: at least one remaining channel is available.
     */
    fun resolveState(): Int {
        // Example: configured [a, b, c] with used {a} leaves [b, c]; if b has a non-empty path,
        // the result is 2.
        val channels = obtainSettings(IBrowserSettings::class).prefetchGeckoChannelList.toMutableList()
            .apply { removeAll(usedChannels) }
        return when {
            channels.isEmpty() -> 0
            // A channel with a path counts as available even when prefetch.json is missing from
            // it, so such a channel keeps the state at 2.
            channels.any { OfflineResourceManager.getChannelValue(it).isNotEmpty() } -> 2
            else -> 1
        }
    }

    override fun a(): List<String> {
        val list = mutableListOf<String>()
        // Every configured channel is read on each call, including channels already used, so
        // repeated calls read and report them again.
        obtainSettings(IBrowserSettings::class).prefetchGeckoChannelList.forEach {
            // isExists only sets the 1 or 0 field of the event.
            val isExists = OfflineResourceManager.hasChannel(it)
            val json = readPrefetchJson(it)
            if (json != null) {
                list.add(json)
                usedChannels.add(it)
                sendEvent(RdH5PrefetchGetConfEvent(it, if (isExists) 1 else 0, "success"))
            } else {
                sendEvent(RdH5PrefetchGetConfEvent(it, if (isExists) 1 else 0, "fail"))
            }
        }
        return list
    }

    private fun readPrefetchJson(channel: String): String? {
        val targetPath = OfflineResourceManager.getChannelValue(channel)
        // An empty path gives null, which a() reports as fail.
        if (targetPath.isEmpty()) return null
        return try {
            val file = File(targetPath, "prefetch.json")
            // This return leaves the function directly, so a missing file gives null without being
            // logged.
            if (!file.exists()) return null
            injectApiParams(file.readText())
        } catch (e: Exception) {
            CoreUtils.logger.logError(e, true, "read prefetch.json from channel: $channel failed")
            null
        }
    }

    private fun injectApiParams(rawJson: String): String {
        // The plain text check skips parsing when "api_path" is absent, and in that case no extra
        // params are injected either.
        if (!rawJson.contains("api_path")) return rawJson
        return try {
            JSONObject(rawJson).apply {
                optJSONObject("prefetch_apis")?.also { apis ->
                    apis.keys().forEach { apiKey ->
                        apis.optJSONObject(apiKey)?.also {
                            // A url is only built when it is missing: the API host, then "/api/",
                            // then the segment, then the entry's api_path.
                            if (it.optString("url").isEmpty()) {
                                it.put(
                                    "url", "${NetworkApiHolder.apiHost()}/api/" +
                                        "${AppContextHolder.instance().apiSegment()}" +
                                        it.optString("api_path")
                                )
                            }
                            extraParams?.also { map ->
                                val injectedParams = it.optJSONObject("params") ?: JSONObject()
                                // Each param becomes {"type":"static","value":value} and replaces
                                // any existing entry with the same key.
                                map.forEach { (key, value) ->
                                    injectedParams.put(key, JSONObject().apply {
                                        put("type", "static")
                                        put("value", value)
                                    })
                                }
                                it.put("params", injectedParams)
                            }
                        }
                    }
                }
            }.toString()
        } catch (e: JSONException) {
            // Malformed JSON falls back to the raw text unchanged.
            CoreUtils.logger.logError(e)
            rawJson
        }
    }

    fun setParams(params: Map<String, String>) {
        this.extraParams = params
    }
}
