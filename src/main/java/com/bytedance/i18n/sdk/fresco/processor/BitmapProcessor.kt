package com.bytedance.i18n.sdk.fresco.processor

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.i18n.sdk.fresco.callback.ResultCallback
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Works on a loaded bitmap and hands the outcome to the callback. The step stands under two names;
 * an implementation overrides one of them.
 */
interface BitmapProcessor {
    fun processBitmap(context: Context, bitmap: Bitmap?, request: ImageRequest, callback: ResultCallback<Bitmap>) {
        process(context, bitmap, request, callback)
    }

    fun process(context: Context, bitmap: Bitmap?, request: ImageRequest, callback: ResultCallback<Bitmap>) {
        processBitmap(context, bitmap, request, callback)
    }
}
