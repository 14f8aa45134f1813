// Stand-in for the maker's region data SDK: asks the region server, with the user's locale, which
// region the user is in, on the app's executor, and hands the answer's "region" to the caller.
package com.bytedance.ug.sdk.region.data.core

import android.util.Log
import org.json.JSONObject

object RegionDataSdk {
    @Volatile
    internal var config: RegionSdkConfig? = null
        private set

    @JvmStatic
    fun init(config: RegionSdkConfig) {
        this.config = config
    }

    /** Nothing is asked before init; a failed request or an answer without a region gives no call. */
    @JvmStatic
    fun requestRegion(callback: (String) -> Unit) {
        val current = config ?: return
        val url = current.regionConfig?.url ?: return
        val requester = current.networkRequester ?: return
        val task = Runnable {
            try {
                val locale = current.localeProvider?.getLocale()
                val body = JSONObject().put("language", locale?.language ?: "").put("country", locale?.country ?: "")
                val answer = JSONObject(requester.request(url, null, hashMapOf("Content-Type" to "application/json"),
                    body.toString().toByteArray(), false, true))
                val region = (answer.optJSONObject("data") ?: answer).optString("region")
                if (region.isNotEmpty()) {
                    callback(region)
                }
            } catch (e: Exception) {
                if (current.isDebug) Log.w("RegionDataSdk", "region request failed", e)
            }
        }
        current.taskExecutor?.execute(task) ?: task.run()
    }
}
