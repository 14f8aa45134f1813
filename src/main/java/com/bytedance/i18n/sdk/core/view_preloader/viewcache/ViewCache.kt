package com.bytedance.i18n.sdk.core.view_preloader.viewcache

import android.content.Context
import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.context.PreloadContext
import com.bytedance.i18n.sdk.core.view_preloader.reflect.ViewHierarchy
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewPreloadCallback
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper

/**
 * The preloaded and recycled views, by cache key, oldest first. A view built on an activity is
 * handed out to that activity only; one built on a PreloadContext to any activity, and its context
 * is pointed at that activity. The views handed out hear of the activity.
 */
object ViewCache {
    private class Cached(val view: View, val tag: String?)

    private val views = HashMap<CacheKey, MutableList<Cached>>()

    @Synchronized
    fun put(cacheKey: CacheKey, view: View, tag: String? = null) {
        views.getOrPut(cacheKey) { mutableListOf() }.add(Cached(view, tag))
    }

    @Synchronized
    fun obtain(cacheKey: CacheKey, activity: Context): View? {
        val list = views[cacheKey] ?: return null
        val index = list.indexOfFirst { it.view.context === activity || it.view.context is PreloadContext }
        if (index < 0) {
            return null
        }
        val view = list.removeAt(index).view
        (view.context as? PreloadContext)?.baseContext = activity
        ViewReuseHelper.findActivity(activity)?.let { host ->
            ViewHierarchy.collectViews(view).forEach { (it as? ViewPreloadCallback)?.onBindActivity(host) }
        }
        return view
    }

    @Synchronized
    fun count(cacheKey: CacheKey) = views[cacheKey]?.size ?: 0

    /** Drops the oldest views of the key beyond maxCount. */
    @Synchronized
    fun trim(cacheKey: CacheKey, maxCount: Int) {
        val list = views[cacheKey] ?: return
        while (list.size > maxCount) {
            list.removeAt(0)
        }
    }

    /** Drops the views preloaded under the task tag. */
    @Synchronized
    fun cancel(tag: String) {
        views.values.forEach { list -> list.removeAll { it.tag == tag } }
    }

    /** Drops the views built on the activity, which is going away. */
    @Synchronized
    fun release(activity: Context) {
        views.values.forEach { list -> list.removeAll { it.view.context === activity } }
    }

    @Synchronized
    fun clear() {
        views.clear()
    }
}
