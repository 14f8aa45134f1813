package com.bytedance.i18n.sdk.core.view_preloader.viewcache

import android.view.View
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent

/** What cached views are filed under: a layout or a view class. */
sealed class CacheKey {
    /** The layout's or class's name, as smart preload records it. */
    abstract fun tag(): String

    /** The fields a cache report carries. */
    abstract fun extras(): Map<String, Any?>
}

data class LayoutCacheKey(val layoutId: Int) : CacheKey() {
    override fun tag(): String = try {
        PreloadComponent.get().appContext().resources.getResourceEntryName(layoutId)
    } catch (e: Exception) {
        layoutId.toString()
    }

    override fun extras(): Map<String, Any?> = mapOf("layoutName" to tag())
}

data class ClassCacheKey(val viewClass: Class<out View>) : CacheKey() {
    override fun tag(): String = viewClass.name

    override fun extras(): Map<String, Any?> = mapOf("className" to tag())
}
