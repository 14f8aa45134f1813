package com.ss.android.framework.imageloader.base

import android.content.Context
import androidx.fragment.app.Fragment
import com.android.ss.fresco.FrescoImageLoader
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.ImageRequest
import java.io.File
import java.util.WeakHashMap

/**
 * The image loader's entry for pages: each page (context) has one request controller.
 */
class ImageLoader2 private constructor() {
    private val controllers = WeakHashMap<Context, ImageRequestController>()

    fun getRequestController(context: Context): ImageRequestController = synchronized(controllers) {
        controllers.getOrPut(context) { ImageRequestController(context, ImageLoaderServiceManager.getDefaultLoader()) }
    }

    /** Starts a request for the image that a page shows. */
    fun from(fragment: Fragment): ImageRequest.Builder = ImageRequest.Builder(fragment.requireContext())

    fun with(context: Context): ImageRequest.Builder = ImageRequest.Builder(context)

    /** The downloaded file of the image at url, if there is one. */
    fun getCachedFile(url: String?): File? = FrescoImageLoader.getCachedFile(url, null)

    fun getCachedFileForUrls(urls: ImageUrlList): File? = urls.urls.asSequence().mapNotNull { getCachedFile(it) }.firstOrNull()

    companion object {
        private val loader = ImageLoader2()

        @JvmStatic
        fun getInstance() = loader

        @JvmStatic
        fun get() = loader
    }
}
