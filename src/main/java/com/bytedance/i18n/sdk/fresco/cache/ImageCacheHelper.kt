package com.bytedance.i18n.sdk.fresco.cache

import android.net.Uri
import com.bytedance.i18n.sdk.fresco.FrescoManager
import com.facebook.drawee.a.a.c
import com.facebook.imagepipeline.c.k
import com.facebook.imagepipeline.d.l
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object ImageCacheHelper {

    fun isInDiskCache(uri: Uri): Boolean = c.c().a(uri)

    /**
     * Runs on the manager's dispatcher; returns null when the data source is not a
     * com.facebook.a.b.
     */
    suspend fun getCachedFile(uri: Uri?): File? = withContext(FrescoManager.instance.executors.dispatcher) {
        val imagePipeline = k.a()
        val cacheKey   = imagePipeline.c(ImageRequest.a(uri), null)
        // Suspends 300 ms before the lookup; cancelling here ends the call.
        delay(300)
        val dataSource = l.a().h().a(cacheKey)
        (dataSource as? com.facebook.a.b)?.c()
    }

}
