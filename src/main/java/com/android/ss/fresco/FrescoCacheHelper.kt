package com.android.ss.fresco

import android.net.Uri
import com.bytedance.i18n.sdk.fresco.cache.ImageCacheHelper
import com.facebook.drawee.backends.pipeline.Fresco

/** Whether Fresco's disk cache holds the image at the url, as a saved image does. */
object FrescoCacheHelper {
    fun isCached(url: String): Boolean = Fresco.hasBeenInitialized() && ImageCacheHelper.isInDiskCache(Uri.parse(url))

    /** A page named tag is closed: the decoded images it held in memory go. */
    fun evict(tag: String) {
        if (Fresco.hasBeenInitialized()) Fresco.getImagePipeline().clearMemoryCaches()
    }
}
