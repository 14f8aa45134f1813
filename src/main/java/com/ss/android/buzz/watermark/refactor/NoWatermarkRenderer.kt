/*
 * Exports an image as it is, with no watermark drawn. The material's text is turned into a URI,
 * fetched through the Fresco prefetcher on the image dispatcher, and the bitmap is written to
 * saveDir/saveName on the IO dispatcher. The class is bound as a WatermarkExporter service under
 * the marker that TextWatermarkMaterial uses by default.
 */
package com.ss.android.buzz.watermark.refactor

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.storage.mediastore.MediaStoreHelper
import com.ss.android.uilib.base.ContextScopes
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

@ServiceBinding(value = WatermarkExporter::class)
class NoWatermarkRenderer : WatermarkExporter<TextWatermarkMaterial> {

    override val markerType: String
        get() = "NoWaterMarkerMaterialMarker"

    override fun loadBitmap(context: Context, materialInfo: TextWatermarkMaterial): Deferred<Bitmap?> =
        CoroutineScope(ContextScopes[context] + ThreadPools.imageDispatcher()).async {
            val text = materialInfo.text
            // Null or empty text means there is nothing to fetch, so saveImage gets null and
            // writes nothing.
            return@async if (text.isNullOrEmpty()) {
                null
            } else {
                ImagePrefetcher.loadBitmapAsync(
                    FrescoUriHelper.toUri(materialInfo.text)
                ).await()
            }
        }

    override fun saveImage(
        context: Context,
        materialInfo: TextWatermarkMaterial,
        saveDir: String,
        saveName: String,
        compressFormat: Bitmap.CompressFormat
    ): Deferred<File?> = CoroutineScope(ContextScopes[context] + ThreadPools.ioDispatcher()).async {

        // This starts a separate job on the image dispatcher and suspends until it finishes.
        val bitmap = this@NoWatermarkRenderer.loadBitmap(context, materialInfo).await()

        bitmap?.run {
            val file = File(saveDir, saveName)
            // Unlike the abstract exporter, there is no existing-file check or cache flag, so each
            // call with a bitmap writes the file again.
            if (MediaStoreHelper.saveBitmap(this, file, ThreadPools.ioDispatcher(), compressFormat)) {
                return@async file
            } else {
                return@async null
            }
        }

        // Reached only when the bitmap is null.
        null
    }

    companion object
}
