/*
 * Runs a video-player layer that covers the video area while a clip is loading, with a cover
 * image, a delayed loading spinner, a duration label, a retry panel and optional blurred side
 * strips. createView builds the views and subscribes to player live events, and bindLayerModel
 * must then supply a model before anything is loaded or shown. Binding resets the views, loads the
 * cover through Fresco, whose postprocessor may start a background job that fills the side strips,
 * and prefetches further covers. The player events then move the spinner, fade the cover and drive
 * error recovery. The spinner's tag serves as a shared state marker between these handlers, and
 * the job field is shared between blur building, reset and release.
 */
package com.ss.android.buzz.immersive.Layer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.prefetch.cover.CoverPrefetchCallback
import com.bytedance.i18n.prefetch.cover.CoverPrefetcher
import com.bytedance.i18n.prefetch.cover.PrefetchConfig
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.view_preloader.global_reuse.ReusedViewInflater as GlobalReuseInflater
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.request.BasePostprocessor
import com.ss.android.buzz.card.videocard.model.BuzzVideoCardModel
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity
import com.ss.android.buzz.immersive.Layer.retry.VideoRetryController
import com.ss.android.buzz.immersive.event.RdPlayVideoWithLocalUriEvent
import com.ss.android.buzz.immersive.fillVideoRefs
import com.ss.android.buzz.util.ImageTrackerHelper
import com.ss.android.buzz.video.VideoLayerParams
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.utils.BlurUtils
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import com.ss.ttvideoframework.layer.base.BaseLayer
import com.ss.ttvideoframework.layer.event.observeLiveEvent
import com.ss.ttvideoframework.layer.event.sendLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R
import kotlin.math.ceil

/**
 * blurEnabled decides only whether createView adds the two side strip views.
 */
