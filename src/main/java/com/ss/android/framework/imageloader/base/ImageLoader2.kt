package com.ss.android.framework.imageloader.base

import android.content.Context
import java.util.WeakHashMap

/**
 * The image loader's entry for pages: each page (context) has one request controller.
 */
class ImageLoader2 private constructor() {
    private val controllers = WeakHashMap<Context, ImageRequestController>()

    fun getRequestController(context: Context): ImageRequestController = synchronized(controllers) {
        controllers.getOrPut(context) { ImageRequestController(context, ImageLoaderServiceManager.getDefaultLoader()) }
    }

    companion object {
        private val loader = ImageLoader2()

        @JvmStatic
        fun getInstance() = loader

        @JvmStatic
        fun get() = loader
    }
}
