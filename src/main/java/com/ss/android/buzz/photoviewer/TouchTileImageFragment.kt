/*
 * Shows one image of an item full-screen in a photo viewer, first with a quickly loaded
 * placeholder and then with the full image, and animates its entry from, and exit back to, a
 * thumbnail on the previous screen. Loading runs as a chain: onActivityCreated calls loadImage,
 * whose placeholder request ends by sending message 1. handleMsg then runs the enter animation
 * and, when it ends, loads the full image, whose result sends message 2 to grow or reveal the
 * view. GIF and awebp sources skip the placeholder and are decoded through Fresco in loadUrl. The
 * static cropProvider supplies thumbnail rectangles to all instances, and the hosting activity
 * gets drag progress and exits through BackgroundAlphaListener and onExit.
 */
package com.ss.android.buzz.photoviewer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.bytedance.i18n.service.ServiceLocator
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.alvabex.touchtileimageview.PullDownToDismissStyle
import com.alvabex.touchtileimageview.ThumbnailRectProvider
import com.alvabex.touchtileimageview.ThumbnailRelativePositionType
import com.alvabex.touchtileimageview.TouchImageViewCallback
import com.alvabex.touchtileimageview.config.LongImageConfiguration
import com.alvabex.touchtileimageview.config.NormalImageConfiguration
import com.alvabex.touchtileimageview.scaletype.AiCropListItemScaleType
import com.alvabex.touchtileimageview.scaletype.CropCenterListItemScaleType
import com.alvabex.touchtileimageview.scaletype.FitTopListItemScaleType
import com.alvabex.touchtileimageview.scaletype.ListItemScaleType
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.util.animation.AnimationEventCallback
import com.ss.android.framework.handler.MessageHandler
import com.ss.android.framework.imageloader.base.ImageLoader2
import com.ss.android.framework.imageloader.base.db.AiCropInfo
import com.ss.android.framework.imageloader.base.listener.ImageLoadListener
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.ImageDecodeFormat
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.framework.imageloader.base.ImageRequestController
import com.ss.android.framework.imageloader.base.request.ImageRequestOptions
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.lazyinit.LazyInitService
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.page.VisibilityListener as PageVisibilityListener
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Acts as its own image view callback for drag and dismiss events, and as the listener of
 * mHandler, which turns load results into animation steps by message number.
 */
