/*
 * Shows one image as a full-screen page of a photo viewer: a thumbnail is loaded and shown first,
 * animated from its place in the source list, and then the full image is fetched through Fresco
 * and swapped in. Loading runs loadImages, then loadThumbnail on an IO coroutine, then message 1
 * into animateInThen, then loadFullImage and loadImage on the Fresco pipeline, then onImageLoaded,
 * then message 2 into animateOpen. Animated images and images with no thumbnail or placeholder
 * jump straight to loadFullImage. A companion ThumbnailProvider shared by every instance gives the
 * list thumbnail's rect at this page's position for the enter and exit animations. The decoded
 * image's CloseableReference stays open while it is shown and is closed when it is replaced and in
 * onDestroy.
 */
package com.ss.android.buzz.photoviewer

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.image.url.ImageUrlHelper
import com.bytedance.i18n.image.url.ImageUrlListener
import com.bytedance.i18n.image.url.ImageUrlSettings
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.bytedance.i18n.sdk.core.utils.optimize.SafeHandler
import com.bytedance.i18n.sdk.fresco.aicrop.AiCropResult
import com.bytedance.i18n.sdk.fresco.aicrop.AiCropService
import com.bytedance.i18n.sdk.fresco.cache.ImageCacheHelper
import com.bytedance.i18n.sdk.fresco.caller.FrescoCallerContext
import com.bytedance.i18n.sdk.fresco.loader.CloseableImageDrawableFactory
import com.bytedance.i18n.sdk.fresco.prefetch.ImagePrefetcher
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.util.FullScreenResizeOptions
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.alvabex.touchtileimageview.ImageViewProvider
import com.alvabex.touchtileimageview.PullDownToDismissStyle
import com.alvabex.touchtileimageview.ThumbnailProvider
import com.alvabex.touchtileimageview.ThumbnailRelativePositionType
import com.alvabex.touchtileimageview.TouchTileCallback
import com.alvabex.touchtileimageview.config.LongImageConfiguration
import com.alvabex.touchtileimageview.config.NormalImageConfiguration
import com.alvabex.touchtileimageview.scale.CropCenterListItemScaleType
import com.alvabex.touchtileimageview.scale.CropRegionListItemScaleType
import com.alvabex.touchtileimageview.scale.FitTopListItemScaleType
import com.alvabex.touchtileimageview.scale.ListItemScaleType
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.photoviewer.event.ConvertNetworkEvent
import com.ss.android.buzz.photoviewer.event.ImageLoadAction
import com.ss.android.buzz.photoviewer.listener.PhotoViewerConfig
import com.ss.android.buzz.util.animation.AnimatableEventHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.monitor.NetworkMonitor
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener
import com.ss.android.uilib.base.page.helper.PageHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import java.io.Closeable
import java.util.Objects

/**
 * SafeHandler.Callback lets mHandler messages reach onMessage. TouchTileCallback lets the image
 * view report drag progress, dismiss release and dismiss checks back to this fragment.
 */
class PhotoViewerFragment : ViewCacheFragment(), SafeHandler.Callback, TouchTileCallback {

    /**
     * Set true once startAnimatable receives an Animatable drawable.
     */
    private var hasAnimatedDrawable = false
    /**
     * Set from newInstance's isLocal argument. When true, both the thumbnail and the full request
     * get Fresco's RoundAsCirclePostprocessor, and the full request decodes as ARGB_8888.
     */
    private var useProgressiveDecode = false
    /**
     * Holds the decoded full image. It must stay open while its drawable is on screen. It is
     * closed when a newer result replaces it and in onDestroy.
     */
    private var imageReference: CloseableReference<CloseableImage>? = null
    /**
     * An empty language makes loadFullImage skip the localized url request.
     */
    private var language = ""
    /**
     * Set from newInstance's image argument. loadFullImage fetches this image at full size, and
     * setupImageView checks its url against the disk cache.
     */
    private var thumbnailImage: BzImage? = null
    /**
     * Set from newInstance's thumbnail argument. loadImages and loadThumbnail work from this
     * image, and every ImageLoadAction reports its uri and mime type.
     */
    private var currentImage: BzImage? = null
    /**
     * The size animation started by animateOpen. It is kept so that a second open request made
     * while it is running is ignored.
     */
    private var zoomAnimatorSet: AnimatorSet? = null
    /**
     * Drawable resource shown as the thumbnail when the image has no parsable url. A value of 0
     * means there is none, and then loadThumbnail goes straight to the full image.
     */
    private var placeholderResId = 0

