/*
 * Sends offline-resource analytics through the app log's event logger. Ready resources go out as
 * one summary event and then one event per channel. Cache-hit events are sent only while the temp
 * setting enables them. Update results carry scene, status, channel, version and an optional
 * reason.
 */
package com.bytedance.i18n.foundation.gecko.report

import android.util.Pair
import com.bytedance.i18n.applog.AppLogApi as AppLogClient
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import org.json.JSONObject

object GeckoEventReporter {
    fun reportReadyResources(list: List<Pair<String, Long>>?) {
        // A null list still sends the summary event, with "[]". Each entry joins channel and
        // version with no separator, so ("home", 12) and ("feed", 3) are sent as "[home12,
        // feed3]".
        val resource = ArrayList<String>()
        list?.apply {
            for (item in list) {
                resource.add(item.first + item.second)
            }
        }
        val jsonObject = JSONObject()
        jsonObject.put("ready_resource", resource.toString())
        AppLogClient.getEventLogger().onEvent("rd_gecko_ready_resource_event", jsonObject)

        list?.apply {
            for (item in list) {
                val jsonObject = JSONObject()
                jsonObject.put("channel", item.first)
                jsonObject.put("version", item.second as Long)
                AppLogClient.getEventLogger().onEvent("rd_gecko_ready_channel", jsonObject)
            }
        }
    }

    fun reportCacheHit(isHitCache: Boolean?, url: String?, scene: String?) {
        if (TempSettings.enableGeckoHitCacheEvent) {
            // With org.json, putting a null value removes the key, so null arguments simply do not
            // appear in the payload.
            val jsonObject = JSONObject().apply {
                put("is_hit_cache", isHitCache)
                put("url", url)
                put("scene", scene)
            }
            AppLogClient.getEventLogger().onEvent("rd_gecko_hit_cache", jsonObject)
        }
    }

    fun reportUpdate(
        scene: String?, status: String?, channel: String?, version: Long?, reason: String? = null
    ) {
        // Null values are left out of the payload for the same org.json reason, so "reason"
        // appears only when a caller passes one.
        val jsonObject = JSONObject().apply {
            put("scene", scene)
            put("status", status)
            put("channel", channel)
            put("version", version)
            put("reason", reason)
        }
        AppLogClient.getEventLogger().onEvent("rd_gecko_update_event", jsonObject)
    }
}
