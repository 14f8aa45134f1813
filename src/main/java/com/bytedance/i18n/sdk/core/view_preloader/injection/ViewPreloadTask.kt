package com.bytedance.i18n.sdk.core.view_preloader.injection

import android.content.Context
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import com.bytedance.i18n.sdk.core.view_preloader.reflect.ViewHierarchy
import com.bytedance.i18n.sdk.core.view_preloader.reuse.PreloadReusableView
import com.bytedance.i18n.sdk.core.view_preloader.reuse.PreloadReuseCallback
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.LayoutCacheKey
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCache
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCacheManager
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader

/**
 * Inflates the layout viewCount times on the context, tells each view built that it is preloaded,
 * puts them into the view cache, and marks the layout as cached so that inflating it takes a
 * preloaded view.
 */
class ViewPreloadTask(
    private val layoutId: Int,
    private val context: Context,
    private val viewCount: Int,
    private val parent: ViewGroup,
    private val tag: String? = null
) : Runnable {
    override fun run() {
        val cacheKey = LayoutCacheKey(layoutId)
        repeat(viewCount) {
            val view = PreloadComponent.get().viewCreator().createView(context, parent, layoutId, true)
            ViewHierarchy.collectViews(view).forEach {
                (it as? PreloadReuseCallback)?.onPreloadComplete()
                (it as? PreloadReusableView)?.onPreloadComplete()
            }
            ViewCache.put(cacheKey, view, tag)
        }
        ViewCacheManager.trim(cacheKey)
        ViewPreloader.getCachedLayouts()[layoutId] = true
    }
}
