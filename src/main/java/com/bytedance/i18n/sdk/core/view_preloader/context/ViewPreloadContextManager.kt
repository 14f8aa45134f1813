package com.bytedance.i18n.sdk.core.view_preloader.context

import android.content.Context
import android.view.ContextThemeWrapper
import com.bytedance.i18n.sdk.core.view_preloader.config.PreloadComponent
import java.util.concurrent.ConcurrentHashMap

/**
 * The base context of each preload scene: the application's, in the scene's theme where sceneId
 * names one. Made once per scene and dropped on reset, as after a locale change, so that views
 * are built with the new resources.
 */
object ViewPreloadContextManager {
    private val contexts = ConcurrentHashMap<Int, Context>()

    fun baseContext(sceneId: Int): Context = contexts.getOrPut(sceneId) {
        PreloadComponent.get().appContext().let { if (sceneId != 0) ContextThemeWrapper(it, sceneId) else it }
    }

    fun reset() {
        contexts.clear()
    }
}
