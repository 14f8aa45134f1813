package com.ss.android.framework.imageloader.base.request

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback

/**
 * One request for the bitmap of an image (a content or file uri): submit decodes it off the main
 * thread and gives it to the listener on the main thread. A released request tells nobody.
 */
class ImageRequest private constructor(private val context: Context, private val uri: Uri?) {
    @Volatile
    private var listener: BitmapLoadCallback? = null

    fun listener(callback: BitmapLoadCallback): ImageRequest = apply { listener = callback }

    fun submit() {
        val source = uri ?: return
        ThreadPools.io().executor.execute {
            val bitmap = try {
                context.contentResolver.openInputStream(source)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) {
                main.post { listener?.onBitmapLoaded(bitmap, false, this) }
            }
        }
    }

    fun release() {
        listener = null
    }

    /** Builds a request for a page: the kind of result, then the image. */
    class Builder(context: Context) {
        private val context = context.applicationContext ?: context
        private var uri: Uri? = null

        fun asBitmap(): Builder = this

        fun load(uri: Uri?): Builder = apply { this.uri = uri }

        fun build(): ImageRequest = ImageRequest(context, uri)
    }

    private companion object {
        val main = Handler(Looper.getMainLooper())
    }
}
