/*
 * Shows one album image full screen. It loads the thumbnail first, then the origin image, and
 * animates between the thumbnail's on-screen rect and the full view. onCreate builds the message
 * handler. onActivityCreated measures the screen, prepares the view and starts loadImage. When the
 * thumbnail is ready, message 1 runs applyEnterAnim and then loadOriginImage. When the origin is
 * ready, message 2 runs playOpenAnim. isAnimating, needEnterAnim, isFileCached and the drawable
 * fields are shared state across these steps. On back or dismiss, the fragment picks a scale type,
 * animates back to the thumbnail when it can, and finishes the activity.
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
import com.bytedance.sdk.bridge.BridgeLogger
import com.alvabex.touchtileimageview.ImageViewCallback
import com.alvabex.touchtileimageview.ThumbnailProvider
import com.alvabex.touchtileimageview.ThumbnailRelativePositionType
import com.alvabex.touchtileimageview.TouchBaseImageView
import com.alvabex.touchtileimageview.config.LongImageConfiguration
import com.alvabex.touchtileimageview.config.NormalImageConfiguration
import com.alvabex.touchtileimageview.scale.CropCenterListItemScaleType
import com.alvabex.touchtileimageview.scale.FitTopListItemScaleType
import com.alvabex.touchtileimageview.scale.ListItemScaleType
import com.alvabex.touchtileimageview.scale.ScaleType
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.util.anim.DrawableAnimationCallback
import com.ss.android.framework.handler.MessageHandler
import com.ss.android.framework.imageloader.base.ImageLoader2
import com.ss.android.framework.imageloader.base.WrappedDrawable
import com.ss.android.framework.imageloader.base.db.CropRegion
import com.ss.android.framework.imageloader.base.listener.ImageLoadListener
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.RequestInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.page.VisibilityListener as PageVisibilityListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Acts as the image view's callback for alpha and gesture events, and as the listener that
 * receives the handler's load messages.
 */
class MediaViewerImageFragment : BaseMediaViewerFragment(), ImageViewCallback, MessageHandler.MessageListener {
    /**
     * Intrinsic size of the origin drawable. It stays 0 until the origin loads, and while it is 0
     * onBackPressed skips the crop-based scale type.
     */
    private var originWidth = 0
    private var originHeight = 0
    /**
     * Intrinsic size of the thumbnail drawable, paired with the origin size to build
     * ListItemScaleType.
     */
    private var drawableHeight = 0
    private var drawableWidth = 0
    /**
     * Filled in the background by loadAiCropInfo. Nothing waits for it, so it can still be null
     * when the user goes back.
     */
    private var cropRegion: CropRegion? = null
    /**
     * Created in onCreate, which runs before any load callback sends message 1 or 2.
     */
    lateinit var handler: MessageHandler
    var dismissCallback: ((isDeleted: Boolean) -> Unit)? = null
    /**
     * When true, the enter animation uses animateIn. When false, the view is sized to the
     * thumbnail and later grown or slid into place.
     */
    private var shouldAnimate = false
    private var hasLoadedImage = false
    var albumMediaItem: AlbumMediaItem? = null

