/*
 * Shows a short mp4 clip, played like a GIF, on top of a cover image inside a feed item. bindItem
 * stores the click listener, position and event parameters. setupPlayUrl sizes the video, loads
 * the cover, starts a background preload and drops any media view it still holds. play borrows a
 * media view from a pool shared per context, binds player listeners and starts playback.
 * destroyMedia (also called from onInvisible) hands the view back and shows the cover again, and
 * release tears down everything, including the preload. The fields mediaView, the timing pair and
 * the two counters are shared across these calls.
 */
package com.ss.android.buzz.feed.mp4GifView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bytedance.i18n.android.common.video.bitrate.BitrateConfig
import com.bytedance.i18n.business.framework.legacy.service.debug.DebugConfig
import com.bytedance.i18n.business.video.facade.service.download.VideoDownloadService
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.application.app.image.loadBzImage
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.feed.gif.GalleryCoverDrawableList
import com.ss.android.buzz.feed.gif.PlayItem
import com.ss.android.buzz.section.mediacover.view.MediaCoverItem
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.ttvideoframework.event.PlayerEvents
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class Mp4ReusableViewItem(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), PlayItem, MediaCoverItem {


    private var itemClickListener: OnClickListener? = null
    private var position: Int = 0
    private var cropToScreen: Boolean = false
    override var successCount: Long = 0
    private var videoReady = false
    private var isPreloadActive = false
    // Start time of the current play, replaced by the time to the first rendered frame once it arrives
    private var preloadStartTime: Long = -1
    private var videoDuration: Long = -1
    private val videoDownloadUtils: IVideoDownloadUtils =
            ServiceManager.getService(VideoDownloadService::class.java).obtainVideoDownloadUtils()
    /**
     * Looked up lazily so the lookup happens after init has inflated the layout that contains the
     * cover view.
     */
    private var gifCoverLazy = lazy {
        findViewById<SSImageView>(R.id.cover_image)
    }
    private var mediaView: TTMediaViewUsingBuzzVideo? = null
    private lateinit var mVideoData: BuzzVideo

    private var preloadJob: Job? = null
    private var preloadStarted = false
    private var mediaAttached = false

    override var requestCount = 0L
    private var eventParamHelper: EventParamHelper? = null

    private fun showCover(view: SSImageView) {
        view.visibility = View.VISIBLE
    }

    private fun hideCover(view: SSImageView) {
        view.visibility = View.INVISIBLE
    }

    init {
        inflate(context, R.layout.h9, this)

        if (DebugConfig.debugMode || DebugConfig.testMode) {
            val debugLabel = findViewById<View?>(R.id.debug_gif_label)
            debugLabel?.visibility = View.VISIBLE
        }
    }

    private val mediaViewPool: MediaViewPool = MediaViewPoolManager.getPool(context)

    override fun onInvisible() {
        destroyMedia()
    }

    /**
     * Returns -1 until the first frame of the current play has rendered; after that it returns
     * milliseconds from play to first frame.
     */
    override val preloadDuration: Long
        get() = takeIf { isPreloadActive }?.preloadStartTime ?: -1L

    override val totalDuration: Long
        get() = takeIf { isPreloadActive }?.videoDuration ?: -1L

    private fun bindMediaListeners(mediaView: TTMediaViewUsingBuzzVideo, enableLoopPlay: Boolean) {
        val context = mediaView.context
        mediaView.initRecorder(mVideoData, context, eventParamHelper)
        mediaView.setTag(R.id.gallery_item_position, position)

        mediaView.addObserver(true, PlayerEvents.click(), null) { itemClickListener?.onClick(mediaView) }

        // Only the first render after each play records timing and duration; every render counts
        // toward successCount.
        mediaView.addObserver(true, PlayerEvents.renderStart(), null) {
            successCount++
            if (!isPreloadActive) {
                preloadStartTime = System.currentTimeMillis() - preloadStartTime
                videoDuration = mediaView.duration
                isPreloadActive = true
            }
            hideCover(gifCoverLayer)
        }

        // GIF loop时不用监听play complete
        if (enableLoopPlay) return

        // For non-looping clips, the cover is shown again when playback finishes.
        mediaView.addObserver(true, PlayerEvents.playComplete(), null) {
            showCover(gifCoverLayer)
        }
    }

    override fun destroyMedia() {
        showCover(gifCoverLayer)

        // The view goes back to the pool along with releaseMediaView as the callback to run on it.
        mediaViewPool.recycle(mediaView) {
            releaseMediaView(it)
        }
        mediaView = null
    }

    override fun play(loop: Boolean, eventCallback: Observer<Any>?) {
        if (mediaView == null) {

            showCover(gifCoverLayer)
            // The acquire callback binds listeners using this item's video data, so mVideoData
            // must already be set by setupPlayUrl.
            mediaView = mediaViewPool.acquire { bindMediaListeners(it, loop) }
            mediaView?.let {
                // A pooled view that is still attached somewhere is torn down and rebound to this
                // item's data and loop flag.
                if (it.parent != null) {
                    releaseMediaView(it)
                    bindMediaListeners(it, loop)
                }
                // The caller's callback observes completion on every play, even when looping.
                it.addObserver(true, PlayerEvents.playComplete(), null, eventCallback)

                if (it.play(mVideoData, ServiceManager.getService(BitrateConfig::class.java).getFallbackResolution())) {
                    // Index 0 places the player beneath the inflated children, so the cover can
                    // hide it until renderStart.
                    addView(it, 0)
                    mediaAttached = true
                } else {
                    releaseMediaView(it)
                    mediaView = null
                }
            }
            // requestCount counts view acquisitions, while successCount counts rendered starts;
            // reset zeroes both.
            requestCount++

        }
        // These steps also run when a media view is already held, so every play call restarts the
        // timing measurement.
        mediaView?.setLooping(loop)
        isPreloadActive = false
        preloadStartTime = System.currentTimeMillis()
        mediaView?.start()
    }

    override fun bindItem(
            eventParamHelper: EventParamHelper,
            drawableList: GalleryCoverDrawableList?,
            itemClickListener: OnClickListener,
            position: Int,
            cropToScreen: Boolean,
            flag: Boolean
    ) {
        this.eventParamHelper = eventParamHelper
        this.itemClickListener = itemClickListener
        this.position = position
        this.cropToScreen = cropToScreen
    }

    private fun preload(video: BuzzVideo) {
        // The flag is set only after the download call returns inside the coroutine, and
        // setupPlayUrl clears it for each new video.
        if (preloadStarted) {
            return
        }
        preloadJob = GlobalScope.launch {
            videoDownloadUtils.preload(context, video.url, null)
            preloadStarted = true
        }
    }

    override fun setupPlayUrl(
            sourceId: String?,
            image: BzImage,
            width: Int,
            height: Int,
            placeholderResId: Int
    ) {
        preloadStarted = false
        val video = image.video ?: return
        video.width = width
        val cover = video.cover ?: return
        // The stored video takes the given width and a height that keeps the cover's aspect ratio;
        // a missing video or cover ends setup early.
        video.height = calculateCropHeight(cover, width)

        mVideoData = video
        bindCoverImage(mVideoData.cover, height, width, placeholderResId, sourceId)

        itemClickListener?.apply {
            gifCoverLayer.setTag(R.id.gallery_item_position, position)
            gifCoverLayer.setOnClickListener(this)
        }
        preload(mVideoData)
        // Any media view from a previous binding is released and returned so that play acquires a
        // fresh one.
        recycleMediaView()
    }

    override fun reset() {
        requestCount = 0
        successCount = 0
    }

    private fun recycleMediaView() {
        mediaView?.release()
        destroyMedia()
        mediaView = null
    }

    private fun calculateCropHeight(image: BzImage, width: Int): Int {
        if (image.width <= 0 || image.height <= 0) {
            return 0
        }
        // Example: width 720 with a 360×640 cover gives 720 / 360 × 640 = 1280. A cover with a
        // zero or negative side gives 0.
        return (width * 1.0f / image.width * image.height).toInt()
    }

    private fun bindCoverImage(
            coverImage: BzImage?,
            height: Int,
            width: Int,
            placeholderResId: Int,
            sourceId: String?
    ) {
        if (coverImage == null) {
            return
        }

        gifCoverLayer
                .apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
                .run {
                    var coverHeight = height

                    if (cropToScreen) {
                        val screenWidth = DimensionUtils.getScreenWidth(context)
                        // The cover switches to MATRIX when it is taller relative to its width
                        // than the screen. For example, 2000/1000 = 2.0 exceeds 1920/1080 ≈ 1.78.
                        if (height.toFloat() / width > DimensionUtils.getScreenHeight(context).toFloat() / screenWidth) {
                            scaleType = ImageView.ScaleType.MATRIX
                        }
                        coverHeight = calculateCropHeight(coverImage, width)
                    }

                    ImageLoader.getInstance().with(this).loadBzImage(coverImage).placeholder(placeholderResId)
                            .resize(width, coverHeight).into(this)

                    showCover(this)
                }
    }

    override fun release() {
        itemClickListener = null
        mediaAttached = false
        requestCount = 0
        successCount = 0
        gifCoverLayer.setImageDrawable(null)
        eventParamHelper = null
        videoDownloadUtils.cancel()

        preloadJob?.cancel()

        // The media view is recycled first; then this item detaches itself from its own parent.
        recycleMediaView()
        (parent as? ViewGroup)?.removeView(this)
    }

    private fun releaseMediaView(view: TTMediaViewUsingBuzzVideo) {
        // Inside apply, the unqualified calls resolve against the media view where it has such
        // members; the final removeView detaches the media view from its parent.
        view.apply {
            videoReady = false
            mediaAttached = false
            reset()
            destroy()
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    override fun startPreload() {
        preload(mVideoData)
    }

    override fun onVisible() {
        // do nothing
    }

    private val gifCoverLayer: SSImageView
        get() = gifCoverLazy.value
}
