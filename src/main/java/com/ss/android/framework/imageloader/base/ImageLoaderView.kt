/*
 * An image view that gathers load settings in one ImageOption through chainable setters, then
 * hands them, together with a source (url, uri, file, resource id or ImageUrlList), to an
 * ImageLoader shared by all instances. Setters must run before a load call, because each load
 * reads _imageOption and _drawableCallback at the moment it is made. Errors thrown while building
 * a request are reported to ImageLoaderConfig's exception listener instead of propagating. Attach
 * and detach keep viewContext's resume time up to date, and detach can also hand the view to
 * ImageViewRecycler.
 */
package com.ss.android.framework.imageloader.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.ImageFormat
import com.ss.android.framework.imageloader.base.request.ImageOption
import com.ss.android.framework.imageloader.base.request.ImageRoundingBuilder
import com.ss.android.framework.imageloader.base.request.Priority
import com.ss.android.framework.imageloader.base.request.RequestExtensions
import java.io.File
import world.social.group.video.share.R

open class ImageLoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * The same instance is mutated by every setter and is never cleared, not even by reset(), so
     * settings carry over to every later load on this view.
     */
    var _imageOption = ImageOption()
        private set
    var startTime: Long = 0
    /**
     * resumeTime is set to the current millis when the view is attached and to 0 when it is
     * detached, so 0 means the view is not attached.
     */
    val viewContext= ViewContext()
    var _drawableCallback: DrawableCallback? = null
        private set

    companion object {
        /**
         * 为true时，View从窗口分离时调用ImageViewRecycler.release
         */
        var releaseOnDetach = false
        /**
         * Shared by all instances and filled on first use by getImageLoader().
         */
        private var imageLoader: ImageLoader? = null
    }

    init {
        if (attrs != null) {
            // Only one attribute is requested, so its value sits at index 0; it defaults to the
            // ordinal of Priority.NORMAL.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.z9), 0, 0)
            var priority = a.getInt(0, Priority.NORMAL.ordinal)
            // The stored int is used as an ordinal, so it must lie in 0 until
            // Priority.values().size.
            setPriority(Priority.values()[priority])
            a.recycle()
        }
    }

    /**
     * 是否使用动画效果
     */
    fun setAnimated(isAnimated: Boolean): ImageLoaderView {
        _imageOption.animated(isAnimated)
        return this
    }

    /**
     * 通过URL加载网络图片
     */
    fun loadUrl(url: String?) {
        // RequestExtensions.run puts that object's members in scope for the chain. with() is bound
        // to this view, load picks the source, and into() makes this view the target.
        try {
            RequestExtensions.run {
                getImageLoader().with(this@ImageLoaderView).load(url).options(_imageOption)
                    .callback(_drawableCallback).into(this@ImageLoaderView)
            }
        } catch (ex: Throwable) {
            // Any Throwable is caught. When no exception listener is set, it is dropped silently.
            ImageLoaderConfig.getExceptionListener()?.onException(ex)
        }
    }

    /**
     * 通过URI加载图片
     */
    fun loadUri(uri: Uri?) {
        // Same chain as loadUrl; only the overload of load differs, as it also does in loadFile,
        // loadResource and loadRequest.
        try {
            RequestExtensions.run {
                getImageLoader().with(this@ImageLoaderView).load(uri).options(_imageOption)
                    .callback(_drawableCallback).into(this@ImageLoaderView)
            }
        } catch (ex: Throwable) {
            ImageLoaderConfig.getExceptionListener()?.onException(ex)
        }
    }

    /**
     * 通过文件资源加载图片
     */
    fun loadFile(file: File?) {
        try {
            RequestExtensions.run {
                getImageLoader().with(this@ImageLoaderView).load(file).options(_imageOption)
                    .callback(_drawableCallback).into(this@ImageLoaderView)
            }
        } catch (ex: Throwable) {
            ImageLoaderConfig.getExceptionListener()?.onException(ex)
        }
    }

    /**
     * 通过Drawable资源加载图片
     */
    fun loadResource(@DrawableRes resId: Int) {
        try {
            RequestExtensions.run {
                getImageLoader().with(this@ImageLoaderView).load(resId).options(_imageOption)
                    .callback(_drawableCallback).into(this@ImageLoaderView)
            }
        } catch (ex: Throwable) {
            ImageLoaderConfig.getExceptionListener()?.onException(ex)
        }
    }

    /**
     * 清除已经加载的图片并停止图片加载
     */
    fun reset() {
        // The drawable is cleared first, so the view goes blank at once even before the request is
        // cancelled; load options are left as they were.
        this.setImageDrawable(null)
        cancelRequest()
    }

    private fun cancelRequest() {
        val imageLoader: ImageLoader = getImageLoader()
        // Cancelling is keyed by this view, so only the request targeting this view is affected.
        imageLoader.with(this).cancel(this)
    }

    /**
     * 启用动画
     */
    fun enableAnimation(): ImageLoaderView {
        _imageOption.playAnimation(true)
        return this
    }

    /**
     * 启用缓存
     */
    fun enableCache(): ImageLoaderView {
        _imageOption.useCache(true)
        return this
    }

    /**
     * 暂停图片加载
     */
    fun pauseRequest() {
        val imageLoader: ImageLoader = getImageLoader()
        // Pausing and resuming are keyed by this view, just as cancelling is.
        imageLoader.with(this).pause(this)
    }

    /**
     * 继续图片加载
     */
    fun resumeRequest() {
        val imageLoader: ImageLoader = getImageLoader()
        imageLoader.with(this).resume(this)
    }

    /**
     * 模糊图片
     */
    fun enableBlur(): ImageLoaderView {
        _imageOption.blur(true)
        return this
    }

    /**
     * 获取图片加载状态
     */
    fun isRunning(): Boolean {
        val imageLoader: ImageLoader = getImageLoader()
        return imageLoader.with(this).isRunning(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewContext.resumeTime = System.currentTimeMillis()
    }

    fun getImageLoader(): ImageLoader {
        // On the first call this fetches the default loader from ImageLoaderServiceManager and
        // keeps it in the companion field, so later calls from any instance reuse it.
        if (imageLoader == null) {
            synchronized(ImageLoaderView::javaClass) {
                if (imageLoader == null) {
                    imageLoader = ImageLoaderServiceManager.getDefaultLoader()
                }
            }
        }
        // Throws NullPointerException if the default loader came back null.
        return imageLoader!!
    }

    override fun onDetachedFromWindow() {
        try {
            // An exception from the superclass detach is reported rather than thrown, so
            // resumeTime is still reset and the release check still runs.
            super.onDetachedFromWindow()
        } catch (e: Exception) {
            ImageLoaderConfig.getExceptionListener()?.onException(e)
        }
        viewContext.resumeTime = 0
        // Checks the companion flag, so one setting applies to every instance.
        if (releaseOnDetach) {
            ImageViewRecycler.release(this)
        }
    }

    /**
     * 用于监听图片Drawable创建情况。
     */
    fun setDrawableCallback(drawableCallback: DrawableCallback?): ImageLoaderView {
        // Takes effect only on the next load call, because each load reads the field when it is
        // made.
        this._drawableCallback = drawableCallback
        return this
    }

    /**
     * 设置图片期望的宽高
     */
    fun setSize(width: Int, height: Int): ImageLoaderView {
        _imageOption.size(width, height)
        return this
    }

    /**
     * 设置图片加载过程中显示的Drawable
     */
    fun setPlaceholderDrawable(drawable: Drawable?): ImageLoaderView {
        _imageOption.placeholderDrawable(drawable)
        return this
    }

    /**
     * 设置图片加载过程中显示的资源
     */
    fun setPlaceholderRes(@DrawableRes res: Int?): ImageLoaderView {
        _imageOption.placeholderRes(res)
        return this
    }

    /**
     * 设置图片加载失败时显示的资源
     */
    fun setErrorRes(@DrawableRes res: Int?): ImageLoaderView {
        _imageOption.errorRes(res)
        return this
    }

    /**
     * 设置图片圆角半径
     */
    fun setCornerRadius(radius: Float): ImageLoaderView {
        _imageOption.cornerRadius(radius)
        return this
    }

    /**
     * This view, as the image loader that the chained setters above configure.
     */
    fun imageLoaderView(): ImageLoaderView = this

    /**
     * 设置创建Drawable后的渐变动画时长
     */
    fun setFadeDuration(duration: Long): ImageLoaderView {
        _imageOption.fadeDuration(duration)
        return this
    }

    /**
     * 为null或不为空时才写入加载参数
     */
    fun setProcessors(processors: ImageUrlList?): ImageLoaderView {
        // An ImageUrlList with an empty urls list is ignored, leaving whatever list was set
        // before; null is passed through.
        if (processors == null || processors.urls.isNotEmpty()) {
            _imageOption.imageUrlList(processors)
        }
        return this
    }

    /**
     * 通过ImageUrlList加载图片
     */
    fun loadRequest(request: ImageUrlList?) {
        try {
            RequestExtensions.run {
                getImageLoader().with(this@ImageLoaderView).load(request).options(_imageOption)
                    .callback(_drawableCallback).into(this@ImageLoaderView)
            }
        } catch (ex: Throwable) {
            ImageLoaderConfig.getExceptionListener()?.onException(ex)
        }
    }

    /**
     * 设置图片格式
     */
    fun setFormat(format: ImageFormat): ImageLoaderView {
        _imageOption.format(format)
        return this
    }

    /**
     * 设置图片加载的优先级
     */
    fun setPriority(priority: Priority): ImageLoaderView {
        _imageOption.priority(priority)
        return this
    }

    /**
     * 直接传递加载参数
     */
    fun setOption(option: ImageOption): ImageLoaderView {
        // The held ImageOption stays the same instance; the given option's values are applied to
        // it through update.
        _imageOption.update(option)
        return this
    }

    /**
     * 图片圆角设置
     * @see ImageRoundingBuilder
     */
    fun setRequestConfig(config: ImageRoundingBuilder?): ImageLoaderView {
        _imageOption.rounding(config)
        return this
    }

    /**
     * Holds the attach timestamp kept by onAttachedToWindow and onDetachedFromWindow.
     */
    data class ViewContext constructor(var resumeTime: Long = 0)
}
