/*
 * Implements BitmapProcessor with an empty process, so the bitmap is left untouched and the
 * callback is never invoked.
 */
package com.bytedance.i18n.sdk.fresco.processor

import android.content.Context
import android.graphics.Bitmap
import com.bytedance.i18n.sdk.fresco.callback.ResultCallback
import com.facebook.imagepipeline.request.ImageRequest

class NoOpPostprocessor : BitmapProcessor {

    override fun process(context: Context, bitmap: Bitmap?, request: ImageRequest, callback: ResultCallback<Bitmap>) {
        // no-op
    }

}
