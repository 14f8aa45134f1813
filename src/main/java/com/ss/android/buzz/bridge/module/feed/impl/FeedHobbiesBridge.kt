/*
 * Parses a JSON array string of hobby entries into a Gson array of objects with string-keyed
 * properties. It stores that array in the browser local settings, then passes the same array to
 * the hobby service for sending to the server.
 */
package com.ss.android.buzz.bridge.module.feed.impl

import com.bytedance.i18n.browser.service.bridge.HobbyBridge
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.sdk.bridge.model.BridgeContext
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.buzz.bridge.module.feed.FeedHobbiesBridgeBase
import com.ss.android.buzz.settings.IBrowserLocalSettings
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.JsonUtils
import org.json.JSONArray

class FeedHobbiesBridge : FeedHobbiesBridgeBase() {

    override fun selectHobbies(bridgeContext: BridgeContext, hobbies: String) {
        // A hobbies string that is not a JSON array makes this constructor throw, so neither the
        // settings nor the service are touched.
        val jsonArray = JSONArray(hobbies)
        val hobbyArray = JsonArray()
        var index = 0
        while (index < jsonArray.length()) {
            var map: Map<String, String>? = null
            // Each element is turned back into text so Gson can parse it; an element giving null
            // or empty text leaves map null and is skipped.
            val json = JsonUtils.toJsonString(jsonArray.opt(index))
            if (!(json == null || json.length == 0)) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    map = GsonProvider.getGson().fromJson(json, Map::class.java) as Map<String, String>?
                } catch (e: Exception) {
                    // entries that are not valid JSON objects are skipped
                }
            }
            if (map != null) {
                val jsonObject = JsonObject()
                // Each map entry becomes one property, so an entry that parsed contributes every
                // key it had.
                map.forEach { key, value -> jsonObject.addProperty(key, value) }
                hobbyArray.add(jsonObject)
            }
            index++
        }
        // The local copy is written before the service call, and both receive the same array
        // instance.
        obtainLocalSettings(IBrowserLocalSettings::class).setSelectedHobbies(hobbyArray)
        ClassRegistry.getService(HobbyBridge::class.java, 364, 1).sendHobbies2Server(hobbyArray)
    }
}
