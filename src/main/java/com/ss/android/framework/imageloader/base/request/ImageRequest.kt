package com.ss.android.framework.imageloader.base.request

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.android.ss.fresco.FrescoImageLoader
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.callback.ImageDownloadCallback
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.callback.FileLoadCallback
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import java.io.File
import org.json.JSONObject

/**
 * One request for the bitmap of an image (a content or file uri): submit decodes it off the main
 * thread and gives it to the listener on the main thread. A released request tells nobody.
 */
class ImageRequest private constructor(private val context: Context, private val uri: Uri?) {
    @Volatile
    private var listener: BitmapLoadCallback? = null

    @Volatile
    private var released = false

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
        released = true
        listener = null
    }

    /** Builds a request for a page: the kind of result, then the image. */
    class Builder(context: Context) {
        private val context = context.applicationContext ?: context
        private var uri: Uri? = null

        fun asBitmap(): Builder = this

        fun load(uri: Uri?): Builder = apply { this.uri = uri }

        fun build(): ImageRequest = ImageRequest(context, uri)

        private var urls: List<String> = emptyList()
        private var fileListener: FileLoadCallback? = null

        fun asFile(): Builder = this

        fun load(url: String): Builder = apply { urls = listOf(url) }

        fun loadUrls(list: ImageUrlList): Builder = apply { urls = list.urls }

        /** The extra only labels the request for the app log, which keeps nothing of it here. */
        fun setExtra(extra: JSONObject?): Builder = this

        fun listener(callback: FileLoadCallback): Builder = apply { fileListener = callback }

        /** Downloads the image's file from the first of its addresses that answers, into the image cache. */
        fun submit(): ImageRequest = build().also { download(it, 0) }

        private fun download(request: ImageRequest, index: Int) {
            if (index >= urls.size) {
                main.post { if (!request.released) fileListener?.onLoadFailed(false, request) }
                return
            }
            FrescoImageLoader.download(null, urls[index], null, object : ImageDownloadCallback {
                override fun onSuccess(file: File) {
                    if (!request.released) fileListener?.onLoadSuccess(file, false, request)
                }

                override fun onFailure(message: String?, t: Throwable?) = download(request, index + 1)
            })
        }
    }

    private companion object {
        val main = Handler(Looper.getMainLooper())
    }
}
