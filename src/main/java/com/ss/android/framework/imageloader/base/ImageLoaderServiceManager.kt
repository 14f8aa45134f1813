/*
 * Supplies the shared image loader and runs it on Fresco. submit cancels the view's old work,
 * shows the placeholder and calls fetch for the first uri. fetch builds a pipeline request from
 * the options, subscribes to it, and either draws the result or calls itself for the next uri.
 * Three weak maps keyed by view hold the state: the running data source, the submitted request,
 * and any request set aside by pause. cancel clears all three.
 */
package com.ss.android.framework.imageloader.base

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.RoundedBitmapDrawable
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.ss.android.framework.imageloader.base.request.LoadRequest
import com.ss.android.framework.imageloader.base.request.Priority
import java.util.WeakHashMap

/**
 * Hands out the loader that image views use: one that runs on the Fresco image pipeline.
 */
object ImageLoaderServiceManager {
    /**
     * Created on the first getDefaultLoader call, so every caller shares this one instance and its
     * maps.
     */
    private val loader: ImageLoader by lazy { PipelineImageLoader() }

    @JvmStatic
    fun getDefaultLoader(): ImageLoader = loader
}

/**
 * Passed to the box blur post-processor when the options ask for blur.
 */
private const val BLUR_RADIUS = 25

/**
 * Loads through Fresco's pipeline; with several addresses, each failure moves on to the next.
 * Must be used on the main thread, where its results are delivered too.
 */
private class PipelineImageLoader : ImageLoader() {
    /**
     * Weak keys let a view that is no longer referenced drop out of these maps without a cancel
     * call.
     */
    private val running = WeakHashMap<View, DataSource<*>>()
    private val requests = WeakHashMap<View, LoadRequest>()
    private val paused = WeakHashMap<View, LoadRequest>()

    override fun submit(request: LoadRequest, view: ImageView) {
        // Cancelling first closes any earlier data source. Its late result then fails the identity
        // check in the subscriber and can't overwrite this request's image.
        cancel(view)
        requests[view] = request
        val option = request.option
        val placeholder = option.placeholderDrawable
        val placeholderRes = option.placeholderRes
        if (placeholder != null) {
            view.setImageDrawable(placeholder)
        } else if (placeholderRes != null) {
            view.setImageResource(placeholderRes)
        }
        fetch(request, view, 0, null)
    }

    private fun fetch(request: LoadRequest, view: ImageView, index: Int, lastError: Throwable?) {
        val option = request.option
        // Past the last uri the error image and onFailed follow. An empty uri list lands here at
        // once with a null error; otherwise lastError carries the most recent failure cause passed
        // along.
        if (index >= request.uris.size) {
            option.errorRes?.let { view.setImageResource(it) }
            request.callback?.onFailed(lastError)
            return
        }
        val builder = ImageRequestBuilder.newBuilderWithSource(request.uris[index])
            .setRequestPriority(
                when (option.priority) {
                    Priority.LOW -> com.facebook.imagepipeline.common.Priority.LOW
                    // The library's NORMAL maps to the pipeline's MEDIUM; LOW and HIGH map by
                    // name.
                    Priority.NORMAL -> com.facebook.imagepipeline.common.Priority.MEDIUM
                    Priority.HIGH -> com.facebook.imagepipeline.common.Priority.HIGH
                }
            )
        // Resizing needs both sides, so size(200, 0) decodes the image at full size.
        if (option.width > 0 && option.height > 0) {
            builder.resizeOptions = ResizeOptions(option.width, option.height)
        }
        if (!option.useCache) {
            builder.disableDiskCache()
        }
        if (option.blur) {
            builder.postprocessor = IterativeBoxBlurPostProcessor(BLUR_RADIUS)
        }
        option.format?.let { builder.imageDecodeOptions = ImageDecodeOptions.newBuilder().setBitmapConfig(it.config).build() }
        val dataSource = Fresco.getImagePipeline().fetchDecodedImage(builder.build(), view)
        running[view] = dataSource
        dataSource.subscribe(object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // A data source that was cancelled, paused or replaced no longer maps to this
                // view, so its result is ignored.
                if (running[view] !== dataSource) return
                running.remove(view)
                if (bitmap == null) {
                    // A null bitmap counts as a failure of this uri but keeps the earlier error,
                    // since there is no new cause.
                    fetch(request, view, index + 1, lastError)
                    return
                }
                // The pipeline frees its bitmap once this call returns, so the view keeps a copy.
                val drawable = RoundedBitmapDrawable(view.resources, bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false))
                val radii = option.rounding?.cornerRadii
                // A circle wins over per-corner radii, and radii win over the single cornerRadius;
                // with the default 0f the corners stay square.
                if (option.rounding?.circle == true) drawable.setCircle(true)
                else if (radii != null) drawable.setRadii(radii) else drawable.setRadius(option.cornerRadius)
                view.setImageDrawable(drawable)
                if (option.fadeDuration > 0) {
                    view.alpha = 0f
                    view.animate().alpha(1f).setDuration(option.fadeDuration).start()
                }
                request.callback?.onDrawableLoaded(drawable)
            }

            override fun onFailureImpl(source: DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>) {
                if (running[view] !== dataSource) return
                running.remove(view)
                // The cause is passed along, so the final onFailed reports the error of the last
                // uri that failed.
                fetch(request, view, index + 1, source.failureCause)
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    override fun cancel(view: View) {
        paused.remove(view)
        requests.remove(view)
        running.remove(view)?.close()
    }

    // The pipeline can't hold a single request, so a paused one is dropped and started again on resume.
    override fun pause(view: View) {
        val dataSource = running[view] ?: return
        // A finished load has nothing to pause, and a view with no running source is left as it
        // is.
        if (dataSource.isFinished) return
        val request = requests[view] ?: return
        // cancel also clears paused, so the request is stored again after it.
        cancel(view)
        paused[view] = request
    }

    override fun resume(view: View) {
        val request = paused.remove(view) ?: return
        // Resubmitting shows the placeholder again and restarts from the first uri, not from the
        // one that was paused.
        if (view is ImageView) submit(request, view)
    }

    /**
     * A view with no running entry gives null here, so it reads as false.
     */
    override fun isRunning(view: View) = running[view]?.isFinished == false

    override fun runningViews(): List<View> = running.filterValues { !it.isFinished }.keys.toList()

    override fun pausedViews(): List<View> = paused.keys.toList()
}