open class WaitingLayer(
    open val coverEnabled : Boolean = true,
    open val blurEnabled : Boolean = true
) : BaseLayer() {

    var rootLayout: RelativeLayout? = null
        private set
    var bgImage: FrescoImageView? = null
        private set
    var progressBar: CircularProgressView? = null
        private set
    var totalDuration: TextView? = null
        private set
    var retryLayoutBg: View? = null
    var infoText: SSTextView? = null
    private var retryLayer: VideoRetryController? = null
    var layerName : String = "WaitingLayer"

    var context: Context? = null
        private set
    /**
     * Holds the most recent blur job. resetState and releaseJob cancel it, and
     * applyBlurBackgrounds checks it before it touches the views.
     */
    var job: Job? = null
        private set
    var layerModel: VideoLayerParams? = null
        private set

    var leftBlurView: ImageView? = null
        private set
    var rightBlurView: ImageView? = null
        private set

    /**
     * The inflated root is added straight to the host's media root layout, and the method returns
     * null. The event handlers registered here hold the layer for as long as the subscriptions
     * last.
     */
    override fun createView(context: Context): View? {
        this.context = context
        rootLayout = GlobalReuseInflater.inflate(context, getLayoutId()) as RelativeLayout
        rootLayout?.setTag(R.id.id_layerview_controller, this)
        getLayerHost().mediaViewRootLayout.addView(rootLayout)
        bgImage = rootLayout?.findViewById(R.id.bg_image)
        progressBar = rootLayout?.findViewById(R.id.progress_bar)
        totalDuration = rootLayout?.findViewById(R.id.total_duration)
        retryLayer = VideoRetryController(rootLayout?.findViewById<View>(R.id.retry_layout_bg))
        // The cover starts hidden, and only resetBgImage, reached through bindLayerModel, makes it
        // visible again.
        hideCoverImage()
        observeLiveEvent(VideoPlayerConstants.getPlayingEvent()) {
            onPlaying()
        }
        observeLiveEvent(ImmersiveLayerEvents.getBlackBackgroundEvent()) {
            getLayerHost().setVideoBackGroudDrawable(ColorDrawable(Color.BLACK))
        }
        observeLiveEvent(ImmersiveLayerEvents.getClearBackgroundEvent()) {
            getLayerHost().setVideoBackGroudDrawable(null)
        }
        // The tag works as a one-second debounce. If a playable, playing, ready or reset event
        // changes the tag before the delay ends, the spinner stays hidden, so only stalls longer
        // than a second show it.
        observeLiveEvent(VideoPlayerConstants.getStalledEvent()) {
            progressBar?.tag = "ON_STALLED"
            progressBar?.postDelayed({
                if (progressBar?.tag == "ON_STALLED" && progressBar?.tag != "ON_INVISIBLE") {
                    progressBar?.visibility = View.VISIBLE
                }
            }, 1000L)
        }
        observeLiveEvent(VideoPlayerConstants.getPlayableEvent()) {
            progressBar?.tag = "ON_PLAYABLE"
            progressBar?.visibility = View.GONE
        }
        // Engine errors go to the player, and Kotlin Errors are logged and reported as a failed
        // local play. The first engine error for this host triggers one URL reload and clears the
        // flag, and every later error switches renderMode and shows the retry panel.
        observeLiveEvent(VideoPlayerConstants.getErrorEvent()) {
            (it as? com.ss.ttvideoengine.utils.Error)?.let {
                player.onError(it)
            }
            (it as? Error)?.let {
                player.logRecord(
                    VideoPlayerConstants.getErrorEvent().toString(),
                    it.message ?: "empty_message"
                )
                sendPlayWithLocalUriEvent(false, it.message)
            }
            if (getLayerHost().isFirstTimeEngineError()) {
                reloadPlayUrl()
                getLayerHost().setFirstTimeEngineError(false)
            } else {
                player.renderMode = 2
                showRetry()
            }
        }
        // The strips start at 0x0 and are inserted at index 0, so they are drawn beneath the other
        // children. applyBlurBackgrounds sizes them later.
        if (blurEnabled) {
            leftBlurView = ImageView(context)
            leftBlurView?.setImageResource(R.color.ar)
            leftBlurView?.let {
                val param = RelativeLayout.LayoutParams(0, 0)
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                rootLayout?.addView(it, 0, param)
            }
            rightBlurView = ImageView(context)
            rightBlurView?.setImageResource(R.color.ar)
            rightBlurView?.let {
                val param = RelativeLayout.LayoutParams(0, 0)
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                rootLayout?.addView(it, 0, param)
            }
        }
        return null
    }

    open fun getLayoutId(): Int {
        return R.layout.feed_waiting_layout
    }

    /**
     * The model must be stored first, because the reset, the image load and the prefetch all read
     * layerModel. resetState also cancels the blur job left from the previous model.
     */
    open fun bindLayerModel(normalLayerModel: VideoLayerParams) {
        layerModel = normalLayerModel
        resetState()
        loadBgImage()
        prefetchCover()
    }

    open fun onDownloadStatus(status: BuzzVideoDownloadView.DOWNLOADSTAUTS, progress: Int) {

    }

    /**
     * The retry background appears only when infoText has text, and otherwise it is forced hidden
     * whatever shouldShow says.
     */
    fun updateRetryBgVisibility(shouldShow: Boolean) {
        if (infoText?.text?.isNotEmpty() == true) {
            retryLayoutBg.setViewVisible(shouldShow)
        } else {
            retryLayoutBg.setViewVisible(false)
        }
    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    /**
     * Cancel failures are logged and not rethrown, so release keeps going.
     */
    override fun releaseJob(context: Context) {
        try {
            job?.cancel()
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
        }
    }

    /**
     * Changing the tag means a pending stall callback will no longer show the spinner.
     */
    open fun markReadyToPlay() {
        progressBar?.tag = "READY_TO_PLAY"
    }

    /**
     * Resumes the player, hides the panel and asks for the play URL again through the live event.
     */
    fun retryVideo() {
        player.resume()
        retryLayer?.hideRetry()
        sendLiveEvent(VideoPlayerConstants.getPlayUrlEvent())
    }

    /**
     * The player is suspended before the panel appears, and the retry button is wired to
     * retryVideo each time the panel is shown.
     */
    open fun showRetry() {
        player.suspend()
        progressBar?.visibility = View.GONE
        retryLayer?.showRetry()
        retryLayer?.setRetryAction(::retryVideo)
    }

    open fun resetState() {
        job?.cancel()
        resetBgImage()
        updateDurationText()
        progressBar?.tag = "ON_WAITING"
        progressBar?.visibility = View.GONE
        retryLayer?.hideRetry()
        // The strips go back to their empty 0x0 start, so a video without blur shows none.
        for (blurView in listOfNotNull(leftBlurView, rightBlurView)) {
            blurView.visibility = View.GONE
            blurView.background = null
            blurView.layoutParams?.width = 0
            blurView.layoutParams?.height = 0
            blurView.requestLayout()
        }
    }

    /**
     * Cancelling a running fade can call FadeOutListener, which may hide the view, so alpha and
     * visibility are set after the cancel.
     */
    open fun resetBgImage() {
        bgImage?.run {
            animate().cancel()
            alpha = 1f
            visibility = View.VISIBLE
        }
    }

    /**
     * The duration is multiplied by 1000 before formatting, so 15 is passed as 15000. The label is
     * hidden when there is no model, when the flag is off or when the duration is zero or less.
     */
    private fun updateDurationText() {
        val layerModel = layerModel
        layerModel?.let { nonNullLayerModel ->
            val duration = nonNullLayerModel.video?.duration ?: 0
            val isVisible = layerModel.isDurationVisible
            if (isVisible && duration > 0) {
                totalDuration?.text = CoreUtils.TimeUtils.formatDuration(
                    (duration * 1000).toLong()
                )
                totalDuration?.visibility = View.VISIBLE
            } else {
                totalDuration?.visibility = View.GONE
            }
        } ?: let {
            totalDuration?.visibility = View.GONE
        }
    }

    /**
     * Returns quietly if createView has not run yet, or if the model, the image or its URI is
     * missing.
     */
    private fun loadBgImage() {
        if (context == null) {
            return
        }
        val layerModel = layerModel ?: return
        val image = layerModel.image ?: return
        val url = image.uri ?: return
        image.prefetch()
        // The sizes are captured as Ints before the load, so the postprocessor uses the values of
        // the model that was bound at that time.
        val videoWidth = layerModel.videoSize.first.toInt()
        val videoHeight = layerModel.videoSize.second.toInt()
        val textureWidth = layerModel.textureSize.first.toInt()
        val textureHeight = layerModel.textureSize.second.toInt()
        val placeholder = layerModel.placeholder
        bgImage?.run {
            loadImage(
                uri = FrescoUriHelper.toUri(url),
                modifyBuilder = {
                    setPostprocessor(object : BasePostprocessor() {
                        // The blur work receives an immutable copy of the bitmap and not the
                        // pipeline's own bitmap. The displayed image itself is left unchanged.
                        override fun process(bitmap: Bitmap) {
                            if (layerModel.shouldBuildBlur()) {
                                buildBlurBitmap(videoWidth, videoHeight,
                                    textureWidth, textureHeight, bitmap.copy(bitmap.config, false))
                            }
                        }
                    })
                },
                optionBuilder = {
                    val scale = if (layerModel.isCenterCrop()) {
                        ScalingUtils.ScaleType.CENTER_CROP
                    } else {
                        ScalingUtils.ScaleType.FIT_CENTER
                    }
                    this.setActualImageScaleType(scale)
                    placeholder?.let {
                        this.setPlaceholderImage(it, scale)
                    }
                },
                imageTracker = ImageTrackerHelper.track(
                    view = this,
                    className = BuzzVideoCardModel::class.simpleName
                )
            )
        }
    }

    /**
     * Prefetching is skipped when the configured count is zero, when the app context is disabled,
     * or when the cover URL or the image is missing.
     */
    private fun prefetchCover() {
        layerModel?.run {
            val prefetchCount = ClassRegistry.getService(PrefetchConfig::class.java, 732, 1).prefetchCount
            if (prefetchCount == 0) return

            val appContextHolder = AppContextHolder.get()
            if (!appContextHolder.isEnabled()) return

            val coverUrl = this.coverUrl ?: return
            val image = this.image ?: return
            val coverPrefetcher = ClassRegistry.getService(CoverPrefetcher::class.java, 731, 1)
            coverPrefetcher.prefetch(image, coverUrl, prefetchCount, object : CoverPrefetchCallback {})
        }
    }

    /**
     * Without animation the cover hides at once. With animation it fades out over 400 ms and
     * becomes GONE through FadeOutListener when the fade ends.
     */
    open fun hideCoverImage(isAnimate : Boolean = false) {
        bgImage?.run {
            if (!isAnimate) {
                visibility = View.GONE
            } else {
                animate()
                    .alpha(0f)
                    .setDuration(400)
                    .setListener(FadeOutListener(this))
                    .start()
            }
        }
    }

    /**
     * fillVideoRefs runs on a background pool, and the result is handled on main. A list that is
     * present but empty is reported as an error, while a null or non-empty list fires the play URL
     * event.
     */
    private fun reloadPlayUrl() {
        layerModel?.video?.let {
            val coroutineScope = CoroutineScope(ThreadPools.background())
            coroutineScope.launch {
                it.fillVideoRefs()
                withContext(ThreadPools.main()) {
                    if (it.urlList != null && (it.urlList?.isEmpty() == true)) {
                        reportErrorCode(VideoPlayerConstants.getErrorEvent(),
                            Error("regeturl:play_url_empty"))
                    } else {
                        sendLiveEvent(VideoPlayerConstants.getPlayUrlEvent())
                    }
                }
            }
        }
    }

    /**
     * Reports only when the video has a local URI and the player is currently using that exact
     * URI. Success is sent as 1 and failure as 0.
     */
    private fun sendPlayWithLocalUriEvent(isSuccess: Boolean, message : String? = null) {
        layerModel?.video?.localUri?.let {
            if (player.directURL == it) {
                val targetEvent = RdPlayVideoWithLocalUriEvent(layerModel?.id.toString(),
                    if (isSuccess) 1 else 0, message)
                sendEvent(targetEvent)
            }
        }
    }

    /**
     * Inside BuzzImmersiveVerticalActivity the cover fades only for cover-only models and
     * otherwise hides at once. Everywhere else it always fades, despite the variable's name.
     */
    open fun onPlaying() {
        progressBar?.tag = "ON_PLAYING"
        progressBar?.visibility = View.GONE

        val shouldHideImmediately = if (context is BuzzImmersiveVerticalActivity) {
            layerModel?.isCoverOnly == true
        } else true

        hideCoverImage(isAnimate = shouldHideImmediately)

        // The strips stay hidden during a seek. Outside a seek they become visible, but they show
        // nothing until applyBlurBackgrounds gives them size and content.
        if (!player.isSeeking) {
            leftBlurView?.visibility = View.VISIBLE
            rightBlurView?.visibility = View.VISIBLE
        }
        sendPlayWithLocalUriEvent(true)
    }

    /**
     * Cuts blurWidth-wide columns at full height from both edges of the cover bitmap and blurs
     * each one. For a width of 720 and a blurWidth of 90, the right column starts at x 630. If the
     * column is wider than the bitmap, createBitmap throws, and the catch in buildBlurBitmap
     * handles it.
     */
    private fun applyBlurBackgrounds(blurWidth: Int,
                                     textureHeight: Int,
                                     rotateBitmap: Bitmap) {
        val model = layerModel
        val outWidth = blurWidth
        val outHeight = rotateBitmap.height
        val lBitmap = Bitmap.createBitmap(rotateBitmap, 0, 0, outWidth, outHeight)
        val leftBlurBitmap = BlurUtils.blurBitmap(lBitmap, 8, 0.06f)
        val rComputeLeftX: Int = rotateBitmap.width - blurWidth
        val rBitmap = Bitmap.createBitmap(rotateBitmap, rComputeLeftX, 0, outWidth, outHeight)
        val rightBlurBitmap = BlurUtils.blurBitmap(rBitmap, 8, 0.06f)
        // The result is dropped when a different model has been bound since the work began,
        // checked by identity, or when the job was cancelled. This matters because the blurring
        // itself never checks for cancellation.
        GlobalScope.launch(ThreadPools.main()) {
            if (layerModel !== model || job?.isCancelled == true) return@launch
            leftBlurView?.run {
                background = BitmapDrawable(resources, leftBlurBitmap)
                layoutParams.width = blurWidth
                layoutParams.height = textureHeight
                requestLayout()
            }
            rightBlurView?.run {
                background = BitmapDrawable(resources, rightBlurBitmap)
                layoutParams.width = blurWidth
                layoutParams.height = textureHeight
                requestLayout()
            }
        }
    }

    /**
     * Only portrait videos get strips. The video is scaled to the texture height, and half of the
     * leftover width becomes each strip. For a 600x1280 video on a 1080x1920 texture the scaled
     * width is 900, so each strip is ceil(180 / 2) = 90.
     */
    private fun buildBlurBitmap(videoWidth: Int,
                                videoHeight: Int,
                                textureWidth: Int,
                                textureHeight: Int,
                                resource: Bitmap) {
        if (resource.isRecycled) {
            CoreUtils.logger.log("build blur bitmap crash.")
            return
        }
        if (videoWidth >= videoHeight) {
            return
        }
        // Width of each side strip that the scaled video leaves uncovered
        val blurWidth = ceil((textureWidth - videoWidth.toFloat() / videoHeight * textureHeight) / 2f).toInt()
        // A video that fills or overflows the texture width gives zero or less, and in that case
        // no job is started.
        if (blurWidth <= 0) {
            return
        }

        // The job is stored so that resetState and releaseJob can cancel it. Exceptions are
        // caught, so a failed blur only leaves the strips empty.
        job = GlobalScope.launch(ThreadPools.background()) {
            try {
                applyBlurBackgrounds(blurWidth, textureHeight, resource)
            }catch (e2 : Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * A cancelled fade restores full opacity, and a completed fade hides the view. onAnimationEnd
     * may also run after a cancel, which is why resetBgImage sets visibility after cancelling.
     */
    class FadeOutListener(private val view: FrescoImageView) : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            view.alpha = 1f
        }

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }
}
