package com.bytedance.sdk.bdlynx.base.ability

import android.content.Context
import com.bytedance.bdp.base.core.network.response.ResourceResult
import java.net.URL

/**
 * Fetches a resource by its URL; blocks, so callers run it off the main thread.
 */
object ResourceLoader {
    fun loadResource(context: Context, url: String): ResourceResult? =
        ResourceResult(URL(url).openStream())
}