class TouchTileImageFragment : BuzzAbsFragment(), TouchImageViewCallback,
        MessageHandler.MessageListener {

    companion object Factory {

        /**
         * Held in the companion, so one provider is shared by every fragment of this class; it
         * must be set before a fragment loads for the enter, resize and exit animations to find
         * thumbnail rectangles.
         */
        private var cropProvider: ThumbnailRectProvider? = null

        fun setCropProvider(provider: ThumbnailRectProvider?) {
            cropProvider = provider
        }

        /**
         * Configuration is written straight into fields rather than into fragment arguments, so
         * callers must use this factory (or the setters) before the fragment is attached.
         */
        fun newInstance(imageIndex: Int, isEnterAnim: Boolean, isFromThumbnail: Boolean, articleModel: BuzzItem, isPreview: Boolean, isNoTransition: Boolean): TouchTileImageFragment {
            val fragment = TouchTileImageFragment()
            fragment.setImageIndex(imageIndex)
            fragment.setArticleModel(articleModel)
            fragment.setPendingEnterAnim(isEnterAnim)
            fragment.isFromThumbnail = isFromThumbnail
            fragment.isPreview = isPreview
            fragment.isNoTransition = isNoTransition
            return fragment
        }
    }

    /**
     * Holds the 150 ms size animation from playResizeAnim; while it runs, further resize requests
     * are ignored.
     */
    private var enterAnimator: AnimatorSet? = null
    /**
     * Set in loadImage when the full image's cache file exists; it makes applyEnterAnim skip
     * straight to the full load and moves the enter animation into playResizeAnim.
     */
    private var isImageCached = false
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    /**
     * viewWidth and viewHeight hold the placeholder's intrinsic size, while imageWidth and
     * imageHeight hold the full image's; onExit needs all four to be positive before it builds the
     * crop-aware scale type.
     */
    private var viewHeight: Int = 0
    private var viewWidth: Int = 0

    /**
     * Filled from a background coroutine in getAiCropInfo; if it is still null when onExit runs,
     * the exit falls back to a centre-crop or fit-top scale type.
     */
    private var thumbnailRect: AiCropInfo? = null
    private var dismissListener: ((Boolean) -> Unit)? = null
    private lateinit var mHandler: MessageHandler

    private var articleModel: BuzzItem? = null
    private var imageIndex: Int = 0
    private var isFromThumbnail: Boolean = false
    private var hasAnimatedDrawable: Boolean = false
    private var isPreview: Boolean = false
    private var isNoTransition: Boolean = false
    /**
     * Consumed once: applyEnterAnim or playResizeAnim clears it the first time it is read, so the
     * enter animation plays at most once per fragment.
     */
    private var pendingEnterAnim: Boolean = false

    private var imageRef: CloseableReference<CloseableImage>? = null
    /**
     * True only while a thumbnail enter animation plays; onDragProgress ignores drags during that
     * time so the background alpha is not changed mid-animation.
     */
    private var isClosing: Boolean = false

    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Despite being removed by hideProgress, this runnable makes the progress view visible;
     * loadImage posts it with a 300 ms delay, so the spinner appears only if no image has arrived
     * by then.
     */
    private val hideRunnable = Runnable {
        view?.findViewById<CircularProgressView>(R.id.progress)?.visibility = View.VISIBLE
    }

    private var placeholderDrawable: Drawable? = null
    private var animatedDrawable: Drawable? = null
    private var drawableHelper: AnimationEventCallback? = null
    /**
     * Set once the page has become visible with an animatable drawable present; after that,
     * showAnimatedDrawable no longer starts new drawables itself.
     */
    private var isDrawableReady: Boolean = false

    /**
     * Starts the animated drawable when the page becomes visible and stops it when the page is
     * hidden, so GIF playback follows page visibility.
     */
    private val pageListener: PageVisibilityListener = object : PageVisibilityListener() {
        override fun onVisibilityChanged(isShow: Boolean) {
            if (isShow) {
                val drawableCallback = animatedDrawable as? Animatable
                if (drawableCallback != null) {
                    isDrawableReady = true
                    drawableHelper?.a(animatedDrawable)
                    drawableCallback.start()
                }
            } else {
                val drawableCallback = animatedDrawable as? Animatable
                if (drawableCallback != null) {
                    drawableCallback.stop()
                }

                drawableHelper?.b(animatedDrawable)

            }
        }
    }

    fun setArticleModel(articleModel: BuzzItem) {
        this.articleModel = articleModel
    }

    fun setDismissListener(listener: ((Boolean) -> Unit)?) {
        this.dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.i2, container, false)
    }

    /**
     * Runs after the placeholder is ready and always calls onAnimEndAction exactly once on every
     * path, immediately or when an animation ends, because that action starts the full-image load.
     */
    private fun applyEnterAnim(onAnimEndAction: (() -> Unit)) {
        val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view) ?: return
        if (isFromThumbnail) {
            hideProgress()
        }

        // A cached full image loads quickly, so the placeholder and its zoom are skipped here;
        // playResizeAnim plays the enter animation on the full image instead.
        if (isImageCached) {
            // 无需设置图片放大动画
            onAnimEndAction.invoke()
            return
        }

        // 先置为中心裁剪
        imageView.setImage(placeholderDrawable, ThumbnailRelativePositionType.CENTER)

        // Three cases follow: a zoom from the thumbnail's clipped rectangle when the image came
        // from a thumbnail, a slide from the thumbnail's position otherwise, or no animation
        // without a provider or pending flag.
        if (pendingEnterAnim) {
            pendingEnterAnim = false

            // 是图片放大动画
            val provider = cropProvider
            if (provider != null) {

                if (isFromThumbnail) {
                    // Blocks drag handling until doOnEnterAnimEnd clears it, since the view is
                    // moving under the animation.
                    isClosing = true
                    imageView.animateEnter(provider.getThumbnailRect(imageIndex),
                            provider.getThumbnailClipRect(imageIndex), false, CropCenterListItemScaleType.INSTANCE)
                    imageView.visibility = View.VISIBLE
                    imageView.doOnEnterAnimEnd(Runnable {
                        isClosing = false
                        onAnimEndAction.invoke()
                    })
                } else {
                    val rect = provider.getThumbnailRect(imageIndex)
                    val rectOnEnd = getViewRectOnScreen(imageView)
                    // The slide starts at the offset between the thumbnail and the view's final
                    // spot; for example, a thumbnail at (40, 300) and a view at (0, 0) make the
                    // view start at translation (40, 300) and move to zero.
                    if (rect != null && rectOnEnd != null) {
                        playEnterTranslation(imageView, (rect.left - rectOnEnd.left).toFloat(), (rect.top - rectOnEnd.top).toFloat(), onAnimEndAction)
                    } else {
                        onAnimEndAction.invoke()
                    }
                }
            } else {
                // 不需要图片放大动画
                imageView.visibility = View.VISIBLE
                onAnimEndAction.invoke()
            }
        } else {
            // 不需要动画
            imageView.visibility = View.VISIBLE
            onAnimEndAction.invoke()
        }
    }

    /**
     * Forwards pull-down progress to the activity as background alpha and toggles its decorations;
     * nothing happens while finishing, closing or when the activity does not implement
     * BackgroundAlphaListener or has locked the background.
     */
    override fun onDragProgress(progress: Float) {
        if (activity?.isFinishing == true || !bb() || isClosing) {
            return
        }
        val callback = activity as? BackgroundAlphaListener ?: return
        if (callback.isBackgroundLocked()) {
            return
        }
        // Progress maps linearly to alpha; for example, 0.5 gives 127 and 1.0 gives 255.
        callback.setBackgroundAlpha((255 * progress).toInt())
        // Decorations come back only when the drag is almost undone; for example, 0.99 shows them
        // and 0.9 hides them.
        if (progress > 0.98) {
            callback.showDecorations()
        } else {
            callback.hideDecorations()
        }
    }

    override fun onDismiss() {
        onExit()
    }

    /*
     * MessageHandler.MessageListener
     */

    override fun handleMsg(msg: Message) {
        // Message 1 is sent when the placeholder is ready and message 2 when the full image is
        // shown, so the enter animation always comes before the resize step.
        when (msg.what) {
            1 -> applyEnterAnim(onAnimEndAction = {
                // 图片放大动画结束后拉取原图
                loadImageFromModel()
            })
            2 -> playResizeAnim()
        }
    }

    override fun addEventParams(helper: EventParamHelper) {
    }

    override fun refreshEventParams() {
    }

    override fun onBackPressed(): Boolean {
        return onExit()
    }

    fun hasAnimatedDrawable(): Boolean {
        return hasAnimatedDrawable
    }

    /**
     * Removing the pending runnable as well as hiding the view stops a spinner from appearing
     * later once an image is already shown.
     */
    private fun hideProgress() {
        view?.findViewById<CircularProgressView>(R.id.progress)?.apply {
            removeCallbacks(hideRunnable)
            visibility = View.GONE
        }
    }

    /**
     * Must run before any drawable reaches isTallerThanScreen, which divides by screenWidth;
     * onActivityCreated calls it before loadImage.
     */
    private fun initScreenSize() {
        val wm = activity!!.windowManager
        val display = wm.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stops animation, drops the drawable and listener, and closes the Fresco image reference held
     * from loadUrl.
     */
    override fun onDestroy() {
        super.onDestroy()
        (animatedDrawable as? Animatable)?.stop()
        animatedDrawable = null
        dismissListener = null
        CloseableReference.closeSafely(imageRef)
    }

    /**
     * Registers this fragment as the image view's callback, checks the full image's disk cache,
     * sizes the view to the thumbnail when it will be resized later, and then starts the
     * placeholder load.
     */
    private fun loadImage() {
        view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)!!.setCallback(this)

        // The cache lookup uses the media list entry at imageIndex; when no file object comes
        // back, isImageCached stays false.
        val file = ImageLoader2.Companion.get().getCacheFile(articleModel?.mediaList?.get(imageIndex)?.image?.urlImageUrlList)
        if (file != null) {
            isImageCached = file.exists()
        }

        // The view starts at the thumbnail's size so playResizeAnim can later grow it to the root
        // view's size.
        if (!isFromThumbnail && !isImageCached) {
            view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)!!.apply {
                cropProvider?.getThumbnailRect(imageIndex)?.let {
                    layoutParams.width = it.width()
                    layoutParams.height = it.height()
                    requestLayout()
                }
            }
        }

        // 如果300ms内图片能拉取到(本地缓存情况)，就不显示loading
        view?.findViewById<CircularProgressView>(R.id.progress)!!.postDelayed(hideRunnable, 300)

        // Requires that the view already exists, which holds because this runs from
        // onActivityCreated.
        loadImageFromBzImage()
    }

    /**
     * Loads the placeholder image for imageIndex and, on success, sends message 1 to start the
     * enter animation; on failure it goes straight to the full load with no enter animation.
     */
    private fun loadImageFromBzImage() {
        val ctx = activity ?: return

        val image = articleModel?.imageList?.get(imageIndex) ?: return

        val displayUri = image.displayUri

        // These formats are decoded by loadUrl through Fresco, so the view is shown at once and
        // the placeholder step is skipped.
        if (image.isGifMimeType || displayUri?.contains("awebp") == true) {
            // gif and awebp are loaded from model directly
            view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)!!.visibility = View.VISIBLE
            loadImageFromModel()
            return
        }

        // Runs in the background alongside the placeholder request; its result is only read later,
        // in onExit.
        getAiCropInfo(image)

        // With a secret key the local URI is loaded with that key, and an empty string is passed
        // when there is no local URI.
        val requestBuilder: ImageRequestBuilder<Drawable> = if (!image.secretKey.isNullOrEmpty()) {
            ImageLoader2.Companion.get().from(ctx)
                    .load(ImageUrlList(arrayListOf(image.localUri
                            ?: ""), null, image.secretKey))
        } else {
            ImageLoaderHelper.load(ImageLoader2.Companion.get()
                    .from(ctx), image, false)
        }

        requestBuilder.options(ImageRequestOptions().apply {
            // Preview images bypass both memory and disk caches.
            if (isPreview) {
                skipMemoryCache(isPreview)
                skipDiskCache(isPreview)
            }
            decodeFormat(ImageDecodeFormat.PREFER_ARGB_8888)
        })
        requestBuilder.listener(object : ImageLoadListener {
            override fun onLoadCleared(loadingDrawable: Drawable?) {
                super.onLoadCleared(loadingDrawable)
            }

            override fun onLoadFailed(isRequestStarted: Boolean, controller: ImageRequestController?) {
                super.onLoadFailed(isRequestStarted, controller)
                // Falls back to the full image so the page is not left blank, though no enter
                // animation runs on this path.
                loadImageFromModel()
            }

            override fun onResourceReady(resource: Drawable, isImmediate: Boolean, controller: ImageRequestController?) {
                placeholderDrawable = resource
                // Recorded for onExit's crop-aware exit scaling, together with imageWidth and
                // imageHeight from the full image.
                viewWidth = resource.intrinsicWidth
                viewHeight = resource.intrinsicHeight
                configureImageView(resource)

                val imageLocalUri = image.localUri
                if (imageLocalUri != null && imageLocalUri.isNotEmpty()) {
                    // 缓存图片加载完成时需要隐藏progress
                    hideProgress()
                }
                showAnimatedDrawable(resource)
                // Posting through mHandler defers applyEnterAnim to handleMsg instead of running
                // it inside this listener callback.
                mHandler.sendEmptyMessage(1)
            }
        }).submit()
    }

    /**
     * Loads the full image for imageIndex from the media list, replaces the placeholder with it
     * and sends message 2 for the resize step; GIF and awebp sources are handed to loadUrl
     * instead.
     */
    private fun loadImageFromModel() {
        val ctx = activity ?: return
        val image = articleModel?.mediaList?.get(imageIndex)?.image ?: return

        if (image.isGifMimeType) {
            loadUrl(image.displayUri)
            return
        }

        val url = image.displayUri
        if (url?.contains("awebp") == true) {
            loadUrl(image.displayUri)
            return
        }

        val requestBuilder: ImageRequestBuilder<Drawable> = if (!image.secretKey.isNullOrEmpty()) {
            ImageLoader2.Companion.get().from(ctx)
                    .load(ImageUrlList(arrayListOf(image.localUri
                            ?: ""), null, image.secretKey))
        } else {
            ImageLoaderHelper.load(ImageLoader2.Companion.get()
                    .from(ctx), image, false).apply {
                // Only requests without a secret key are switched to GIF decoding by MIME type.
                if (image.mimeType == "image/gif") {
                    asGif()
                }
            }
        }

        requestBuilder.options(ImageRequestOptions().apply {
            decodeFormat(ImageDecodeFormat.PREFER_ARGB_8888)
        })
        requestBuilder.listener(object : ImageLoadListener {
                    // When the loader clears the resource, the view and every reference to the old
                    // drawables are dropped so none of them is drawn again.
                    override fun onLoadCleared(drawable: Drawable?) {
                        val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
                        imageView?.clearImage()
                        animatedDrawable = null
                        placeholderDrawable = null
                        drawableHelper = null
                    }

                    override fun onLoadFailed(isImmediate: Boolean, controller: ImageRequestController?) {
                        hideProgress()
                    }

                    override fun onResourceReady(resource: Drawable, isImmediate: Boolean, controller: ImageRequestController?) {
                        // In thumbnail mode, a result delivered immediately while a placeholder is
                        // on screen is ignored, so the placeholder stays in place.
                        if (isFromThumbnail && isImmediate && placeholderDrawable != null) {
                            return
                        }
                        hideProgress()

                        imageWidth = resource.intrinsicWidth
                        imageHeight = resource.intrinsicHeight
                        configureImageView(resource)

                        val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
                        imageView?.apply {
                            setImage(resource, ThumbnailRelativePositionType.CENTER)
                            releaseDrawable(placeholderDrawable)
                            placeholderDrawable = null
                            showAnimatedDrawable(resource)
                        }
                        // Sent after the full image is set, so playResizeAnim measures the view
                        // with its final content.
                        mHandler.sendEmptyMessage(2)
                    }
                }).submit()
    }

    /**
     * Reveals or grows the view once the full image is shown; for a cached image it also plays the
     * enter animation that applyEnterAnim skipped.
     */
    private fun playResizeAnim() {
        if (enterAnimator?.isRunning == true) {
            return
        }
        val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view) ?: return
        // Mirrors applyEnterAnim's animation choice, but nothing waits for the end, since the full
        // image is already loaded.
        if (isImageCached) {
            if (pendingEnterAnim) {
                pendingEnterAnim = false
                // 是图片放大动画
                val provider = cropProvider
                if (provider != null) {
                    isClosing = true
                    imageView.animateEnter(provider.getThumbnailRect(imageIndex),
                            provider.getThumbnailClipRect(imageIndex), false, CropCenterListItemScaleType.INSTANCE)
                    imageView.visibility = View.VISIBLE
                    imageView.doOnEnterAnimEnd(Runnable {
                        isClosing = false
                    })
                } else {
                    // 不需要图片放大动画
                    imageView.visibility = View.VISIBLE
                }
            } else {
                // 不需要动画
                imageView.visibility = View.VISIBLE
            }
        } else {
            // Images from a thumbnail were not shrunk in loadImage, so only the others grow from
            // the thumbnail size to the root view's size.
            if (!isFromThumbnail) {
                val widthAnim = ValueAnimator.ofInt(imageView.width, view?.findViewById<FrameLayout>(R.id.root_view)!!.width)
                val heightAnim = ValueAnimator.ofInt(imageView.height, view?.findViewById<FrameLayout>(R.id.root_view)!!.height)
                val lp = imageView.layoutParams as FrameLayout.LayoutParams
                widthAnim.addUpdateListener { valueAnimator ->
                    lp.width = valueAnimator.animatedValue as Int

                }
                // Both animators belong to one set and update on the same frames, so the layout
                // request issued here also applies the width just set by the other listener.
                heightAnim.addUpdateListener { valueAnimator ->
                    lp.height = valueAnimator.animatedValue as Int
                    imageView.requestLayout()
                }
                enterAnimator = AnimatorSet().apply {
                    duration = 150
                    interpolator = LinearInterpolator()
                    playTogether(widthAnim, heightAnim)
                    start()
                }
            }
        }
    }

    /**
     * Picks how the image should fit the thumbnail, animates back to it when a provider exists,
     * finishes the activity and always returns true so the back press counts as handled.
     */
    override fun onExit(): Boolean {
        // 处理图片原比例
        var preImageMatrixType: ListItemScaleType = CropCenterListItemScaleType.INSTANCE
        if (view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)?.configuration is LongImageConfiguration) {
            preImageMatrixType = FitTopListItemScaleType.INSTANCE
        }
        // The crop-aware type is used only when the crop info and all four sizes are known; if
        // building it throws, the type chosen above is kept.
        thumbnailRect?.let { thumbnailRect ->
            if (imageWidth > 0 && imageHeight > 0 && viewWidth > 0 && viewHeight > 0) {
                try {
                    val thumbnailRectCopy = Rect(thumbnailRect.left, thumbnailRect.top, thumbnailRect.right, thumbnailRect.bottom)
                    preImageMatrixType = AiCropListItemScaleType(
                            imageWidth, imageHeight, viewWidth, viewHeight, thumbnailRectCopy)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // With a provider, the activity finishes only when the exit animation ends; without one it
        // finishes at once.
        cropProvider?.let { provider ->
            view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)?.animateExit(provider.getThumbnailRect(imageIndex),
                    provider.getThumbnailClipRect(imageIndex), false, preImageMatrixType, Runnable {
                activity?.finish()
                activity?.overridePendingTransition(0, 0)
            })
        } ?: run {
            activity?.finish()
            if (!isNoTransition) {
                activity?.overridePendingTransition(0, 0)
            }
        }
        // Called before the exit animation ends, and with true on every path.
        dismissListener?.invoke(true)
        return true
    }

    /**
     * Runs on the background dispatcher and writes thumbnailRect from there; nothing happens if
     * the fragment has no activity by then.
     */
    private fun getAiCropInfo(thumbnail: BzImage) = launch(ThreadPoolHelper.backgroundDispatcher()) {
        activity?.let { ctx ->
            thumbnailRect = ImageLoader2.Companion.get().getCropInfo(ctx, thumbnail.urlImageUrlList)
        }
    }

    /**
     * Only Animatable drawables are tracked; each call replaces the animation helper and the
     * stored drawable.
     */
    private fun showAnimatedDrawable(drawable: Drawable?) {
        if (drawable is Animatable) {
            hasAnimatedDrawable = true
            context?.let {
                drawableHelper = AnimationEventCallback(it, mEventParamHelper)
                animatedDrawable = drawable
                // Before the page has reported itself visible, the drawable is started here;
                // afterwards pageListener is expected to start and stop it.
                if (!isDrawableReady) {
                    (animatedDrawable as? Animatable)?.start()
                    drawableHelper?.a(animatedDrawable)
                }
            }
        }
    }

    /**
     * Returns null for a null view or one not attached to a window, and applyEnterAnim then skips
     * the slide animation.
     */
    private fun getViewRectOnScreen(v: View?): Rect? {
        v ?: return null

        if (!ViewCompat.isAttachedToWindow(v)) {
            return null
        }

        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        // Size includes the view's scale; for example, width 500 at scaleX 0.5 gives a right edge
        // at left + 250.
        return Rect(left, top, left + (v.width * v.scaleX).toInt(), top + (v.height * v.scaleY).toInt())
    }

    /**
     * Compares height-to-width ratios; on a 1080×1920 screen (ratio about 1.78), a 1000×3000 image
     * (ratio 3) counts as taller.
     */
    private fun isTallerThanScreen(drawable: Drawable): Boolean {
        return (drawable.intrinsicHeight * 1f / drawable.intrinsicWidth > screenHeight * 1f / screenWidth)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initScreenSize()
        loadImage()
    }

    /**
     * Resets the view and chooses long or normal behaviour from the drawable's shape; the choice
     * also decides the pull-down dismiss style and, later in onExit, the fit-top exit scaling.
     */
    private fun configureImageView(drawable: Drawable) {
        view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
                ?.apply {
                    resetState()
                    if (isTallerThanScreen(drawable)) {
                        setPullDownToDismissStyle(PullDownToDismissStyle.Transition)
                        configuration = LongImageConfiguration()
                    } else {
                        setPullDownToDismissStyle(PullDownToDismissStyle.TransitionAndScale)
                        configuration = NormalImageConfiguration()
                    }
                    setImageAspectRatio(drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight)
                }
    }

    /**
     * Decodes the URL with Fresco and builds an animated drawable from the result, then shows it
     * on the main thread and sends message 2 as loadImageFromModel does.
     */
    private fun loadUrl(url: String?) {
        val request = ImageRequest.fromUri(url)
        val imagePipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
        imagePipeline.fetchDecodedImage(request, context)
                .subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        // Subscriber callbacks run on the caller's thread through
                        // CallerThreadExecutor, so UI work is posted to the main dispatcher.
                        launch(ThreadPoolHelper.mainDispatcher()) {
                            hideProgress()
                        }
                    }

                    override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        try {
                            // Intermediate results are ignored; only the final result of the data
                            // source is handled.
                            if (!dataSource.isFinished()) {
                                return
                            }

                            // The previous reference is closed before being replaced, and is
                            // closed again in onDestroy(), so at most one is held.
                            CloseableReference.closeSafely(imageRef)
                            imageRef = dataSource.getResult()
                            try {
                                dataSource.getResult()?.close()
                            } catch (throwable: Throwable) {
                            }

                            // Each early return leaves the current image on screen; exceptions are
                            // also swallowed by the surrounding catch.
                            val closeableRef = imageRef ?: return
                            val closeableImage = closeableRef.get() as? CloseableImage ?: return
                            // A null drawable factory or drawable means the image cannot be shown
                            // as an animation and is silently skipped.
                            val drawableFactory = com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(context) ?: return
                            val drawable = drawableFactory.createDrawable(closeableImage) ?: return

                            // The size fields and view are updated here rather than on the decode
                            // thread.
                            launch(ThreadPoolHelper.mainDispatcher()) {
                                hideProgress()
                                imageWidth = drawable.intrinsicWidth
                                imageHeight = drawable.intrinsicHeight
                                configureImageView(drawable)
                                val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
                                imageView?.apply {
                                    setImage(drawable, ThumbnailRelativePositionType.CENTER)
                                    releaseDrawable(placeholderDrawable)
                                    placeholderDrawable = null
                                    showAnimatedDrawable(drawable)
                                }
                                mHandler.sendEmptyMessage(2)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }, com.facebook.common.executors.CallerThreadExecutor.getInstance())
    }

    /**
     * mHandler must be created here before any load finishes, since the load listeners send
     * messages through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ensures the shared lazily initialised services are ready before the image loaders are
        // used.
        ServiceLocator.getService(LazyInitService::class.java).ensureInit()
        mHandler = MessageHandler(this)
        mEventParamHelper.put("pic_ind", imageIndex)
        addPageVisibilityListener(pageListener)
    }

    fun setPendingEnterAnim(pendingEnterAnim: Boolean) {
        this.pendingEnterAnim = pendingEnterAnim
    }

    fun setImageIndex(imageIndex: Int) {
        this.imageIndex = imageIndex
    }

    /**
     * Slides the view from the given offset back to its laid-out position over 150 ms, showing it
     * when the slide begins and calling onAnimEnd when it finishes.
     */
    private fun playEnterTranslation(animatedView: View, fromX: Float, fromY: Float, onAnimEnd: () -> Unit) {
        val anim1 = ObjectAnimator.ofFloat(animatedView, "translationX", fromX, 0f)
        val anim2 = ObjectAnimator.ofFloat(animatedView, "translationY", fromY, 0f)

        AnimatorSet().apply {
            duration = 150
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    animatedView.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    onAnimEnd.invoke()
                }
            })
            playTogether(anim1, anim2)
            start()
        }
    }
}
