/*
 * Shows one video page of a media viewer. The Factory fills a fragment from a MediaViewerItem,
 * picks a bitrate and creates a play tracker, and then the Android lifecycle drives a TTMediaView.
 * onCreateView inflates the layout and registers the visibility listener, onStart sets up the
 * player and its event observers once per view, and visibility changes start or pause playback. A
 * WeakHandler message 1001 hides the pause button and controls 3000 ms after they are shown, and
 * taps or pause-button clicks show, hide or reschedule that hide. onDestroyView stops and releases
 * the player, unregisters the listeners and resets flags so that a new view is set up again.
 */
package com.ss.android.buzz.photoviewer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.i18n.android.common.video.bitrate.selector.VideoBitrateSelector
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.application.article.video.bitrate.PlayInfoSource
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.base.MediaViewContextLife
import com.ss.android.buzz.performance.ImmersiveFeedConfig
import com.ss.android.buzz.immersive.Layer.VideoPlayTracker
import com.ss.android.buzz.immersive.base.BuzzArticleVideoMediaView
import com.ss.android.buzz.media_viewer.MediaViewerItem
import com.ss.android.buzz.media_viewer.MediaViewerOption
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.buzz.util.extensions.toPlaySource
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.ttvideoframework.ctr.TTMediaView
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import world.social.group.video.share.R

class MediaViewerVideoFragment : ViewCacheFragment(), WeakHandler.IHandler, MediaViewContextLife {

    private var mediaItem: MediaViewerItem? = null

    private var videoUtils: IVideoDownloadUtils? = null

    private var videoWidth = 0

    private var videoHeight = 0

    /**
     * Bitrate chosen in the factory. While it is null, startPlayback cannot set a source, so the
     * activity is finished.
     */
    private var videoSource: BitrateItem? = null

    /**
     * Set only when the item has videoInfo. Reading it before then throws, and the factory's catch
     * turns that into a toast and a finished activity.
     */
    private lateinit var bitrateProvider: PlayInfoSource

    private var controlView: VideoControlView? = null

    // used to help playback progress events
    private var eventTracker: VideoEventRecorder? = null

    /**
     * Built by the factory as type_site_id. For example, type "v", site "s" and id 42 give
     * "v_s_42".
     */
    private var cacheKey: String? = null

    /**
     * Set by the first playComplete event. Once it is true, later play-start events no longer
     * report voice mode or play start to the tracker.
     */
    private var hasReplayed = false

    private var warningText: String? = null

    /**
     * Guards the mute-service registration so it happens once per view. onDestroyView clears it
     * after unregistering.
     */
    private var eventReported = false

    /**
     * Becomes true at the first play-start event and is passed to both stop() calls on the media
     * view.
     */
    private var hasStartedPlayback = false

    private var isReadyForPlay = true

    /**
     * When true, the next onStart runs setupPlayer. It is cleared after setup and set again when
     * the view is destroyed.
     */
    private var needsSetup = true

    private var itemIndex = -1

    /**
     * Holds the fragment weakly and delivers message 1001 to handleMsg.
     */
    private val handler = WeakHandler(this)

    private val bitrateHelper: AlbumWaitingHolder by lazy { AlbumWaitingHolder() }

    private var mediaViewerOption: MediaViewerOption? = null

    /**
     * Applies a mute state to the media view of the current view and does nothing once the view is
     * gone. It is registered with MuteEventService and is also called with false on each play
     * start.
     */
    private val muteListener: (Boolean) -> Unit = { isMute: Boolean ->
        view?.findViewById<TTMediaView>(R.id.media_view)?.setMute(isMute)
    }

    private val visibilityListener = object : FragmentVisibilityListener {
        override fun onVisibilityChanged(visible: Boolean, hasAnimation: Boolean) {
            // Plays only when the fragment is both resumed and visible. Any other change pauses,
            // including becoming visible while not resumed.
            if (isResumed && visible) {
                startPlayback()
            } else {
                pausePlayback()
            }
        }
    }

