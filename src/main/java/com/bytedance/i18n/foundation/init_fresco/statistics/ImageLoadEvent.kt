/*
 * Turns one image-load JSON record into an analytics event named fresco_image_load and dispatches
 * it asynchronously when report is called. Construction copies the record's top-level fields, then
 * adds network timing, image monitor data and the values from the x-imagex-extra header. Each step
 * fills a map and hands it to the base event. Missing timing or monitor sections are filled with
 * negative placeholder values rather than left out.
 */
package com.bytedance.i18n.foundation.init_fresco.statistics

import com.bytedance.i18n.network.weaknetwork.WeakNetworkMonitor
import com.bytedance.i18n.sdk.core.utils.string.StringUtils
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

internal class ImageLoadEvent(jsonObject: JSONObject) : AsyncEvent() {

    fun report() {
        AsyncEventDispatcher.dispatch(this)
    }

    companion object {
    }

    override fun eventName(): String {
        return "fresco_image_load"
    }

    init {
        addJsonParams(jsonObject)
        addNetTimingInfo(jsonObject)
        addImageMonitorData(jsonObject)
        addHeaders(jsonObject)
    }

    private fun addNetTimingInfo(json: JSONObject) {
        val map = LinkedHashMap<String, Any>()
        val netTimingDetail = json.optJSONObject("net_timing_detail")

        map["is_weak_network"] = if (WeakNetworkMonitor.isWeakNetwork()) 1 else 0
        // -101 appears only when net_timing_detail is absent. If the object exists but lacks
        // timing_wait, optLong gives 0.
        map["timing_wait"] = netTimingDetail?.optLong("timing_wait") ?: -101L

        addRequestLogTiming(netTimingDetail)
        addMapParams(map);
    }

    private fun addRequestLogTiming(netTimingDetail: JSONObject?) {
        try {
            // The nested request_log string is parsed, and its timing.detailed_duration fields are
            // added as top-level params. A missing level, an unparsable string or a JSONException
            // skips this step.
            netTimingDetail?.optString("request_log")?.let {
                StringUtils.parseJsonOrNull(it)?.let { requestLog ->
                    requestLog.optJSONObject("timing")?.optJSONObject("detailed_duration")?.let {
                        addJsonParams(it)
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }

    private fun addHeaders(json: JSONObject) {
        val map = LinkedHashMap<String, Any>()

        val headers = json.optJSONObject("headers")
        val imagexExtra = StringUtils.parseJson(headers?.optString("x-imagex-extra"))

        imagexExtra.keys().forEach { key ->
            try {
                // Dots are stripped from the key before reporting
                val safeKey = key.replace(".", "")
                map[safeKey] = imagexExtra.getString(key)
            } catch (e: JSONException) {
            }
        }
        addMapParams(map)
    }

    private fun addImageMonitorData(json: JSONObject) {
        val map = LinkedHashMap<String, Any>()

        val imageMonitorData = json.optJSONObject("image_monitor_data")
        // -20 marks an absent image_monitor_data object. A present object missing one of these
        // keys yields optLong's or optInt's 0.
        map["decode_queue_duration"] = imageMonitorData?.optLong("decode_queue_duration") ?: -20
        map["disk_cache_type"] = imageMonitorData?.optInt("disk_cache_type") ?: -20
        map["image_origin"] = imageMonitorData?.optInt("image_origin") ?: -20
        map["image_status"] = imageMonitorData?.optInt("image_status") ?: -20

        // Each nested object yields a "<key>Duration" entry of producer_end minus producer_start.
        // For example, start 120 and end 185 give 65, and a missing field counts as 0.
        imageMonitorData?.keys()?.forEach {
            imageMonitorData?.optJSONObject(it)?.let { jsonObject ->
                val duration =
                    jsonObject.optLong("producer_end") - jsonObject.optLong("producer_start")
                map["${it}Duration"] = duration
            }
        }
        addMapParams(map);
    }

}