    /**
     * setupImageView posts this 300 ms ahead and hideLoading removes it. The spinner therefore
     * appears only when loading takes longer than that.
     */
    private val loadingRunnable = Runnable {
        BridgeLogger.log("mLoadingJob", "visibility")
        view?.findViewById<CircularProgressView>(R.id.progress)?.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? =
        inflater.inflate(R.layout.i2, group, false)


    var enterAnimator: AnimatorSet? = null
    /**
     * On show, an animatable drawable is restarted and reported to imageHelper, and isImageReady
     * is set so handleLoadedDrawable no longer starts it itself. On hide, the animation is
     * stopped.
     */
    var pageStateListener: PageVisibilityListener = object : PageVisibilityListener() {
        override fun onVisibilityChanged(show: Boolean) {
            if (show) {
                val d = currentDrawable
                if (d is Animatable) {
                    isImageReady = true
                    imageHelper?.a(currentDrawable)
                    d.start()
                }
            } else {
                val d = currentDrawable
                if (d is Animatable) {
                    d.stop()
                }
                imageHelper?.b(currentDrawable)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance. When it is null, no enter or exit animation to the thumbnail
         * is played.
         */
        var thumbnailProvider: ThumbnailProvider? = null

        /**
         * Sets fields directly on the new fragment and passes nothing in an arguments Bundle.
         */
        fun newInstance(
            pageIndex: Int,
            needEnterAnim: Boolean,
            shouldAnimate: Boolean,
            albumMediaItem: AlbumMediaItem
        ): MediaViewerImageFragment {
            val fragment = MediaViewerImageFragment()
            fragment.pageIndex = pageIndex
            fragment.albumMediaItem = albumMediaItem
            fragment.needEnterAnim = needEnterAnim
            fragment.shouldAnimate = shouldAnimate
            return fragment
        }
    }

    var pageIndex = 0
    var needEnterAnim = false
    private var isAnimating = false
    var screenWidth = 0
    var screenHeight = 0

    /**
     * Runs on message 1, once the thumbnail is ready, and calls onAnimEnd to continue with the
     * origin load. A cached origin skips this step, because playOpenAnim animates it after it
     * loads.
     */
    private fun applyEnterAnim(onAnimEnd: () -> Unit) {
        val imageView =
            view?.findViewById<SafeTouchTitleImageView>(R.id.image_view) ?: return
        if (shouldAnimate) {
            hideLoading("applyEnterAnim")
        }
        if (isFileCached) {
            onAnimEnd.invoke()
            return
        }
        val imageView1 = requireView().findViewById<SafeTouchTitleImageView>(R.id.image_view)
        // Puts the thumbnail on screen so there is something to animate while the origin loads.
        showDrawable(imageView1, placeholderDrawable)
        if (needEnterAnim) {
            // Cleared before animating so the enter animation runs at most once per fragment.
            needEnterAnim = false
            val thumbnailProvider = thumbnailProvider
            if (thumbnailProvider == null) {
                imageView.visibility = View.VISIBLE
                onAnimEnd.invoke()
            } else {
                if (shouldAnimate) {
                    isAnimating = true
                    imageView.animateIn(
                        thumbnailProvider.getThumbnailRect(pageIndex),
                        thumbnailProvider.getThumbnailClip(pageIndex),
                        false,
                        CropCenterListItemScaleType.INSTANCE
                    )
                    imageView.visibility = View.VISIBLE
                    // isAnimating is true until here, and onAlphaChanged ignores alpha changes
                    // during that time.
                    imageView.doOnAnimationEnd(Runnable {
                        isAnimating = false
                        onAnimEnd.invoke()
                    })
                }else{
                    // Non-animated mode: the view was already sized to the thumbnail, so only its
                    // offset is animated.
                    val fromRect = thumbnailProvider.getThumbnailRect(pageIndex)
                    val toRect = getViewScreenRect(imageView)
                    if (fromRect == null || toRect == null) {
                        onAnimEnd.invoke()
                    }else{
                        // Example: a thumbnail left of 100 and a view left of 40 give translationX
                        // 60. The view then slides from 60 back to 0.
                        val translationX = (fromRect.left - toRect.left).toFloat()
                        val translationY = (fromRect.top - toRect.top).toFloat()
                        slideIn(imageView, translationX, translationY) {
                            onAnimEnd.invoke()
                        }
                    }
                }

            }
        } else {
            imageView.visibility = View.VISIBLE
            onAnimEnd.invoke()
        }
    }

    /**
     * The image configuration is only set up when the view has no aspect ratio yet (-1), so a
     * configured view keeps its setup.
     */
    private fun showDrawable(imageView: SafeTouchTitleImageView, placeholderDrawable: Drawable?) {
        placeholderDrawable ?: return
        if (imageView.imageAspectRatio == -1F) {
            setupImageConfig(placeholderDrawable)
        }
        imageView.setImage(
            placeholderDrawable,
            ThumbnailRelativePositionType.CENTER
        )
    }

    /**
     * Maps the drag factor 0..1 to a background alpha of 0..255, so 0.5 gives 127. Decorations
     * show only above 0.98. Changes are ignored while finishing, detached, animating or already
     * dismissing.
     */
    override fun onAlphaChanged(factor: Float) {
        if (activity?.isFinishing == true || !isAdded || isAnimating) return
        val listener = activity as? BackgroundAlphaListener
        listener?.apply {
            if (isDismissing()) {
                return
            }
            setBackgroundAlpha((255 * factor).toInt())
            if (factor > 0.98) {
                showDecorations()
            } else {
                hideDecorations()
            }
        }
    }

    /**
     * Order matters: message 1 leads to the origin load, and that load's success sends message 2.
     */
    override fun handleMsg(msg: Message) {
        // 1: thumbnail is ready, 2: origin image is ready
        when (msg.what) {
            1 -> applyEnterAnim {
                loadOriginImage()
            }

            2 -> playOpenAnim()
        }
    }


    override fun onLongPress() {
    }

    override fun onTap() {
    }

    override fun updateEventParams(helper: EventParamHelper) {
    }

    override fun onPageShow(fromWhere: String) {
    }

    /**
     * Stops any running animated drawable and drops the callback so it cannot fire after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        val d = currentDrawable
        if (d is Animatable) {
            d.stop()
        }
        dismissCallback = null
    }

    /**
     * Must run before isTallImage. Until then both sizes are 0, and the ratio comparison is always
     * false. activity!! throws if the fragment is detached.
     */
    private fun updateScreenSize() {
        val windowManager = activity!!.windowManager
        val display = windowManager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateScreenSize()
        setupImageView()
    }


    /**
     * Registers this fragment as the view callback, checks the disk cache for the origin, and then
     * starts the thumbnail load.
     */
    private fun setupImageView() {
        requireView().findViewById<SafeTouchTitleImageView>(R.id.image_view).apply {
            setCallback(this@MediaViewerImageFragment)
        }
        val imageLoader2 = ImageLoader2.get()
        val imageFiles = imageLoader2.getCacheFile(albumMediaItem?.originImage?.urlImageUrlList)
        if (imageFiles != null) {
            // isFileCached stays false when getCacheFile returns null.
            isFileCached = imageFiles.exists()
        }
        // Without animateIn and without a cached origin, the view starts at the thumbnail's size.
        // playOpenAnim later grows it to the root view's size.
        if (!shouldAnimate && !isFileCached) {
            val imageView = requireView().findViewById<SafeTouchTitleImageView>(R.id.image_view)
            val rect = thumbnailProvider?.getThumbnailRect(pageIndex)
            if (rect != null) {
                imageView.layoutParams.width = rect.width()
                imageView.layoutParams.height = rect.height()
                imageView.requestLayout()
            }
        }
        requireView().findViewById<CircularProgressView>(R.id.progress)
            .postDelayed(loadingRunnable, 300)
        loadImage()
    }

    /**
     * Looks up the crop region on a background context. The job is not joined, so the value may
     * arrive late or never.
     */
    private fun loadAiCropInfo(image: BzImage): Job = launch(ThreadPoolHelper.backgroundContext()) {
        activity?.let { ctx ->
            cropRegion = ImageLoader2.get().getCropRegion(ctx, image.urlImageUrlList)
        }
    }

    var placeholderDrawable: Drawable? = null
    var currentDrawable: Drawable? = null
    var imageHelper: DrawableAnimationCallback? = null
    var isImageReady = false
    var isFileCached = false

    /**
     * Loads the thumbnail. An encrypted item is loaded from its local URI with the secret key, and
     * any other item goes through ImageLoader.load.
     */
    private fun loadImage() {
        val context = activity ?: return
        val image = albumMediaItem?.thumbnail ?: return
        loadAiCropInfo(image)
        val secretKey = image.secretKey
        val iR = if (!secretKey.isNullOrEmpty()) {
            ImageLoader2.get().with(context).load(
                ImageUrlList(
                    listOf(image.localUri ?: ""),
                    null,
                    image.secretKey
                )
            ).asDrawable()
        } else {
            ImageLoader.load(
                ImageLoader2.get().with(context),
                image,
                false
            )
                .asDrawable()
        }
        iR.listener(object : ImageLoadListener {
            override fun onLoadFailed(isColdBoot: Boolean, requestInfo: RequestInfo?) {
                super.onLoadFailed(isColdBoot, requestInfo)
                // A failed thumbnail goes straight to the origin load, so no message 1 and no
                // applyEnterAnim happen.
                loadOriginImage()
            }

            override fun onResourceReady(
                resource: Drawable, isColdBoot: Boolean, requestInfo: RequestInfo?
            ) {
                val drawable = if (resource is WrappedDrawable) {
                    resource.unwrap()
                } else {
                    resource
                }
                // Kept as the placeholder and as the size reference for the exit scale type.
                placeholderDrawable = drawable
                drawableWidth = drawable.intrinsicWidth
                drawableHeight = drawable.intrinsicHeight
                setupImageConfig(drawable)
                // Only a local thumbnail hides the spinner and is treated as the loaded image
                // here. A remote one still waits for the origin.
                image.localUri?.let {
                    if (it.isNotEmpty()) {
                        hideLoading("loadThumbnail")
                        handleLoadedDrawable(resource)
                    }
                }
                // Triggers applyEnterAnim through handleMsg.
                handler.sendEmptyMessage(1)
            }
        }).submit()
    }

    /**
     * Loads the full image the same way as the thumbnail. A non-encrypted item is fetched from its
     * URL list rather than through ImageLoader.load.
     */
    private fun loadOriginImage() {
        val context = activity ?: return
        val image = albumMediaItem?.originImage ?: return
        val secretKey = image.secretKey
        val iR = if (!secretKey.isNullOrEmpty()) {
            ImageLoader2.get().with(context).load(
                ImageUrlList(
                    listOf(image.localUri ?: ""),
                    null,
                    image.secretKey
                )
            ).asDrawable()
        } else {
            ImageLoader2.get().with(context)
                .load(image.urlImageUrlList)
                .asDrawable()
        }
        iR.listener(object : ImageLoadListener {
            // When the loader clears the resource, the view's image is recycled and every drawable
            // reference is dropped.
            override fun onLoadCleared(drawable: Drawable?) {
                view?.findViewById<TouchBaseImageView>(R.id.image_view)?.recycle()
                placeholderDrawable = null
                currentDrawable = null
                imageHelper = null
            }

            override fun onLoadFailed(isColdBoot: Boolean, requestInfo: RequestInfo?) {
                hideLoading("onLoadFailed")
            }

            override fun onResourceReady(
                resource: Drawable, isColdBoot: Boolean, requestInfo: RequestInfo?
            ) {
                hideLoading("loadOrigin")
                val drawable = if (resource is WrappedDrawable) {
                    resource.unwrap()
                } else {
                    resource
                }
                originWidth = drawable.intrinsicWidth
                originHeight = drawable.intrinsicHeight
                setupImageConfig(drawable)
                val imageView =
                    view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
                if (imageView != null) {
                    // Shows the origin, keeps the thumbnail as the view's thumbnail, and then
                    // releases the placeholder reference.
                    showDrawable(imageView, drawable)
                    imageView.setThumbnail(placeholderDrawable)
                    placeholderDrawable = null
                    handleLoadedDrawable(resource)
                }
                // Sent even when the view is gone, and playOpenAnim returns early in that case.
                handler.sendEmptyMessage(2)
            }
        }).submit()
    }

    /**
     * Clears isAnimating after the cached-image animateIn so alpha changes take effect again.
     */
    private class OpenAnimEndRunnable constructor(
        imageView: TouchBaseImageView,
        var mediaViewerImageFragment: MediaViewerImageFragment
    ) :
        Runnable {
        override fun run() {
            mediaViewerImageFragment.isAnimating = false
        }
    }

    /**
     * Runs on message 2. A running resize animator blocks a second start.
     */
    private fun playOpenAnim() {
        if (enterAnimator?.isRunning == true) {
            return
        }
        val imageView =
            view?.findViewById<SafeTouchTitleImageView>(R.id.image_view) ?: return
        // A cached origin skipped applyEnterAnim, so the thumbnail enter animation is played here
        // instead.
        if (isFileCached) {
            if (needEnterAnim) {
                needEnterAnim = false
                val thumbnailProvider = thumbnailProvider
                if (thumbnailProvider == null) {
                    imageView.visibility = View.VISIBLE
                    return
                }
                isAnimating = true
                imageView.animateIn(
                    thumbnailProvider.getThumbnailRect(pageIndex),
                    thumbnailProvider.getThumbnailClip(pageIndex),
                    false,
                    CropCenterListItemScaleType.INSTANCE
                )
                imageView.visibility = View.VISIBLE
                imageView.doOnAnimationEnd(OpenAnimEndRunnable(imageView, this))
            } else {
                imageView.visibility = View.VISIBLE
            }
        } else if (!shouldAnimate) {
            val fromWidth = imageView.width
            val toWidth = requireView().findViewById<FrameLayout>(R.id.root_view).width
            val animator = ValueAnimator.ofInt(fromWidth, toWidth)
            val fromHeight = imageView.height
            val toHeight = requireView().findViewById<FrameLayout>(R.id.root_view).height
            val animator1 = ValueAnimator.ofInt(fromHeight, toHeight)
            val layoutParams = imageView.layoutParams as FrameLayout.LayoutParams
            animator.addUpdateListener {
                layoutParams.width = it.animatedValue as Int
            }
            // Both animators run together, so one layout request per frame, made from the height
            // listener, covers both sizes.
            animator1.addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                imageView.requestLayout()
            }
            enterAnimator = AnimatorSet().apply {
                duration = 150
                interpolator = LinearInterpolator()
                playTogether(animator, animator1)
                start()
            }
        }
    }

    /**
     * Picks the exit scale type in order. Center crop is the default, a long-image configuration
     * uses fit-top, and a known crop region with all four sizes above 0 overrides both. A
     * constructor exception keeps the earlier choice. Always returns true.
     */
    override fun onBackPressed(): Boolean {
        var scaleType: ScaleType = CropCenterListItemScaleType.INSTANCE
        if (view?.findViewById<SafeTouchTitleImageView>(R.id.image_view) != null) {
            requireView().findViewById<TouchBaseImageView>(R.id.image_view)
                .apply {
                    if (configuration is LongImageConfiguration) {
                        scaleType = FitTopListItemScaleType.INSTANCE
                    }
                }
        }
        cropRegion?.let {
            if (originWidth > 0 && originHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
                try {
                    scaleType = ListItemScaleType(
                        originWidth,
                        originHeight,
                        drawableWidth,
                        drawableHeight,
                        Rect(it.left, it.top, it.right, it.bottom)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // True only when both a provider and the view exist. In that case finishing waits for
        // animateOut's end runnable, and otherwise the activity finishes at once.
        val hasAnimated = thumbnailProvider?.let { provider ->
            val imageView =
                view?.findViewById<TouchBaseImageView>(R.id.image_view) ?: return@let false
            imageView.animateOut(
                provider.getThumbnailRect(pageIndex),
                provider.getThumbnailClip(pageIndex),
                false,
                scaleType,
                Runnable {
                    // A zero transition stops a window animation from playing on top of the custom
                    // exit.
                    activity?.finish()
                    activity?.overridePendingTransition(0, 0)
                })
            return@let true
        } ?: false
        if (!hasAnimated) {
            activity?.finish()
            activity?.overridePendingTransition(0, 0)
        }
        // Invoked right away with true, before any exit animation ends.
        dismissCallback?.invoke(true)
        return true
    }

    /**
     * Dismissing behaves exactly like pressing back.
     */
    override fun onDismiss(): Boolean {
        return onBackPressed()
    }

    /**
     * Removing the pending runnable stops the spinner from appearing after the image is already
     * shown.
     */
    private fun hideLoading(from: String) {
        val progress =
            view?.findViewById<CircularProgressView>(R.id.progress) ?: return
        BridgeLogger.log("disMissLoading", from)
        progress.removeCallbacks(loadingRunnable)
        progress.visibility = View.GONE
    }

    /**
     * Only WrappedDrawable results are tracked. The unwrapped drawable becomes currentDrawable,
     * and it is started here only if the visibility listener has not already marked the page
     * ready.
     */
    private fun handleLoadedDrawable(resource: Drawable?) {
        if (resource != null && resource is WrappedDrawable) {
            hasLoadedImage = true
            context?.let {
                imageHelper = DrawableAnimationCallback(it, mEventParamHelper)
                currentDrawable = resource.unwrap()
                if (!isImageReady) {
                    (currentDrawable as? Animatable)?.start()
                    imageHelper?.a(currentDrawable)
                }
            }
        }
    }

    /**
     * Resets the view, then picks the long or normal configuration. Both branches turn off
     * scale-to-dismiss. The ratio uses float division, so a zero height gives Infinity instead of
     * throwing.
     */
    private fun setupImageConfig(resource: Drawable) {
        val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
            ?: return
        imageView.resetState()
        if (isTallImage(resource)) {
            imageView.setScaleToDismissEnabled(false)
            imageView.setConfiguration(LongImageConfiguration())
        } else {
            imageView.setScaleToDismissEnabled(false)
            imageView.setConfiguration(NormalImageConfiguration())
        }
        imageView.setImageAspectRatio(resource.intrinsicWidth.toFloat() / resource.intrinsicHeight)
    }

    /**
     * Example: a 1080x4000 image has a ratio of about 3.70. On a 1080x2400 screen the ratio is
     * about 2.22, so the image counts as tall.
     */
    private fun isTallImage(resource: Drawable): Boolean {
        val imageRatio = 1f * resource.intrinsicHeight / resource.intrinsicWidth
        val deviceRatio = 1f * screenHeight / screenWidth
        return imageRatio > deviceRatio
    }

    /**
     * The handler must exist before loading starts. The page index is recorded as pic_ind for
     * events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = MessageHandler(this)
        mEventParamHelper.put("pic_ind", pageIndex)
        addPageVisibilityListener(pageStateListener)
    }

    /**
     * Returns null when the view is not attached to a window; otherwise the rect includes the view's scale.
     */
    private fun getViewScreenRect(v: View): Rect? {
        // Example: a view at (40, 200) with width 500 and scaleX 0.5 gives a right edge of 290.
        return if (!ViewCompat.isAttachedToWindow(v)) {
            null
        } else {
            val nums = IntArray(2)
            v.getLocationOnScreen(nums)
            Rect(
                nums[0],
                nums[1],
                (nums[0] + v.width * v.scaleX).toInt(),
                (nums[1] + v.height * v.scaleY).toInt()
            )
        }
    }

    /**
     * Makes the view visible when the slide starts and runs onAnimEnd from onAnimationEnd. The
     * slide from the given offset back to 0 takes 150 ms.
     */
    private fun slideIn(
        v: View,
        translationX: Float,
        translationY: Float,
        onAnimEnd: () -> Unit
    ) {
        val animatorX = ObjectAnimator.ofFloat(v, "translationX", translationX, 0f)
        val animatorY = ObjectAnimator.ofFloat(v, "translationY", translationY, 0f)
        val animatorSet = AnimatorSet().apply {
            duration = 150
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    onAnimEnd.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    v.visibility = View.VISIBLE
                }
            })
            playTogether(animatorX, animatorY)
        }
        animatorSet.start()
    }
}
