/*
 * Gets a view from a cache or builds a new one, then reports the outcome off the calling thread.
 * The caller passes both the lookup and the builder as lambdas. The lookup runs only for an
 * Activity context. A miss calls the builder and is recorded with ViewCacheManager. A report with
 * the hit flag, elapsed milliseconds and the key's extras is sent on the component's dispatcher
 * when the key's tag is switched on.
 */
package com.bytedance.i18n.sdk.core.view_preloader.viewpreloader

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import com.bytedance.i18n.sdk.core.view_preloader.reflect.JsonFieldWriter
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.CacheKey
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCacheManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object ViewCreationHelper {
    const val TAG = "HeloViewPreloader"

    fun getOrCreateView(
        context: Context,
        getView: () -> View?,
        createView: () -> View? = { null },
        cacheKey: CacheKey
    ): View? {
        // Timing covers the lookup and, on a miss, the build as well.
        val start = System.currentTimeMillis()
        var view:View? = null
        if (context is Activity) {
            view = getView()
        }
        // 1 means hit and 0 means miss. A miss can still return null, since the default builder
        // returns null.
        var reuse = if (view != null) {
            1
        } else {
            view = createView()
            // cache miss
            ViewCacheManager.record(cacheKey)
            0
        }
        val duration = System.currentTimeMillis() - start
        GlobalScope.launch(PreloadComponent.get().dispatcher()) {
            if (PreloadComponent.get().config().switches().isEnabled(cacheKey.tag())) {
                val json = JSONObject()
                json.put("hitCache", reuse)
                json.put("duration", duration)
                JsonFieldWriter.write(json, cacheKey.extras())
                PreloadComponent.get().report("rd_get_cached_view", json)
            }
        }
        return view
    }
}
