/*
 * Builds the views one by one on the running thread, each under one class key with the tag, then
 * trims that key's cache once.
 */
package com.bytedance.i18n.sdk.core.view_preloader.injection

import android.content.Context
import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ClassCacheKey
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCache
import com.bytedance.i18n.sdk.core.view_preloader.viewcache.ViewCacheManager

/** Builds viewCount views of the class on the context, into the view cache. */
class ViewClassPreloadTask<T : View>(
    private val context: Context,
    private val viewCount: Int,
    private val tag: String?,
    private val viewClass: Class<T>
) : Runnable {
    override fun run() {
        val cacheKey = ClassCacheKey(viewClass)
        repeat(viewCount) {
            // Without a public (Context) constructor, creation throws and run ends before the
            // trim.
            ViewCache.put(cacheKey, ViewCreator.create(viewClass, context), tag)
        }
        ViewCacheManager.trim(cacheKey)
    }
}
