package com.ss.android.i18n.cache.builder

import android.content.Context
import com.ss.android.i18n.cache.base.ObjectCache
import java.io.File

/**
 * Makes the caches: each name has its own folder in the app's cache folder.
 */
class ObjectCacheFactory {
    fun newBuilder(context: Context, name: String) = Builder(context, name)

    class Builder(private val context: Context, private val name: String) {
        fun build() = ObjectCache(File(File(context.cacheDir, "object_cache"), name))
    }
}
