/*
 * Checks and reads Fresco's disk cache for a URI. One call gives a blocking yes/no answer. The
 * other suspends on the manager's dispatcher, builds the encoded cache key, waits, and returns the
 * file behind that key in the main file cache.
 */
package com.bytedance.i18n.sdk.fresco.cache

import android.net.Uri
import com.bytedance.i18n.sdk.fresco.FrescoManager
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object ImageCacheHelper {

    /**
     * Blocks the calling thread while the pipeline checks the disk cache.
     */
    fun isInDiskCache(uri: Uri): Boolean = Fresco.getImagePipeline().isInDiskCacheSync(uri)

    /**
     * Runs on the manager's dispatcher; returns null when the data source is not a
     * FileBinaryResource.
     */
    suspend fun getCachedFile(uri: Uri?): File? = withContext(FrescoManager.instance.executors.dispatcher) {
        val imagePipeline = DefaultCacheKeyFactory.getInstance()
        val cacheKey   = imagePipeline.getEncodedCacheKey(ImageRequest.fromUri(uri), null)
        // Suspends for 300 ms after building the key and before reading the cache.
        delay(300)
        val dataSource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)
        (dataSource as? FileBinaryResource)?.getFile()
    }

}