    /**
     * Read from PhotoViewerConfig.isFullscreen(). When true, regaining the network while the page
     * is visible runs loadImages again.
     */
    private val isStreamingEnabled: Boolean = ClassRegistry.require(PhotoViewerConfig::class.java, 190, 2).isFullscreen()
    /**
     * Read from isSaveEnabled(). When true, the thumbnail comes from the preview url list, and
     * animated images also go through the thumbnail path. The view also keeps its layout size
     * instead of starting at the thumbnail's size, and it enters with the view's own animateEnter.
     */
    private val isPlaceholderOnly: Boolean = ClassRegistry.require(PhotoViewerConfig::class.java, 190, 2).isSaveEnabled()
    /**
     * Read from isDownloadEnabled(). It chooses the ring bar (R.id.ring_progress) over the
     * circular spinner (R.id.progress) everywhere progress is shown or hidden.
     */
    private val useRingProgress: Boolean = ClassRegistry.require(PhotoViewerConfig::class.java, 190, 2).isDownloadEnabled()
    /**
     * Set in onCreate so that onDestroy can unregister the listener. It stays null when
     * NetworkMonitor.getInstance() returns null.
     */
    private var networkMonitor: NetworkMonitor? = null
    private val networkListener = object : NetworkMonitor.Listener {
        // Sends a connect (1) or disconnect (0) event only while the page is visible; hidden pages
        // send nothing. On reconnect with isStreamingEnabled, loadImages runs again on the main
        // dispatcher, which restarts the thumbnail and full loads.
        override fun onNetworkChanged(networkType: NetworkUtils.NetworkType) {
            val networkMonitor = this@PhotoViewerFragment.networkMonitor
            val isConnected = networkMonitor != null && networkMonitor.isConnected()
            if (!this@PhotoViewerFragment.isPageVisible()) return

            if (isConnected) {
                sendEvent(
                    ConvertNetworkEvent(
                        1,
                        "img_viewer"
                    )
                )
                if (this@PhotoViewerFragment.isStreamingEnabled) {
                    this@PhotoViewerFragment.launch(ThreadPools.mainDispatcher()) {
                        loadImages()
                    }
                }
            } else {
                sendEvent(
                    ConvertNetworkEvent(
                        0,
                        "img_viewer"
                    )
                )
            }
        }
    }
    /**
     * Starts the current animated drawable when the page becomes visible and stops it when the
     * page is hidden, telling animatableHelper about each start and end. animationRunning is set
     * here, so a later startAnimatable does not start the same drawable again.
     */
    private var visibilityListener: FragmentVisibilityListener = object : FragmentVisibilityListener {
        override
        fun onVisibilityChanged(visible: Boolean, userVisible: Boolean) {
            if (visible) {
                val drawable: Drawable? = this@PhotoViewerFragment.animatableDrawable
                if ((drawable is Animatable)) {
                    this@PhotoViewerFragment.animationRunning = true
                    val animatableHelper: AnimatableEventHelper? = this@PhotoViewerFragment.animatableHelper
                    if (animatableHelper != null) {
                        animatableHelper.onAnimationStart(this@PhotoViewerFragment.animatableDrawable)
                    }
                    (drawable as Animatable).start()
                }
            } else {
                val drawable2: Drawable? = this@PhotoViewerFragment.animatableDrawable
                if (drawable2 is Animatable) {
                    (drawable2 as Animatable).stop()
                }
                val animatableHelper2: AnimatableEventHelper? = this@PhotoViewerFragment.animatableHelper
                if (animatableHelper2 != null) {
                    animatableHelper2.onAnimationEnd(this@PhotoViewerFragment.animatableDrawable)
                }
            }
        }
    }
    /**
     * Posted with a delay in setupImageView. In ring mode the ring is already visible, and this
     * run fills it from 0 to 90 over 100 ms. In spinner mode it makes the spinner visible, so a
     * load finished within 300 ms never shows it, because hideProgress removes this pending post.
     */
    private var progressRunnable: Runnable = object : Runnable {
        override
        fun run() {
            if (this@PhotoViewerFragment.useRingProgress) {
                val anim = ValueAnimator.ofInt(0, 90)
                anim.setDuration(100)
                anim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override
                    fun onAnimationUpdate(anim: ValueAnimator) {
                        val value = anim.getAnimatedValue()
                        val progress = value as? Int
                        if (progress != null) {
                            // The ring is looked up on each frame. Once the view is destroyed,
                            // getView() is null and the update does nothing.
                            val progressBar: RingProgressBar? = this@PhotoViewerFragment.view?.findViewById(R.id.ring_progress)
                            if (progressBar != null) {
                                progressBar.setProgress(progress)
                            }
                        }
                    }
                })
                anim.start()
            } else {
                val progressBar2: CircularProgressView? = this@PhotoViewerFragment.view?.findViewById(R.id.progress)
                if (progressBar2 != null) {
                    progressBar2.setVisibility(View.VISIBLE)
                }
            }
        }
    }
    /**
     * This page's index in the list. It is the key passed to the thumbnail provider and is logged
     * as pic_ind.
     */
    private var position = 0
    /**
     * Set from isSaveEnabled in newInstance. It is set false the first time animateInThen or
     * animateOpen plays an enter animation, so that animation plays at most once.
     */
    private var pendingEnterAnimation = false
    /**
     * Set from isFullscreen in newInstance. It picks the pull-down dismiss styles in
     * configureViewStyle, and onDismissRelease finishes the page only when it is set.
     */
    private var isPullDownToDismiss = false
    /**
     * True while the view's own enter animation runs. onDragProgress ignores drags during that
     * time.
     */
    private var isAnimating = false
    /**
     * Filled in by updateScreenSize before any image is configured. isWideImage compares image
     * ratios against these two values.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * The thumbnail drawable. It is shown while the full image loads, then handed to
     * setPreviewDrawable and cleared in onImageLoaded.
     */
    private var placeholderDrawable: Drawable? = null
    /**
     * The last Animatable drawable passed to startAnimatable. The visibility listener starts and
     * stops it, and onDestroy stops and clears it.
     */
    private var animatableDrawable: Drawable? = null
    private var animatableHelper: AnimatableEventHelper? = null
    private var animationRunning = false
    /**
     * Set from ImageCacheHelper.isInDiskCache for thumbnailImage's url. When true, the view skips
     * the thumbnail-sized layout and animateInThen skips the placeholder and starts the full load
     * at once. animateOpen then plays the enter animation instead of the size animation.
     */
    private var isCachedInMemory = false
    /**
     * cropX and cropY hold the full image's intrinsic size (set in onImageLoaded), and cropWidth
     * and cropHeight hold the thumbnail's (set in loadThumbnail). finishWithAnimation builds a
     * crop-region scale type only when all four are above zero, so an exit before both images
     * arrive uses the plain scale type.
     */
    private var cropX = 0
    private var cropY = 0
    private var cropHeight = 0
    private var cropWidth = 0
    /**
     * Parsed on a background coroutine by fetchCropRegion. It is null when the image has no crop
     * info string.
     */
    private var cropRegion: AiCropResult? = null
    /**
     * Created in onCreate. Any message sent before that would hit an uninitialized lateinit and
     * throw.
     */
    private lateinit var mHandler: SafeHandler
    /**
     * Set from newInstance's isDownloadEnabled argument. Local pages skip the thumbnail-sized
     * layout, the translation zoom and the size animation.
     */
    private var isLocalImage = false


    /**
     * Does nothing with the helper it receives.
     */
    override fun setEventParamHelper(eventHelper: EventParamHelper) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHandler = SafeHandler(this)
        // newInstance has already set position, so the real index is recorded here.
        mEventParamHelper.put("pic_ind", position)
        addVisibilityListener(visibilityListener)
        val monitor = NetworkMonitor.getInstance()
        networkMonitor = monitor
        // The listener is removed again in onDestroy.
        monitor?.addListener(networkListener)
    }

    private
    /**
     * Slides the view from the given offsets back to its laid-out place over 150 ms at constant
     * speed. The view is made visible only when the animation starts. onAnimEnd runs from
     * onAnimationEnd, which Android also calls after a cancel.
     */
    fun animateZoomIn(imageView: View, transitionX: Float, transitionY: Float, onAnimEnd: () -> Unit) {
        val animX: ObjectAnimator = ObjectAnimator.ofFloat(imageView, "translationX", *floatArrayOf(transitionX, 0.0f))
        val animY: ObjectAnimator = ObjectAnimator.ofFloat(imageView, "translationY", *floatArrayOf(transitionY, 0.0f))
        val animatorSet = AnimatorSet()
        animatorSet.setDuration(150)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                imageView.setVisibility(View.VISIBLE)
            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.playTogether(*arrayOf<Animator?>(animX, animY))
        animatorSet.start()
    }

    // 1: show the thumbnail, then load the full image; 2: expand the view to full size
    override fun onMessage(msg: Message) {
        val id = msg.what
        when (id) {
            // Message 1 is sent by loadThumbnail once the thumbnail drawable is ready. Message 2
            // is sent by onImageLoaded after the full image is applied.
            1 -> animateInThen { loadFullImage() }
            2 -> animateOpen()
        }
    }

    override fun onDragProgress(progress: Float) {
        val hostActivity = this@PhotoViewerFragment.activity
        // Runs only when the host is not finishing, the page is visible and no enter animation is
        // running. A host that is not a PhotoViewerCallback gets nothing.
        if ((hostActivity == null || !hostActivity.isFinishing()) && this@PhotoViewerFragment.isPageVisible() && !this@PhotoViewerFragment.isAnimating) {
            val callback: PhotoViewerCallback? = activity as? PhotoViewerCallback
            if (callback != null) {
                // While the host reports scrolling enabled, drags are not forwarded.
                if (callback.isScrollEnabled()) return

                // Progress is scaled to 0–255 for the host, so 0.5 gives 127. Above 0.98 the
                // host's onRetry is called; anything lower calls onClose and sets the immersion
                // bar alpha to the raw progress.
                callback.onPageChanged((progress * 255.0f).toInt())
                if (progress > 0.98) {
                    callback.onRetry()
                } else {
                    callback.onClose()
                    val immersionBar = ImmersionBar.with(this@PhotoViewerFragment)
                    immersionBar?.barAlpha(progress)?.init()
                }
            }
        }
    }

    override fun onDismissRelease() {
        if (isPullDownToDismiss) {
            // Without pull-down dismiss, releasing a drag leaves the page open.
            finishWithAnimation()
        }
    }

    override fun onScaleToDismiss() {}

    override fun canDismiss(): Boolean {
        // finishWithAnimation returns true on every path. So this always allows dismissal and
        // starts the exit animation as a side effect.
        return finishWithAnimation()
    }

    private fun updateScreenSize() {
        // The !! requires an attached activity; onActivityCreated provides one.
        val defaultDisplay = activity!!.windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.common_photoviewer_item, container, false)
    }


    /**
     * Ring mode only hides the ring. Spinner mode also cancels the pending progressRunnable, so a
     * spinner that has not appeared yet never appears.
     */
    private fun hideProgress() {
        if (useRingProgress) {
            val progressBar: RingProgressBar? = this@PhotoViewerFragment.view?.findViewById(R.id.ring_progress)
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE)
            }
        } else {
            val progressBar2: CircularProgressView? = this@PhotoViewerFragment.view?.findViewById(R.id.progress)
            if (progressBar2 != null) {
                progressBar2.removeCallbacks(progressRunnable)
                progressBar2.setVisibility(View.GONE)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stops any running animated drawable and drops it. It then releases the full image reference
     * and unregisters the network listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        val drawable: Drawable? = animatableDrawable
        if (drawable is Animatable) {
            (drawable as Animatable).stop()
        }
        animatableDrawable = null
        // closeSafely accepts null, so this works even when no full image was ever loaded.
        CloseableReference.closeSafely(imageReference)
        networkMonitor?.let {
            it.removeListener(networkListener)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Screen size must be known first, because configureViewStyle, reached from the loads
        // below, compares image ratios against it.
        updateScreenSize()
        setupImageView()
    }

    private fun setupImageView() {
        // requireView is safe here because onActivityCreated runs after onCreateView has returned
        // the view.
        val imageView: SafeTouchTitleImageView = requireView().findViewById(R.id.image_view)
        imageView.setCallback(this)
        val image: BzImage? = thumbnailImage
        if (image != null) {
            val url = image.url
            if (url != null) {
                val uri = FrescoUriHelper.parseUri(url)
                if (uri != null) {
                    this.isCachedInMemory = ImageCacheHelper.isInDiskCache(uri)
                }
            }
        }
        // Network images that are not cached start at the list thumbnail's size; for example, a
        // 300×200 thumbnail rect gives a 300×200 view. animateOpen later grows the view to the
        // root view's size.
        if (!isPlaceholderOnly && !isLocalImage && !isCachedInMemory) {
            val provider: ThumbnailProvider? = PhotoViewerFragment.thumbnailProvider
            if (provider != null) {
                val rect: Rect? = provider.getThumbnailRect(position)
                if (rect != null) {
                    imageView.getLayoutParams().width = rect.width()
                    imageView.getLayoutParams().height = rect.height()
                    imageView.requestLayout()
                }
            }
        }
        // The ring shows at once and starts filling after 100 ms. The spinner appears only if
        // still needed after 300 ms.
        if (useRingProgress) {
            val progressBar: RingProgressBar? = this@PhotoViewerFragment.view?.findViewById(R.id.ring_progress)
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE)
            }
            val progressBar2: RingProgressBar? = this@PhotoViewerFragment.view?.findViewById(R.id.ring_progress)
            if (progressBar2 != null) {
                progressBar2.postDelayed(progressRunnable, 100)
            }
        } else {
            val progressBar3: CircularProgressView? = this@PhotoViewerFragment.view?.findViewById(R.id.progress)
            if (progressBar3 != null) {
                progressBar3.postDelayed(progressRunnable, 300)
            }
        }
        loadImages()
    }

    /**
     * Runs once the thumbnail is ready and calls onAnimEnd (the full load) after whichever enter
     * path applies. Cached images skip the placeholder entirely, because animateOpen plays their
     * entry later. Each path that does not animate makes the view visible itself.
     */
    private fun animateInThen(onAnimEnd: () -> Unit) {
        val imageView: SafeTouchTitleImageView? = view?.findViewById(R.id.image_view)
        if (imageView != null) {
            // Local images in spinner mode drop the progress here, since they are not expected to
            // need it.
            if (isLocalImage && !useRingProgress) {
                hideProgress()
            }
            if (isCachedInMemory) {
                onAnimEnd()
                return
            }
            val shownImageView: SafeTouchTitleImageView = requireView().findViewById(R.id.image_view)
            // The thumbnail is set as the view's drawable before any animation, so the zoom shows
            // it.
            applyDrawable(shownImageView, placeholderDrawable)
            if (pendingEnterAnimation) {
                pendingEnterAnimation = false
                val provider: ThumbnailProvider? = PhotoViewerFragment.thumbnailProvider
                if (provider != null) {
                    if (!isLocalImage && !isPlaceholderOnly) {
                        val rect: Rect? = provider.getThumbnailRect(position)
                        val viewRect: Rect? = getViewScreenRect(imageView)
                        if (rect != null && viewRect != null) {
                            // The view starts at the thumbnail's screen offset and slides back to
                            // zero. For example, a thumbnail at left 40 with the view at left 0
                            // starts at translationX 40.
                            animateZoomIn(imageView, (rect.left - viewRect.left).toFloat(), (rect.top - viewRect.top).toFloat()) {
                                onAnimEnd()
                            }
                        } else {
                            imageView.setVisibility(View.VISIBLE)
                            onAnimEnd()
                        }
                    } else {
                        // Local and placeholder-only pages use the view's own enter animation from
                        // the thumbnail rect and clip rect instead. A long image fits to the top,
                        // and any other image is center-cropped.
                        isAnimating = true
                        val safeTouchTitleImageView: SafeTouchTitleImageView? = view?.findViewById(R.id.image_view)
                        val animationType: ListItemScaleType =
                            if (safeTouchTitleImageView?.configuration is LongImageConfiguration) FitTopListItemScaleType.INSTANCE
                            else CropCenterListItemScaleType.INSTANCE
                        imageView.animateEnter(provider.getThumbnailRect(position), provider.getThumbnailClipRect(position), false, animationType)
                        imageView.setVisibility(View.VISIBLE)
                        // isAnimating is cleared and the full load starts only when the enter
                        // animation ends.
                        imageView.doOnEnterAnimationEnd(Runnable {
                            isAnimating = false
                            onAnimEnd()
                        })
                    }
                } else {
                    imageView.setVisibility(View.VISIBLE)
                    onAnimEnd()
                }
            } else {
                imageView.setVisibility(View.VISIBLE)
                onAnimEnd()
            }
        }
    }

    /**
     * Nothing loads without an attached activity and a currentImage.
     */
    private fun loadImages() {
        if (activity != null) {
            val image: BzImage? = currentImage
            if (image != null) {
                // Animated images skip the thumbnail and load the full image directly
                if (!isPlaceholderOnly && (image.isGif || image.url?.contains("awebp") == true)) {
                    // Uncached images are made visible now, because no thumbnail step will do it.
                    if (!isCachedInMemory) {
                        val imageView: SafeTouchTitleImageView = requireView().findViewById(R.id.image_view)
                        imageView.setVisibility(View.VISIBLE)
                    }
                    loadFullImage()
                    return
                }
                // Crop parsing runs in the background alongside the thumbnail load. Its Job is not
                // awaited, so cropRegion can still be null when the page exits.
                fetchCropRegion(image)
                loadThumbnail(image)
            }
        }
    }

    /**
     * Fetches thumbnailImage at full size. The "loading" action reports currentImage's uri, or an
     * empty string when it is null, with 1 for an image/gif mime type and 0 otherwise.
     */
    private fun loadFullImage() {
        if (activity == null) {
            return
        }
        val image: BzImage = thumbnailImage ?: return
        val hostActivity = activity
        if (hostActivity != null) {
            PageHelper.getActionDispatcher(hostActivity)?.dispatch(
                ImageLoadAction("loading", currentImage?.uri ?: "", if (Objects.equals(currentImage?.mimeType, "image/gif")) 1 else 0)
            )
        }

        // A localized url is requested only for non-gif images, with the app context available, a
        // localized url type other than 0 and a language set. The listener passes the url it
        // receives, possibly null, to loadImage, which ignores null.
        if (!image.isGif
            && AppContextHolder.getInstance().isAvailable()
            && ClassRegistry.require(ImageUrlSettings::class.java, 732, 1).getLocalizedUrlType() != 0
            && language.isNotEmpty()
        ) {
            val imageUrlHelper: ImageUrlHelper = ClassRegistry.require(ImageUrlHelper::class.java, 731, 1)
            val imageUrlListener: ImageUrlListener = object : ImageUrlListener {
                override fun onUrlReady(url: String?) {
                    loadImage(url)
                }
            }
            imageUrlHelper.requestLocalizedUrl(image, language, ClassRegistry.require(ImageUrlSettings::class.java, 732, 1).getLocalizedUrlType(), imageUrlListener)
            return
        }
        loadImage(image.url)
    }

    /**
     * Reads the crop info from the image's extra data on the background dispatcher and stores the
     * parsed result. Data that is not a String gives null.
     */
    private fun fetchCropRegion(thumbnail: BzImage): Job {
        return launch(ThreadPools.backgroundDispatcher()) {
            if (activity != null) {
                val cropInfo = thumbnail.extra?.data as? String
                cropRegion = if (cropInfo != null) {
                    ClassRegistry.require(AiCropService::class.java, 327, 1).parseCropInfo(cropInfo)
                } else {
                    null
                }
            }
        }
    }

    private fun loadThumbnail(thumbnail: BzImage) {
        val url = thumbnail.url
        val uri: Uri? = if (url != null) FrescoUriHelper.parseUri(url) else null
        // With no usable url and no placeholder resource, there is nothing to show first, so the
        // full load starts directly.
        if (uri == null && placeholderResId == 0) {
            loadFullImage()
            return
        }
        // Runs in GlobalScope on the IO dispatcher, so the load is not tied to the fragment's
        // lifetime. The result is handed back through the nested main-dispatcher launch below.
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            var drawable: Drawable? = null
            // The thumbnail comes from one of three sources: the placeholder resource when there
            // is no uri; the preview url list when placeholder-only with a preview url; otherwise
            // the uri itself.
            if (uri == null && placeholderResId > 0) {
                drawable = context?.resources?.getDrawable(placeholderResId)
            } else if (isPlaceholderOnly && !thumbnailImage?.previewUrl.isNullOrEmpty()) {
                val image = thumbnailImage
                if (image != null) {
                    // The height-to-width ratio is passed along with the url list; for example,
                    // 1200×600 gives 2.0. A width of 0 falls back to 1.0, which avoids dividing by
                    // zero.
                    val ratio = if (image.width > 0) image.height * 1.0f / image.width else 1.0f
                    drawable = ImagePrefetcher.loadDrawableAsync(image.urlList, ratio).await()
                }
            } else {
                drawable = if (uri != null) {
                    ImagePrefetcher.loadDrawable(uri) {
                        // For animated images only a preview frame is decoded, so the thumbnail
                        // stays a still image.
                        setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.ARGB_8888).setDecodePreviewFrame(true).build())
                        if (useProgressiveDecode) {
                            setPostprocessor(com.facebook.imagepipeline.postprocessors.RoundAsCirclePostprocessor())
                        }
                    }
                } else {
                    null
                }
            }
            launch(ThreadPools.mainDispatcher()) {
                val thumbnailDrawable = drawable
                if (thumbnailDrawable != null) {
                    placeholderDrawable = thumbnailDrawable
                    // The thumbnail's size is recorded for the crop-region exit animation in
                    // finishWithAnimation.
                    cropWidth = thumbnailDrawable.intrinsicWidth
                    cropHeight = thumbnailDrawable.intrinsicHeight
                    configureViewStyle(thumbnailDrawable)
                    val localUri = thumbnail.localUri
                    // A non-empty local uri means the image is on the device, so the spinner is
                    // dropped early.
                    if (localUri != null && localUri.length > 0 && !useRingProgress) {
                        hideProgress()
                    }
                    startAnimatable(thumbnailDrawable)
                    // The thumbnail's enter animation and then the full load continue in
                    // onMessage.
                    mHandler.sendEmptyMessage(1)
                } else {
                    // Without a thumbnail, the full image loads directly. Placeholder-only pages
                    // make the view visible now, since animateInThen will not run.
                    loadFullImage()
                    if (isPlaceholderOnly) {
                        val imageView: SafeTouchTitleImageView? = view?.findViewById(R.id.image_view)
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
        }
    }

    private fun loadImage(url: String?) {
        if (url == null) {
            return
        }
        // An unparsable url ends the load silently, leaving the thumbnail and progress as they
        // are.
        val parse: Uri = FrescoUriHelper.parseUri(url) ?: return
        val builder: ImageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(parse)
        // On API 27 the size is left unbounded apart from a 4096 cap on the bitmap; every other
        // version uses the shared full-screen resize options.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            builder.setResizeOptions(ResizeOptions(Int.MAX_VALUE, Int.MAX_VALUE, 4096.0f))
        } else {
            builder.setResizeOptions(FullScreenResizeOptions)
        }
        if (useProgressiveDecode) {
            builder.setPostprocessor(com.facebook.imagepipeline.postprocessors.RoundAsCirclePostprocessor())
            builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(Bitmap.Config.ARGB_8888).build())
        }
        val imageRequest: ImageRequest? = builder.build()
        // CallerThreadExecutor runs the callbacks on whatever thread delivers the result. That is
        // why every view change below goes through the main dispatcher.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, FrescoCallerContext.create(tag = "photoviewer")).subscribe(object : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            // A failed load hides the spinner (the ring stays) and reports "failed" for
            // currentImage.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                this@PhotoViewerFragment.launch(ThreadPools.mainDispatcher()) {
                    if (!useRingProgress) {
                        hideProgress()
                    }
                    val hostActivity = this@PhotoViewerFragment.activity
                    if (hostActivity == null) {
                        return@launch
                    }
                    PageHelper.getActionDispatcher(hostActivity)?.dispatch(
                        ImageLoadAction("failed", currentImage?.uri ?: "", if (Objects.equals(currentImage?.mimeType, "image/gif")) 1 else 0)
                    )
                }
            }

            override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                try {
                    // Only the final result is used; intermediate results are skipped.
                    if (!dataSource.isFinished()) {
                        return
                    }
                    // The previous full image's reference is released before it is replaced.
                    CloseableReference.closeSafely(this@PhotoViewerFragment.imageReference)
                    // getResult() hands back a reference the caller must close. That reference is
                    // kept in imageReference, which must stay open while the drawable built from it
                    // is on screen. onDestroy closes it.
                    imageReference = dataSource.getResult()
                    // This second getResult() call returns another reference of its own. It is
                    // closed straight away, so only the reference above remains open.
                    val result = dataSource.getResult()
                    if (result != null) {
                        val closeable: Closeable = result
                        try {
                            closeable.close()
                        } catch (e: Throwable) {
                        }
                    }
                    // The drawable is built on the callback thread and only applied on the main
                    // thread.
                    val reference = this@PhotoViewerFragment.imageReference
                    if (reference != null) {
                        val image: CloseableImage? = reference.get()
                        if (image != null) {
                            val drawable: Drawable? = CloseableImageDrawableFactory.createDrawable(image)
                            if (drawable != null) {
                                this@PhotoViewerFragment.launch(ThreadPools.mainDispatcher()) {
                                    onImageLoaded(drawable)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }, com.facebook.common.executors.CallerThreadExecutor.getInstance())
    }

    /**
     * Applies the full image on the main thread and records its size for the crop-region exit. It
     * keeps the thumbnail as the view's preview, reports "success", and then asks onMessage to
     * open the view.
     */
    private fun onImageLoaded(drawable: Drawable) {
        hideProgress()
        cropX = drawable.intrinsicWidth
        cropY = drawable.intrinsicHeight
        configureViewStyle(drawable)
        val imageView: SafeTouchTitleImageView? = view?.findViewById(R.id.image_view)
        if (imageView != null) {
            applyDrawable(imageView, drawable)
            // The thumbnail passes to the view as its preview and is no longer held here.
            imageView.setPreviewDrawable(placeholderDrawable)
            placeholderDrawable = null
            startAnimatable(drawable)
        }
        val hostActivity = activity
        if (hostActivity != null) {
            PageHelper.getActionDispatcher(hostActivity)?.dispatch(
                ImageLoadAction("success", currentImage?.uri ?: "", if (Objects.equals(currentImage?.mimeType, "image/gif")) 1 else 0)
            )
        }
        // Message 2 runs animateOpen.
        mHandler.sendEmptyMessage(2)
    }

    /**
     * Only Animatable drawables are tracked. When the visibility listener has already set
     * animationRunning, the drawable is stored but not started here.
     */
    private fun startAnimatable(drawable: Drawable?) {
        if (drawable != null && drawable is Animatable) {
            hasAnimatedDrawable = true
            val context = context
            if (context != null) {
                animatableHelper = AnimatableEventHelper(context, mEventParamHelper)
                animatableDrawable = drawable
                if (!animationRunning) {
                    (drawable as? Animatable)?.start()
                    animatableHelper?.onAnimationStart(animatableDrawable)
                }
            }
        }
    }

    /**
     * A null drawable leaves the view unchanged. The style is set up only while the view reports
     * -1 as its aspect ratio, so a view already configured keeps its settings.
     */
    private fun applyDrawable(imageView: SafeTouchTitleImageView, drawable: Drawable?) {
        if (drawable == null) {
            return
        }
        if (imageView.getImageAspectRatio() == -1.0f) {
            configureViewStyle(drawable)
        }
        imageView.setThumbnailDrawable(drawable, ThumbnailRelativePositionType.CENTER)
    }

    /**
     * Resets the view, then chooses the long or normal configuration and the dismiss style from
     * the image's shape. Without pull-down dismiss, scale-to-dismiss is turned off.
     */
    private fun configureViewStyle(drawable: Drawable) {
        val imageView: SafeTouchTitleImageView? = view?.findViewById(R.id.image_view)
        if (imageView != null) {
            imageView.reset()
            if (isWideImage(drawable)) {
                if (isPullDownToDismiss) {
                    imageView.setPullDownToDismissStyle(PullDownToDismissStyle.Transition)
                } else {
                    imageView.setScaleToDismissEnabled(false)
                }
                imageView.setConfiguration(LongImageConfiguration())
            } else {
                if (isPullDownToDismiss) {
                    imageView.setPullDownToDismissStyle(PullDownToDismissStyle.TransitionAndScale)
                } else {
                    imageView.setScaleToDismissEnabled(false)
                }
                imageView.setConfiguration(NormalImageConfiguration())
            }
            // The ratio is width over height; for example, 1080×540 gives 2.0.
            imageView.setImageAspectRatio(drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat())
        }
    }

    // True when the image's height-to-width ratio is larger than the screen's.
    private fun isWideImage(drawable: Drawable): Boolean {
        // For example, on a 1080×2340 screen (ratio about 2.17), a 1000×3000 image (ratio 3.0)
        // counts as wide and gets LongImageConfiguration.
        return if (drawable.intrinsicHeight.toFloat() * 1.0f / drawable.intrinsicWidth.toFloat() > (screenHeight * 1.0f) / (screenWidth) ) true
            else false
    }
    /**
     * Returns null for a null or detached view, and callers then skip the zoom.
     */
    private fun getViewScreenRect(imageView: View?): Rect? {
        if (imageView == null) return null
        if(!ViewCompat.isAttachedToWindow(imageView)) return null
        val intArray = IntArray(2)
        imageView.getLocationOnScreen(intArray)
        val x = intArray[0]
        val y = intArray[1]
        // The size includes the view's scale. For example, x 100 with width 400 at scaleX 0.5
        // gives right edge 300.
        return Rect(x, y, (x + ((imageView.width)*(imageView.getScaleX()))).toInt(), (y + ((imageView.height)*(imageView.getScaleY()))).toInt())
    }

    /**
     * Does nothing while an earlier size animation is still running. Cached images get the enter
     * animation here, since animateInThen skipped it for them. Uncached network images grow from
     * thumbnail size to the root size. Uncached local or placeholder-only images need no step.
     */
    private fun animateOpen() {
        val animatorSet: AnimatorSet? = this@PhotoViewerFragment.zoomAnimatorSet
        if (animatorSet == null || !animatorSet.isRunning()) {
            val imageView: SafeTouchTitleImageView? = this@PhotoViewerFragment.view?.findViewById(R.id.image_view)
            if (imageView != null) {
                if (isCachedInMemory) {
                    if (pendingEnterAnimation) {
                        this@PhotoViewerFragment.pendingEnterAnimation = false
                        val provider: ThumbnailProvider? = PhotoViewerFragment.thumbnailProvider
                        if (provider != null) {
                            this@PhotoViewerFragment.isAnimating = true
                            val safeTouchTitleImageView: SafeTouchTitleImageView? = this@PhotoViewerFragment.view?.findViewById(R.id.image_view)
                            val animationType: ListItemScaleType =
                                if (safeTouchTitleImageView?.configuration is LongImageConfiguration) FitTopListItemScaleType.INSTANCE
                                else CropCenterListItemScaleType.INSTANCE
                            imageView.animateEnter(provider.getThumbnailRect(position), provider.getThumbnailClipRect(position), false, animationType)
                            imageView.setVisibility(View.VISIBLE)
                            imageView.doOnEnterAnimationEnd(Runnable({ this@PhotoViewerFragment.isAnimating = false }))
                        } else {
                            imageView.setVisibility(View.VISIBLE)
                        }
                    } else {
                        imageView.setVisibility(View.VISIBLE)
                    }
                } else if (!isLocalImage && !isPlaceholderOnly) {
                    // Width and height animate from the current layout size to the root
                    // FrameLayout's size. The !! requires root_view to be in the inflated layout.
                    val widthAnim: ValueAnimator = ValueAnimator.ofInt(*intArrayOf(imageView.getWidth(), this@PhotoViewerFragment.view?.findViewById<FrameLayout>(R.id.root_view)!!.getWidth()))
                    val heightAnim: ValueAnimator = ValueAnimator.ofInt(*intArrayOf(imageView.getHeight(), this@PhotoViewerFragment.view?.findViewById<FrameLayout>(R.id.root_view)!!.getHeight()))
                    val imageViewParams: FrameLayout.LayoutParams = imageView.getLayoutParams() as FrameLayout.LayoutParams
                    widthAnim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(it: ValueAnimator) {
                            // Only the layout params change here. The height listener below
                            // requests the layout, and both animators run together, so each frame
                            // gets one layout pass.
                            imageViewParams.width = it.getAnimatedValue() as Int
                        }
                    })
                    heightAnim.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(it: ValueAnimator) {
                            imageViewParams.height = it.getAnimatedValue() as Int
                            imageView.requestLayout()
                        }
                    })
                    val animatorSet: AnimatorSet = AnimatorSet()
                    animatorSet.setDuration(150)
                    animatorSet.setInterpolator(LinearInterpolator())
                    animatorSet.playTogether(*arrayOf<Animator?>(widthAnim, heightAnim))
                    animatorSet.start()
                    // Stored so that later calls can see whether it is still running.
                    this@PhotoViewerFragment.zoomAnimatorSet = animatorSet
                }
            }
        }
    }

    /**
     * Chooses how the image shrinks back into the list: a long image fits to the top, and any
     * other image is center-cropped. The view then animates back to the thumbnail rect and
     * finishes the host with no transition; with no provider or no view, the host finishes at
     * once.
     */
    override fun finishWithAnimation(): Boolean {
        var scaleType: ListItemScaleType = CropCenterListItemScaleType.INSTANCE
        val currentImageView: SafeTouchTitleImageView? = view?.findViewById(R.id.image_view)
        if (currentImageView != null) {
            if (currentImageView.configuration is LongImageConfiguration) {
                scaleType = FitTopListItemScaleType.INSTANCE
            }
        }
        val cropRegion: AiCropResult? = this.cropRegion
        // A parsed crop region replaces the scale type only when both the full and thumbnail sizes
        // are known. Otherwise the exit keeps the fit-top or center-crop type.
        if (cropRegion != null && cropX > 0 && cropY > 0 && cropWidth > 0 && cropHeight > 0) {
            try {
                scaleType = CropRegionListItemScaleType(
                    cropX,
                    cropY,
                    cropWidth,
                    cropHeight,
                    Rect(cropRegion.cropLeft(), cropRegion.cropTop(), cropRegion.cropRight(), cropRegion.cropBottom())
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The ring is hidden during the exit so it is not drawn over the animation.
        if (useRingProgress) {
            hideProgress()
        }
        val provider: ThumbnailProvider? = PhotoViewerFragment.thumbnailProvider
        if (provider != null) {
            val imageView: SafeTouchTitleImageView? = view?.findViewById(R.id.image_view)
            if (imageView != null) {
                // The activity finishes only when the exit animation completes. finish() and
                // overridePendingTransition(0, 0) run in that Runnable.
                imageView.animateExit(
                    provider.getThumbnailRect(position),
                    provider.getThumbnailClipRect(position),
                    false,
                    scaleType,
                    Runnable({ this@PhotoViewerFragment.getActivity()?.finish();this@PhotoViewerFragment.getActivity()?.overridePendingTransition(0, 0);})
                )
                return true
            }
        }
        // Reached when there is no provider or the view is gone, so the host closes without
        // animating.
        getActivity()?.finish()
        getActivity()?.overridePendingTransition(0, 0)
        return true
    }

    companion object {

        /** Gives the viewer that opens next the view it animates from (the profile header's avatar). */
        fun register(holder: com.alvabex.touchtileimageview.ProgressViewHolder?) = PhotoViewerAnchorHelper.setViewProvider(holder)

        /** The same, under the names the other pages that open the viewer use. */
        fun setTransitionViewProvider(provider: ImageViewProvider?) = PhotoViewerAnchorHelper.setViewProvider(provider)

        /**
         * This and the two functions below, like register and setTransitionViewProvider, all
         * forward to PhotoViewerAnchorHelper.setViewProvider. The last call made sets the
         * provider.
         */
        fun setImageViewProvider(provider: ImageViewProvider?) = PhotoViewerAnchorHelper.setViewProvider(provider)

        fun registerTarget(provider: ImageViewProvider?) = PhotoViewerAnchorHelper.setViewProvider(provider)

        fun setSourceRectProvider(provider: ImageViewProvider?) = PhotoViewerAnchorHelper.setViewProvider(provider)

        fun setThumbnailProvider(provider: ThumbnailProvider?) {
            thumbnailProvider = provider
        }
        /**
         * Shared by every PhotoViewerFragment and read by position. It must be set before a page
         * animates, or pages enter and exit without the thumbnail rect.
         */
        private var thumbnailProvider: ThumbnailProvider? = null

        /**
         * Arguments go to fields by position, not by name: image goes to thumbnailImage and
         * thumbnail to currentImage. isSaveEnabled goes to pendingEnterAnimation, isFullscreen to
         * isPullDownToDismiss, isDownloadEnabled to isLocalImage, and isLocal to
         * useProgressiveDecode.
         */
        fun newInstance(position: Int, isFullscreen: Boolean, isSaveEnabled: Boolean, isDownloadEnabled: Boolean, image: BzImage?, thumbnail: BzImage?, isLocal: Boolean, language: String, placeholderResId: Int): PhotoViewerFragment {
            val photoViewerFragment: PhotoViewerFragment = PhotoViewerFragment()
            photoViewerFragment.position = position
            photoViewerFragment.thumbnailImage = image
            photoViewerFragment.currentImage = thumbnail
            photoViewerFragment.pendingEnterAnimation = isSaveEnabled
            photoViewerFragment.isPullDownToDismiss = isFullscreen
            photoViewerFragment.isLocalImage = isDownloadEnabled
            photoViewerFragment.useProgressiveDecode = isLocal
            photoViewerFragment.language = language
            photoViewerFragment.placeholderResId = placeholderResId
            return photoViewerFragment
        }

        /**
         * The media viewer pager's form: the same order up to the seventh argument. This page has
         * no background-fade or destroy setting, so those two flags go unused, and it loads with
         * no localized url and no placeholder.
         */
        fun newInstance(position: Int, isFullscreen: Boolean, isSaveEnabled: Boolean, isDownloadEnabled: Boolean, image: BzImage?, thumbnail: BzImage?, isLocal: Boolean, doBackgroundAlpha: Boolean, deleteDestroy: Boolean): PhotoViewerFragment =
            newInstance(position, isFullscreen, isSaveEnabled, isDownloadEnabled, image, thumbnail, isLocal, "", 0)
    }
}
