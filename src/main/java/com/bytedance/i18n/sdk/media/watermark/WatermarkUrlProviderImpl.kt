/*
 * Saves the watermarked image as a JPEG through a registered exporter into the cache's share
 * folder, then hands over its file uri through a deferred that settles when the save does.
 * Downloads run on the IO dispatcher and write below the same folder, which shareDir creates on
 * each use.
 */
package com.bytedance.i18n.sdk.media.watermark

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.article.share.data.ShareWatermarkOptions
import com.ss.android.buzz.watermark.refactor.WatermarkExporter
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Draws an image's watermark with the exporter bound for its material type, and downloads shared
 * media into the share folder of the app's cache.
 */
@ServiceBinding(WatermarkUrlProvider::class)
class WatermarkUrlProviderImpl : WatermarkUrlProvider {
    @Suppress("UNCHECKED_CAST")
    override fun getWatermarkUriAsync(material: WatermarkMaterial, context: Context, options: ShareWatermarkOptions): Deferred<Uri?>? {
        // When no watermark is wanted, null tells the caller that no copy is made.
        if (!options.withWatermark) return null
        // The first exporter whose marker type equals the material's is used; if none matches, the
        // method returns null.
        val exporter = ClassRegistry.iterator(WatermarkExporter::class.java).asSequence()
            .firstOrNull { it.markerType == material.watermarkType } as WatermarkExporter<WatermarkMaterial>? ?: return null
        val saved = exporter.saveImage(context, material, shareDir(context).path, material.watermarkType, Bitmap.CompressFormat.JPEG)
        val result = CompletableDeferred<Uri?>()
        // A failed or cancelled save, or one that gives no file, completes the result with null
        // instead of throwing.
        saved.invokeOnCompletion { error ->
            result.complete(if (error == null) saved.getCompleted()?.let { Uri.fromFile(it) } else null)
        }
        return result
    }

    /** The server gives no watermarked copy of a media by its uri, so the caller reports none. */
    override suspend fun getWatermarkUrl(uri: String): String? = null

    override suspend fun downloadFile(activity: Activity, url: String, path: String): File = withContext(ThreadPools.ioDispatcher()) {
        val file = File(shareDir(activity), path)
        // Makes the folders that path names, e.g. "a/b.mp4" creates share/a.
        file.parentFile?.mkdirs()
        // Both streams close even if the copy throws, and the error reaches the caller.
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }

    private fun shareDir(context: Context) = File(context.cacheDir, "share").apply { mkdirs() }
}
