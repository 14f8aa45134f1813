/*
 * Hands a bitmap to a callback on a background coroutine. processBitmap copies the bitmap unless
 * it is already recycled, then launches in GlobalScope and calls deliverBitmap, which reports
 * failure for a null or recycled bitmap and success otherwise.
 */
package com.bytedance.i18n.foundation.init_fresco.init

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.callback.ResultCallback
import com.bytedance.i18n.sdk.fresco.processor.BitmapProcessor
import com.facebook.imagepipeline.request.ImageRequest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(BitmapProcessor::class)
class FrescoBitmapProcessor : BitmapProcessor {

    fun resolveCoroutineContext(context: Context): CoroutineContext {
        // A Context that is also a CoroutineScope gives its own coroutine context. Any other
        // Context falls back to the default context from ThreadPools.
        return (context as? CoroutineScope)?.coroutineContext ?: ThreadPools.defaultContext()
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun processBitmap(
        context: Context,
        bitmap: Bitmap?,
        request: ImageRequest,
        callback: ResultCallback<Bitmap>
    ) {
        // Work on a copy so the caller may recycle the original
        val clone = if (bitmap?.isRecycled == true) bitmap else bitmap?.copy(bitmap.config, false)
        // The background dispatcher is added on the right, so it replaces any dispatcher in the
        // resolved context while keeping that context's other elements.
        GlobalScope.launch(context = resolveCoroutineContext(context) + ThreadPools.backgroundDispatcher(),
            start = CoroutineStart.DEFAULT
        ) {
            deliverBitmap(clone, request, callback)
        }
    }


    private fun deliverBitmap(
        bitmap: Bitmap?,
        request: ImageRequest,
        callback: ResultCallback<Bitmap>
    ) {
        // Null covers both a null input and a failed copy. A recycled bitmap can only be the input
        // itself, since no copy is made in that case.
        when {
            bitmap == null -> {
                callback.onFailure(request, RuntimeException("bitmap is null"))
            }
            bitmap.isRecycled -> {
                callback.onFailure(request, RuntimeException("bitmap is recycled"))
            }
            else -> {
                callback.onSuccess(request, bitmap)
            }
        }
    }
}
