package com.bytedance.i18n.sdk.fresco.prefetch

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.fresco.callback.ResultCallback
import com.bytedance.i18n.sdk.fresco.monitor.FrescoTrace
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.ss.android.buzz.UrlListItem
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.common.util.UriUtil
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Gets images through the image pipeline ahead of or apart from any view: into the disk cache,
 * or decoded as a bitmap or drawable. Each answer is null when the image can't be had.
 */
object ImagePrefetcher {

    /** Puts the image in the disk cache; the answer is its uri once it is there. */
    @JvmStatic
    @JvmOverloads
    fun prefetch(uri: Uri?, tag: String? = null): Deferred<Uri?> {
        val result = CompletableDeferred<Uri?>()
        if (uri == null) return result.apply { complete(null) }
        try {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(uri).build(), tag)
                .subscribe(object : BaseDataSubscriber<Void>() {
                    override fun onNewResultImpl(dataSource: DataSource<Void>) {
                        if (dataSource.isFinished) result.complete(uri)
                    }

                    override fun onFailureImpl(dataSource: DataSource<Void>) {
                        result.complete(null)
                    }
                }, CallerThreadExecutor.getInstance())
        } catch (e: RuntimeException) {
            // The pipeline is not set up.
            result.complete(null)
        }
        return result
    }

    @JvmStatic
    @JvmOverloads
    fun prefetch(url: String?, tag: String? = null) = prefetch(FrescoUriHelper.parseUri(url), tag)

    /**
     * Puts the image in the disk cache under the tag, which ImagePrefetchCanceller can cancel it
     * by; onResult hears whether it got there. The trace's params go with the request.
     */
    @JvmStatic
    fun prefetch(uri: Uri, tag: String, trace: FrescoTrace?, onResult: (Boolean) -> Unit) {
        try {
            val dataSource = Fresco.getImagePipeline().prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(uri).build(), trace?.buildParams() ?: tag)
            ImagePrefetchCanceller.register(tag, dataSource)
            dataSource.subscribe(object : BaseDataSubscriber<Void>() {
                override fun onNewResultImpl(dataSource: DataSource<Void>) {
                    if (dataSource.isFinished) {
                        ImagePrefetchCanceller.unregister(tag, dataSource)
                        onResult(true)
                    }
                }

                override fun onFailureImpl(dataSource: DataSource<Void>) {
                    ImagePrefetchCanceller.unregister(tag, dataSource)
                    onResult(false)
                }
            }, CallerThreadExecutor.getInstance())
        } catch (e: RuntimeException) {
            // The pipeline is not set up.
            onResult(false)
        }
    }

    /** The decode options images are fetched with when a caller sets none. */
    @JvmStatic
    fun defaultOptions(): ImageDecodeOptions = ImageDecodeOptions.defaults()

    /** Decodes the image; modifier adjusts the request (size, postprocessor, decode options). */
    @JvmStatic
    @JvmOverloads
    fun loadBitmapAsync(uri: Uri?, modifier: (ImageRequestBuilder.() -> Unit)? = null): Deferred<Bitmap?> {
        val result = CompletableDeferred<Bitmap?>()
        decode(uri, modifier) { result.complete(it) }
        return result
    }

    /** loadBitmapAsync with the trace's params going with the request. */
    @JvmStatic
    fun fetchBitmapAsync(uri: Uri?, modifier: (ImageRequestBuilder.() -> Unit)?, trace: FrescoTrace?): Deferred<Bitmap?> {
        val result = CompletableDeferred<Bitmap?>()
        decode(uri, modifier, trace?.buildParams()) { result.complete(it) }
        return result
    }

    @JvmStatic
    @JvmOverloads
    fun fetchDrawableAsync(uri: Uri?, modifier: (ImageRequestBuilder.() -> Unit)? = null): Deferred<Drawable?> {
        val result = CompletableDeferred<Drawable?>()
        decode(uri, modifier) { bitmap ->
            result.complete(bitmap?.let { BitmapDrawable(AppContextHolder.getInstance().getApplication().resources, it) })
        }
        return result
    }

    private fun decode(uri: Uri?, modifier: (ImageRequestBuilder.() -> Unit)?, callerContext: Any? = null, onResult: (Bitmap?) -> Unit) {
        if (uri == null) return onResult(null)
        try {
            val request = ImageRequestBuilder.newBuilderWithSource(uri).apply { modifier?.invoke(this) }.build()
            Fresco.getImagePipeline().fetchDecodedImage(request, callerContext).subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // The pipeline frees its bitmap once this returns, so the answer is a copy.
                    onResult(bitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) })
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    onResult(null)
                }
            }, CallerThreadExecutor.getInstance())
        } catch (e: RuntimeException) {
            // The pipeline is not set up.
            onResult(null)
        }
    }

    /** Decodes the drawable resource resId as a bitmap; the callback hears the outcome. */
    @JvmStatic
    fun fetchBitmap(context: Context?, resId: Int, trace: FrescoTrace?, callback: ResultCallback<Bitmap>) =
        fetchBitmap(UriUtil.getUriForResourceId(resId), callback)

    @JvmStatic
    fun fetchBitmapFromUrl(context: Context?, url: String, trace: FrescoTrace?, callback: ResultCallback<Bitmap>) =
        fetchBitmap(FrescoUriHelper.parseUri(url), callback)

    /** The same, under the name the topic title bar uses. */
    @JvmStatic
    fun loadBitmap(context: Context?, url: String, trace: FrescoTrace?, callback: ResultCallback<Bitmap>) =
        fetchBitmapFromUrl(context, url, trace, callback)

    private fun fetchBitmap(uri: Uri?, callback: ResultCallback<Bitmap>) {
        val request = ImageRequest.fromUri(uri) ?: return
        decode(uri, null) { bitmap ->
            if (bitmap != null) {
                callback.onSuccess(request, bitmap)
            } else {
                callback.onFailure(request, IllegalStateException("no bitmap for $uri"))
            }
        }
    }

    @JvmStatic
    fun loadDrawableAsync(uri: Uri?) = fetchDrawableAsync(uri)

    /**
     * Decodes the first of the urls that the pipeline can get. The height-over-width ratio gives
     * the size the image is decoded at: the screen's width, and that width times the ratio.
     */
    @JvmStatic
    fun loadDrawableAsync(urlList: List<UrlListItem>?, ratio: Float): Deferred<Drawable?> {
        val result = CompletableDeferred<Drawable?>()
        val uris = urlList.orEmpty().mapNotNull { FrescoUriHelper.parseUri(it.url) }
        val width = Resources.getSystem().displayMetrics.widthPixels.coerceAtLeast(1)
        val height = (width * ratio).toInt().coerceAtLeast(1)
        fun next(index: Int) {
            if (index >= uris.size) {
                result.complete(null)
                return
            }
            decode(uris[index], { setResizeOptions(ResizeOptions(width, height)) }) { bitmap ->
                if (bitmap == null) return@decode next(index + 1)
                result.complete(BitmapDrawable(AppContextHolder.getInstance().getApplication().resources, bitmap))
            }
        }
        next(0)
        return result
    }

    /** Decodes the image and waits for it; modifier adjusts the request. */
    suspend fun loadDrawable(uri: Uri?, modifier: (ImageRequestBuilder.() -> Unit)? = null): Drawable? =
        fetchDrawableAsync(uri, modifier).await()

    @JvmStatic
    fun fetchDrawable(uri: Uri?) = fetchDrawableAsync(uri)
}