    companion object Factory {
        /**
         * Sets fields before the fragment has a view. With no videoInfo, the tracker, cache key
         * and provider stay unset and the size stays 0 by 0.
         */
        fun create(
            itemIndex: Int,
            albumMediaItem: MediaViewerItem,
            activity: Activity,
            context: Context,
            mIVideoUtils: IVideoDownloadUtils,
            helper: EventParamHelper,
            mediaViewerOption: MediaViewerOption
        ): MediaViewerVideoFragment {
            val fragment = MediaViewerVideoFragment()
            with(fragment) {
                setMediaItem(albumMediaItem)
                setVideoUtils(mIVideoUtils)
                setItemIndex(itemIndex)
                this.mediaViewerOption = mediaViewerOption
                val videoMediaView = view?.findViewById<TTMediaView>(R.id.media_view)
                videoMediaView?.setMute(false)

                albumMediaItem.videoInfo?.let {
                    initEventTracker(it, context, helper)
                    setCacheKey(it.type + "_" + it.site + "_" + it.id)
                    setBitrateProvider(createBitrateProvider(it))
                    setVideoWidth(it.getWidthOrZero())
                    setVideoHeight(it.getHeightOrZero())
                }
                // Any failure here, including an unset bitrateProvider, shows a toast and finishes
                // the host activity, yet the fragment is still returned.
                try {
                    setVideoSource(VideoBitrateSelector.selectBitrate(getBitrateProvider()).selectedBitrate())
                } catch (e: Exception) {
                    showToast(e.message)
                    activity.finish()
                }
            }
            return fragment;
        }
    }

    fun getMediaItem() = mediaItem

    fun getControlView() = controlView

    fun getEventTracker() = eventTracker

    fun setMediaItem(item: MediaViewerItem?) {
        this.mediaItem = item
    }

    fun setVideoUtils(utils: IVideoDownloadUtils?) {
        this.videoUtils = utils
    }

    fun setBitrateProvider(bitrate: PlayInfoSource) {
        this.bitrateProvider = bitrate;
    }

    fun setVideoSource(videoSource: BitrateItem?) {
        this.videoSource = videoSource
    }

    fun setCacheKey(key: String) {
        this.cacheKey = key
    }

    private fun setVideoWidth(width: Int) {
        videoWidth = width
    }

    private fun setVideoHeight(height: Int) {
        videoHeight = height
    }

    fun setItemIndex(index: Int) {
        itemIndex = index
    }

    fun createBitrateProvider(buzzVideo: BuzzVideo): PlayInfoSource {
        return BuzzArticleVideoMediaView.PlayInfo(buzzVideo)
    }

    /**
     * The container is shown only when warningText is non-empty and showWarning is true. With null
     * or empty text it is always hidden.
     */
    fun updateWarning(showWarning: Boolean) {
        val finalWaterText = warningText
        if (finalWaterText != null && finalWaterText.isNotEmpty()) {
            val defaultText = view?.findViewById<SSTextView>(R.id.warning_text)
            defaultText?.text = finalWaterText
            val container = view?.findViewById<LinearLayout>(R.id.warning_container)
            setViewVisible(container, showWarning)
        } else {
            setViewVisible(view?.findViewById<LinearLayout>(R.id.warning_container), false)
        }
    }

    /**
     * Cancels a pending hide of the controls.
     */
    private fun removeToolbarMessages() {
        handler.removeMessages(1001)
    }

    /**
     * Unmutes the player through the same listener the mute service calls.
     */
    private fun resetPlayback() {
        muteListener(false)
    }

    fun getBitrateProvider() = bitrateProvider

