/*
 * Creates watermarked image files by choosing the registered WatermarkMaker whose type matches the
 * material. saveWaterMarkImage returns that maker's Deferred file directly. saveWaterMarkToUri
 * runs the same save inside an async coroutine on the context's scope and the work dispatcher. It
 * records start and result events and converts the finished file into a content Uri through
 * AppFileProvider.
 */
package com.ss.android.application.social.impl

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.article.share.event.ShareEvents
import com.ss.android.application.social.ShareTracker
import com.ss.android.buzz.watermark.refactor.WatermarkMaker
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.base.ContextScopes
import com.ss.android.utils.file.AppFileProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class WaterMarkImageSaver {
    /**
     * Hands the found maker to block, so block decides what to return when the maker is null.
     */
    private fun <T> withWaterMarkMaker(
        material: WatermarkMaterial,
        block: (WatermarkMaker<in WatermarkMaterial>?) -> Deferred<T>?
    ): Deferred<T>? {
        return block(findWaterMarkMaker(material))
    }

    private fun findWaterMarkMaker(material: WatermarkMaterial): WatermarkMaker<in WatermarkMaterial>? {
        // Exactly one registered maker must match the material type
        val maker = ClassRegistry.getAllServices(WatermarkMaker::class.java, 191, 5).asSequence()
            .single { it.type() == material.type() }
        // The type argument of this cast is erased at runtime, so as? cannot check it; a fit is
        // assumed from the matching type().
        @Suppress("UNCHECKED_CAST")
        return maker as? WatermarkMaker<in WatermarkMaterial>
    }

    fun saveWaterMarkImage(
        context: Context,
        material: WatermarkMaterial,
        saveDir: String,
        saveName: String,
        compressFormat: Bitmap.CompressFormat
    ): Deferred<File>? {
        // Returns null when no maker is available, so callers must handle a missing Deferred.
        return withWaterMarkMaker(material) { maker ->
            maker?.createWaterMarkImage(context, material, saveDir, saveName, compressFormat)
        }
    }

    fun saveWaterMarkToUri(
        context: Context,
        material: WatermarkMaterial,
        saveDir: String,
        saveName: String,
        compressFormat: Bitmap.CompressFormat
    ): Deferred<Uri?> {
        return CoroutineScope(ContextScopes.coroutineContextOf(context).plus(ThreadPools.workDispatcher())).async {
            // A null Deferred ends the coroutine with null before any tracking event is sent.
            val deferred = saveWaterMarkImage(context, material, saveDir, saveName, compressFormat)
                ?: return@async null
            val tracker = ShareTracker()
            // The second lookup only supplies the maker type for the events; it repeats the same
            // single match already done by saveWaterMarkImage.
            val waterMarkMaker = findWaterMarkMaker(material)
            tracker.start { helper ->
                helper.putValue("type", waterMarkMaker?.type())
                ShareEvents.WaterMarkStart(helper)
            }
            // If the maker's Deferred fails, await rethrows, so the result event and Uri
            // conversion are skipped and this async fails too.
            val file = deferred.await()
            tracker.end(
                if (file != null) "success" else "fail",
                if (waterMarkMaker == null) "don't find valid water marker" else ""
            ) { helper -> ShareEvents.WaterMarkResult(helper) }
            // The result stays null when there is no file; when the provider returns no Uri, a
            // UriGenerateFail event carrying the file path is dispatched.
            var uri: Uri? = null
            if (file != null) {
                uri = AppFileProvider.getUriForFile(context, file)
                if (uri == null) {
                    AsyncEventDispatcher.dispatch(ShareEvents.UriGenerateFail(file.absolutePath))
                }
            }
            uri
        }
    }
}
