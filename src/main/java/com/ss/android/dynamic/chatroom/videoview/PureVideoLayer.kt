/*
 * Draws the overlay on a TTMediaView: cover image, start button, loading spinner and retry layout.
 * It also drives the player from engine events. bindVideo stores the video and resets the overlay,
 * and startPlayback hands the stored url to the player. createView subscribes to live events.
 * Render start hides the overlay, and buffering shows the spinner after a delay. The first engine
 * error re-fetches the url by vid on an IO coroutine and then replays. The spinner's tag records
 * the current playback state string.
 */
package com.ss.android.dynamic.chatroom.videoview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.android.ss.fresco.createThumbImageRequest
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.util.FrescoUriHelper
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.ss.android.application.article.video.view.VideoTipLayout
import com.ss.android.buzz.PureVideo
import com.ss.android.buzz.service.VideoUrlService
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.setViewSize
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import com.ss.ttvideoframework.events.base.BaseVideoLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class PureVideoLayer(private val eventRecord: VideoPlayEvent) : BaseVideoLayer() {
    /**
     * Set by bindVideo; its url is overwritten when requestPlayUrl fetches a fresh one.
     */
    private var pureVideo: PureVideo? = null

    private var coverImage: FrescoImageView? = null
    private var startButton: ImageView? = null
    private var loadingBar: CircularProgressView? = null
    private var retryLayout: LinearLayout? = null
    private var errorTipLayout: VideoTipLayout? = null

    /**
     * Fetches run on the IO pool under this job. Cancelling it in onDestroy stops a pending fetch
     * from posting events after teardown.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + ThreadPools.io())

    /**
     * Passes interaction type 1, which is not INTERACTION_AUTO, so a user tap records a play
     * event.
     */
    private class StartClickListener(interval: Long, val layer: PureVideoLayer) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(v: View?) {
            v ?: return
            layer.startPlayback(1)
        }
    }

    fun bindVideo(videoData: PureVideo) {
        pureVideo = videoData
        showRetryStateAndReset()
        bindCover(videoData)
    }

    private fun showRetryState() {
        loadingBar?.visibility = View.GONE
        retryLayout?.visibility = View.VISIBLE
    }

    /**
     * Returns the overlay to its waiting look: cover and start button shown, spinner and retry
     * hidden, tag ON_WAITING.
     */
    private fun showRetryStateAndReset() {
        coverImage?.visibility = View.VISIBLE
        startButton?.visibility = View.VISIBLE
        loadingBar?.tag = ON_WAITING
        loadingBar?.visibility = View.GONE
        retryLayout?.visibility = View.GONE
    }

    private fun bindCover(video: PureVideo) {
        // Sizes the cover to the video's own dimensions so it matches the frame.
        setViewSize(coverImage, video.width, video.height)
        val urlModel = video.cover
        val coverUrl = urlModel?.url
        val coverRequestUri = coverUrl?.let { FrescoUriHelper.parseUri(it) }
        if (coverRequestUri != null) {
            coverImage?.loadImage(coverRequestUri, controllerBuilderConfig = {
                this.setImageRequest(video.cover?.createThumbImageRequest())
            })
        } else {
            // Without a cover url the image is cleared, so no earlier cover stays visible.
            coverImage?.setImageDrawable(null)
        }
    }

    private fun requestPlayUrl() {
        val vid = pureVideo?.vid
        // An empty vid cannot be refetched, so an error event is sent instead of launching a
        // request.
        if (vid.isNullOrEmpty()) {
            sendLiveEvent(VideoPlayerConstants.error(), Error("vid_empty"))
            return
        }
        scope.launch {
            val urls = ClassRegistry.require(VideoUrlService::class.java, 583, 2).fetchPlayUrls(vid)
            // The parsed url is written into the shared video before returning to the main thread,
            // so the replay below reads the new value.
            pureVideo?.url = parsePlayUrl(urls)
            withContext(ThreadPools.main()) {
                if (pureVideo?.url.isNullOrEmpty()) {
                    sendLiveEvent(VideoPlayerConstants.error(), Error("regeturl:play_url_empty"))
                } else {
                    // Replay resets the overlay and restarts with INTERACTION_AUTO, which sends no
                    // extra play event.
                    sendLiveEvent(VideoPlayerConstants.replay())
                }
            }
        }
    }

    /**
     * interactionType decides event reporting: AUTO (2) is silent, while 0 from the fragment, 1
     * from the start button and 3 from retry each send a play event.
     */
    fun startPlayback(interactionType: Int) {
        startButton?.visibility = View.GONE
        loadingBar?.visibility = View.VISIBLE
        getPlayer().setDirectURL(pureVideo?.url)
        getPlayer().play()
        if (interactionType != Helpers.INTERACTION_AUTO) {
            eventRecord.sendPlayEvent()
        }
    }

    override fun createView(context: Context): View? {
        // Inflating with a parent attaches the layout and returns that parent, so the lookups
        // below search the media view's root layout.
        val view = LayoutInflater.from(context).inflate(R.layout.chatroom_layer_pure_video_wait, getMediaView().mediaViewRootLayout) as? RelativeLayout
        coverImage = view?.findViewById(R.id.cover_image)
        retryLayout = view?.findViewById(R.id.retry_layout_bg)
        errorTipLayout = view?.findViewById(R.id.error_retry)
        loadingBar = view?.findViewById(R.id.loading_bar)
        startButton = view?.findViewById(R.id.start_video)
        startButton?.setOnClickListener(StartClickListener(DebouncedClickListener.interval, this))
        observeLiveEvent(VideoPlayerConstants.renderStart()) {
            loadingBar?.tag = ON_PLAYING
            loadingBar?.visibility = View.GONE
            coverImage?.visibility = View.GONE
            startButton?.visibility = View.GONE
        }

        // The spinner only appears if the tag is still ON_STALLED after 1000 ms. For example, a
        // buffer that ends at 400 ms sets ON_PLAYABLE first, and nothing is shown.
        observeLiveEvent(VideoPlayerConstants.bufferStart()) {
            loadingBar?.tag = ON_STALLED
            loadingBar?.postDelayed({
                if (loadingBar?.tag == ON_STALLED) {
                    if (loadingBar?.tag != ON_INVISIBLE) {
                        loadingBar?.visibility = View.VISIBLE
                    }
                }
            }, 1000L)
        }

        observeLiveEvent(VideoPlayerConstants.bufferEnd()) {
            loadingBar?.tag = ON_PLAYABLE
            loadingBar?.visibility = View.GONE
        }

        // Only the first engine error re-fetches the play url; later ones show the retry layout
        observeLiveEvent(VideoPlayerConstants.error()) { err ->
            (err as? Error)?.let {
                getPlayer().logRecord(VideoPlayerConstants.error().toString(), it.message
                        ?: "empty_message")
            }
            // The flag is cleared right after the first refetch, so a second engine error goes to
            // the retry layout instead of fetching again.
            if (getMediaView().isFirstTimeEngineError()) {
                requestPlayUrl()
                getMediaView().setFirstTimeEngineError(false)
            } else {
                getPlayer().setRenderMode(2)
                showRetryState()
            }
        }

        // After the video ends, the cover and start button come back so it can be played again.
        observeLiveEvent(VideoPlayerConstants.playComplete()) {
            showRetryStateAndReset()
        }

        observeLiveEvent(VideoPlayerConstants.retry()) {
            showRetryStateAndReset()
            // Retry plays with type 3, so each retry records a play event.
            startPlayback(Helpers.INTERACTION_RETRY)
        }

        observeLiveEvent(VideoPlayerConstants.replay()) {
            showRetryStateAndReset()
            startPlayback(Helpers.INTERACTION_AUTO)
        }
        val layer = this
        // A retry tap hides the retry layout and routes through the retry event, which resets the
        // overlay and restarts playback.
        errorTipLayout?.setRetryData {
            retryLayout?.visibility = View.GONE
            layer.sendLiveEvent(VideoPlayerConstants.retry())
        }
        // The retry layout starts hidden until an error shows it.
        retryLayout?.visibility = View.GONE
        return null
    }

    /**
     * Interaction types compared in startPlayback.
     */
    object Helpers {
        const val INTERACTION_AUTO = 2
        const val INTERACTION_RETRY = 3
    }

    override fun onDestroy(context: Context) {
        super.onDestroy(context)
        job.cancel()
    }

    companion object {
        // Loading bar tags describing the current playback state
        private const val ON_WAITING = "ON_WAITING"
        private const val ON_PLAYING = "ON_PLAYING"
        private const val ON_STALLED = "ON_STALLED"
        private const val ON_PLAYABLE = "ON_PLAYABLE"
        private const val ON_INVISIBLE = "ON_INVISIBLE"
    }
}