    override fun handleMsg(msg: Message) {
        when (msg.what) {
            // Arrives 3000 ms after scheduleToolbarHide sends it. It hides the pause button and
            // controls, which also shows the warning again.
            1001 -> {
                togglePlayPause(false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs once per created view. resetMute in onDestroyView sets needsSetup back, so a
        // recreated view gets its own player setup and observers.
        if (needsSetup) {
            setupPlayer()
            needsSetup = false
        }
    }

    /**
     * Consumes back by closing the activity with no exit animation (0, 0).
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        activity?.overridePendingTransition(0, 0)
        return true
    }

    /**
     * Stops and releases the player and marks the fragment for setup again on the next onStart.
     */
    private fun resetMute() {
        isReadyForPlay = true
        needsSetup = true
        view?.findViewById<TTMediaView>(R.id.media_view)?.stop(false, hasStartedPlayback)
        view?.findViewById<TTMediaView>(R.id.media_view)?.release()
    }

    private fun observeMuteState() {
        if (eventReported) return
        // The category name comes from the host activity when it is a CategoryProvider, and is
        // "video_channel" otherwise. onDestroyView computes the same name to unregister.
        val from = (activity as? CategoryProvider)?.getCategoryName() ?: "video_channel"
        ClassRegistry.require(MuteEventService::class.java, 582, 1)
            .register(activity, from, muteListener)
        eventReported = true
    }

    /**
     * Tells the waiting layer about the pause, pauses the player and sets the pause button's image
     * to R.drawable.kt.
     */
    private fun pausePlayback() {
        bitrateHelper.onVideoPaused()
        val videoMediaView = view?.findViewById<TTMediaView>(R.id.media_view)
        videoMediaView?.pause()
        val pauseVideo = view?.findViewById<SimpleImageView>(R.id.pause_video)
        pauseVideo?.setImageResource(R.drawable.kt)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration from onCreateView, releases the player, unregisters the mute
        // listener and clears eventReported so the next view registers again.
        unregisterVisibilityListener(visibilityListener)
        resetMute()
        val from = (activity as? CategoryProvider)?.getCategoryName() ?: "video_channel"
        ClassRegistry.require(MuteEventService::class.java, 582, 1)
            .unregister(from, muteListener)
        eventReported = false
    }

    private fun startPlayback() {
        view?.findViewById<TTMediaView>(R.id.media_view)?.let {
            // Stops any earlier playback before preparing. The factory's tracker is bound when one
            // exists; otherwise the no-argument bind is used.
            it.stop(false, hasStartedPlayback)
            it.prepare()

            val tracker = eventTracker
            if (tracker != null) {
                it.bindEventRecorder(tracker)
            } else {
                it.bindEventRecorder()
            }
            it.setLooping(true)

            // Mute observation and play start only after a source is set. On failure the activity
            // is closed, after the toast shown inside setVideoSourceAndPlay.
            if (setVideoSourceAndPlay(it, mediaItem?.videoInfo)) {
                observeMuteState()
                it.play()
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * Passing true shows the pause button and controls and schedules their hide. Passing false
     * hides them at once and cancels the hide. The warning is shown exactly when the controls are
     * hidden.
     */
    private fun togglePlayPause(needPlay: Boolean) {
        //disable click when hide bottom panel
        if (mediaItem?.enableControlPanel != true) {
            return
        }
        if (needPlay) {
            scheduleToolbarHide()
            view?.findViewById<SimpleImageView>(R.id.pause_video)?.visibility = View.VISIBLE
            controlView?.setViewVisible(true)
        } else {
            removeToolbarMessages()
            view?.findViewById<SimpleImageView>(R.id.pause_video)?.visibility = View.GONE
            controlView?.setViewVisible(false)
        }

        updateWarning(!needPlay)
    }

    /**
     * Always cancels a pending hide first. With delay false, a paused player and
     * keepToolbarWhenPaused on, no hide is scheduled, so the controls stay; delay true schedules
     * it anyway.
     */
    private fun scheduleToolbarHide(delay: Boolean = false) {
        removeToolbarMessages()
        val videoMediaView = view?.findViewById<TTMediaView>(R.id.media_view) ?: return
        if (!videoMediaView.isPlaying() && ImmersiveFeedConfig.keepToolbarWhenPaused() && !delay) {
            return
        }

        val msgRemove = handler.obtainMessage(1001)
        handler.sendMessageDelayed(msgRemove, 3000)
    }

    /**
     * Initialises the player, binds it to its context's lifecycle when that context is a
     * LifecycleOwner, and gives it the frame size. The observers below are added once per view,
     * because onStart guards this call.
     */
    private fun setupPlayer() {
        view?.findViewById<TTMediaView>(R.id.media_view)?.let {
            it.initPlayer(it.context)
            if (it.context is LifecycleOwner) {
                it.bindLifecycle(it.context as LifecycleOwner)
            }
            it.setMediaViewContextLife(this)
            it.setVideoSize(videoWidth, videoHeight)
        }
        view?.findViewById<TTMediaView>(R.id.media_view)?.let {
            // Each start unmutes, marks playback started and refreshes the total duration. Voice
            // mode and play start are reported only before the first completion. The warning is
            // shown unless the pause button is visible.
            it.observeEvent(VideoPlayerConstants.playStart()) { _ ->
                resetPlayback()
                CoreUtils.logger.e(
                    "MediaViewerVideoFragment",
                    "${mediaItem?.group_ID}-PLAY-${view?.findViewById<TTMediaView>(R.id.media_view)}"
                )
                hasStartedPlayback = true
                if (!hasReplayed) {
                    eventTracker?.setVoiceMode(it.getMute())
                    eventTracker?.onPlayStart()
                }
                eventTracker?.setTotalDuration(it.getDuration().toLong())
                val pauseVideo = view?.findViewById<SimpleImageView>(R.id.pause_video)
                if (pauseVideo == null || pauseVideo.visibility != View.VISIBLE) {
                    updateWarning(true)
                }
            }
            it.observeEvent(VideoPlayerConstants.playError()) { msg ->
                showToast("on Engine event play error:" + (msg as? String))
            }
            it.observeEvent(VideoPlayerConstants.progressUpdate()) { msg ->
                CoreUtils.logger.e("MediaViewerVideoFragment", "${mediaItem?.group_ID}-PROGRESS")
                val pauseVideo = view?.findViewById<SimpleImageView>(R.id.pause_video)
                pauseVideo?.setImageResource(R.drawable.kr)
                // The payload is read as a Pair of Numbers whose first and second values go to
                // updateProgress, and any other payload leaves the controls unchanged. Each update
                // also sets the pause button image to R.drawable.kr.
                val progress = msg as? Pair<*, *>
                if (progress != null) {
                    val c = controlView
                    if (c != null) {
                        c.updateProgress((progress.first as Number).toInt(), (progress.second as Number).toInt())
                    }
                }
            }

            it.observeEvent(VideoPlayerConstants.videoPaused()) { _ ->
                view?.findViewById<SimpleImageView>(R.id.pause_video)?.visibility = View.VISIBLE
            }
            it.observeEvent(VideoPlayerConstants.videoResumed()) { _ ->
                view?.findViewById<SimpleImageView>(R.id.pause_video)?.visibility = View.GONE
            }

            // A tap hides the controls when the pause button is visible and shows them otherwise.
            it.observeEvent(VideoPlayerConstants.singleTap()) { _ ->
                if (view?.findViewById<SimpleImageView>(R.id.pause_video)?.visibility == View.VISIBLE) {
                    togglePlayPause(false)
                } else {
                    togglePlayPause(true)
                }
            }

            // requireView throws when there is no view. This line is reached only from onStart,
            // after onCreateView has returned a layout.
            requireView().findViewById<SimpleImageView>(R.id.pause_video).setOnClickListener(PauseClickListener(it, this))

            // Since looping is on, each completion adds one to the tracker's loop count and marks
            // later starts as replays.
            it.observeEvent(VideoPlayerConstants.playComplete()) { _ ->
                hasReplayed = true
                eventTracker?.let { tracker -> tracker.setLoopingCount(tracker.getLoopingCount() + 1) }
            }
        }
        val videoMediaView = view?.findViewById<TTMediaView>(R.id.media_view)
        videoMediaView?.let {
            // The lazily created AlbumWaitingHolder becomes a layer of the player. When the item
            // has imageInfo, that image is bound to it.
            it.addLayer(bitrateHelper)
            mediaItem?.imageInfo?.let {
                bitrateHelper.bindImage(it)
            }
        }
    }

    /**
     * Debug builds show the raw text, or "null" when none is given. Other builds show a fixed
     * string resource.
     */
    private fun showToast(toastText: String?) {
        if (AppContextHolder.getInstance().isDebug()) {
            ToastUtils.showMessage(toastText ?: "null", Toast.LENGTH_SHORT)
        } else {
            ToastUtils.showResource(R.string.bir, Toast.LENGTH_SHORT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.feed_buzz_video_fragment_item_v2, container, false)
        // Registered here and unregistered in onDestroyView, so each view has one registration.
        registerVisibilityListener(visibilityListener)
        val videoPlayBoard = layout.findViewById<VideoControlView>(R.id.video_play_broad)
        controlView = videoPlayBoard
        // Gives the control view a bottom margin of 106 dp when the item has video music, and 78
        // dp otherwise.
        controlView?.let {
            if (mediaItem?.hasVideoMusic == true) {
                setViewVisibility(it, 106)
            } else {
                setViewVisibility(it, 78)
            }
        }
        val videoMediaView = layout.findViewById<TTMediaView>(R.id.media_view)
        // The same media view is passed as both arguments.
        controlView?.bindPlayer(videoMediaView, videoMediaView)
        return layout
    }

    override fun bindEventParamHelper(helper: EventParamHelper) {
    }


    fun setWarningText(warningText: String?) {
        this.warningText = warningText
    }

    /**
     * Sets the given number as a bottom margin in dp. Views whose params are not
     * ConstraintLayout.LayoutParams are left untouched.
     */
    private fun setViewVisibility(view: View, visibility: Int) {
        val lp: ViewGroup.MarginLayoutParams =
            view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        lp.bottomMargin = ViewUtils.dpToPx(visibility).toInt()
        view.layoutParams = lp
    }

    /**
     * @return whether a video source was set on [videoView].
     */
    private fun setVideoSourceAndPlay(videoView: TTMediaView, buzzVideo: BuzzVideo?): Boolean {
        // A null video or a null videoSource throws into the catch, which shows a toast and
        // returns false. Nothing plays here; startPlayback calls play afterwards.
        try {
            if (buzzVideo == null) {
                throw Exception()
            }
            val bItem = videoSource ?: throw Exception()
            val mediaResult =
                buzzVideo.toPlaySource(bItem, mediaItem?.group_ID ?: 0L, playParams = null)
            val hitCacheKey = mediaResult.url

            eventTracker?.setVoiceMode(videoView.getMute())

            // Reports "hit" when the play URL is already in the URL cache, and "miss" otherwise.
            eventTracker?.reportPrepare(
                if (CoreUtils.urlCache.isCached(hitCacheKey)) "hit" else "miss",
                videoView.getMute(),
                false
            )

            val centralKey = mediaResult.key

            // A null or blank key plays the URL directly. Otherwise the URL is passed together
            // with its key.
            if (centralKey.isNullOrBlank()) {
                videoView.setDirectURL(hitCacheKey)
            } else {
                videoView.setPlayUrl(hitCacheKey, centralKey)
            }
        } catch (e: Exception) {
            ToastUtils.showResource(R.string.bye, Toast.LENGTH_SHORT)
            return false
        }
        return true
    }

    private fun initEventTracker(
        video: BuzzVideo,
        context: Context,
        helper: EventParamHelper
    ) {
        // The tracker always uses "video" and "landscape", player type 2 (the TT engine) and no
        // autoplay for this viewer.
        val tracker = VideoPlayTracker(
            context,
            video.type,
            video.site,
            "video",
            "landscape"
        )
        eventTracker = tracker
        tracker.initStatistics(helper)
        tracker.setPlayerType(2)
        tracker.setAutoPlay(false, null)
    }

    private class PauseClickListener(
        private val videoMediaView: TTMediaView,
        private val fragment: MediaViewerVideoFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // isPause is true when the player is not playing, so a click on a paused video plays
            // it.
            val isPause = !videoMediaView.isPlaying()
            if (!isPause) {
                videoMediaView.pause()
                fragment.view?.findViewById<SimpleImageView>(R.id.pause_video)?.setImageResource(R.drawable.kt)
                fragment.eventTracker?.recordPause()
            } else {
                videoMediaView.play()
                fragment.view?.findViewById<SimpleImageView>(R.id.pause_video)?.setImageResource(R.drawable.kr)
                fragment.eventTracker?.recordResume(true)
            }
            // Pausing with keepToolbarWhenPaused on cancels the hide, so the controls stay. Every
            // other click schedules a hide in 3000 ms, with delay true so the paused check in
            // scheduleToolbarHide cannot skip it.
            if ((!isPause && ImmersiveFeedConfig.keepToolbarWhenPaused())) {
                fragment.removeToolbarMessages()
            } else {
                fragment.scheduleToolbarHide(true)
            }
        }
    }
}
