/*
 * Renders a watermark view into a bitmap and saves it as a file, with subclasses supplying the
 * view and the file's base name. saveImage first looks for a file already saved under that name;
 * otherwise it awaits loadBitmap, which builds the view, binds the material, lays it out at screen
 * width and draws it. Both methods run as async jobs in scopes tied to the context. saveImage
 * reports through ShareImageCache whether an existing file was reused.
 */
package com.ss.android.buzz.watermark.refactor

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.core.view.drawToBitmap
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.storage.mediastore.MediaStoreHelper
import com.ss.android.application.article.share.cache.ShareImageCache
import com.ss.android.uilib.base.ContextScopes
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

abstract class AbstractWatermarkExporter<T : WatermarkMaterial> : WatermarkExporter<T> {

    /**
     * Used both for the existing-file check and for the new file, so two materials with the same
     * base name share one file.
     */
    abstract fun getFileBaseName(materialInfo: T): String

    override fun saveImage(
        context: Context,
        materialInfo: T,
        saveDir: String,
        saveName: String,
        compressFormat: Bitmap.CompressFormat
    ): Deferred<File?> = CoroutineScope(ContextScopes[context] + ThreadPools.backgroundDispatcher()).async {
        // A base name of "a1" gives saveDir/a1.jpeg.
        val fileName = "${getFileBaseName(materialInfo)}.jpeg"
        val finalFile = File(saveDir, fileName)

        // A file already exported under the same name is reused as it is
        if (finalFile.exists()) {
            ShareImageCache.setCacheHit(true)
            return@async finalFile
        } else {
            // A null bitmap, from a non-View result or a zero size, ends the job with null and
            // writes no file.
            val bitmap = loadBitmap(context, materialInfo).await()
            if (bitmap == null) {
                ShareImageCache.setCacheHit(false)
                null
            } else {
                val file = File(saveDir, fileName)
                // The write runs on the IO dispatcher, and a failed write returns null; the cache
                // flag is false in both cases.
                val isSuccess = MediaStoreHelper.saveBitmap(bitmap, file, ThreadPools.ioDispatcher(), compressFormat)
                ShareImageCache.setCacheHit(false)
                return@async if (isSuccess) file else null
            }
        }
    }

    abstract fun createWatermarkView(
        context: Context,
        materialInfo: T
    ): WatermarkBindable<T>

    /**
     * Only a result that is a View can be drawn; any other WatermarkBindable gives null.
     */
    override fun loadBitmap(context: Context, materialInfo: T): Deferred<Bitmap?> =
        CoroutineScope(
            ContextScopes[context] + ThreadPools.renderDispatcher()).async {
            val watermarkView =
                createWatermarkView(context, materialInfo)
            watermarkView.bind(materialInfo)

            var bitmap: Bitmap? = null
            if (watermarkView is View) {
                // Lay the view out off-screen at the screen width so it can be drawn
                val displayMetrics = context.resources.displayMetrics
                watermarkView.layoutParams =
                    ViewGroup.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
                // A height spec of 0 is UNSPECIFIED, so the view takes the height its content
                // needs at the fixed screen width.
                watermarkView.measure(
                    View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                    0
                )
                watermarkView.layout(0, 0, watermarkView.measuredWidth, watermarkView.measuredHeight)
                // A zero size would make bitmap creation fail. RGB_565 uses 2 bytes per pixel and
                // no alpha, so a 1080 by 1500 view takes 3,240,000 bytes.
                if (watermarkView.width > 0 && watermarkView.height > 0) {
                    bitmap = watermarkView.drawToBitmap(Bitmap.Config.RGB_565)
                }
            }

            return@async bitmap
        }

    companion object
}
