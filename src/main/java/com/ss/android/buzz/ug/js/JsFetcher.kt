package com.ss.android.buzz.ug.js

import android.content.Context
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.File

/**
 * Reads named values out of a config script served at a URL: the script holds one object literal
 * (`var config = {...};` or plain JSON), and each key asked for gives its value as JSON text. The
 * last script fetched from each URL is kept on disk and used unless a load is forced or nothing
 * is cached.
 */
object JsFetcher {
    suspend fun fetch(context: Context, url: String, keys: Array<String>, forceLoad: Boolean): Map<String, String> =
        withContext(ThreadPools.getIoContext()) {
            val cache = File(File(context.cacheDir, "js_fetcher"), Integer.toHexString(url.hashCode()))
            val script = try {
                if (!forceLoad && cache.exists()) {
                    cache.readText()
                } else {
                    FrameApiClient.getAsString(url).also {
                        cache.parentFile?.mkdirs()
                        cache.writeText(it)
                    }
                }
            } catch (e: Exception) {
                if (cache.exists()) cache.readText() else ""
            }
            val start = script.indexOf('{')
            val end = script.lastIndexOf('}')
            val values = LinkedHashMap<String, String>()
            if (start in 0 until end) {
                try {
                    val json = JSONObject(script.substring(start, end + 1))
                    for (key in keys) {
                        json.opt(key)?.let { values[key] = it.toString() }
                    }
                } catch (e: Exception) {
                    // A script that holds no readable object gives no values.
                }
            }
            values
        }
}
