/*
 * Drives one video section's playback: it turns an item's model into a play source, configures and
 * starts the section's player, and records play stats, play duration and saved progress. Items
 * enter through the LogicSlice methods at the end: they reach onVideoReady, which resets state and
 * loads play info, and onVideoSelected, which posts a start message to the main-thread handler
 * that ends in startPlayback. buildPlayInfo produces the play info, and failures become sentinel
 * keys that getPlayInfo turns into an error event or a background URL refetch, which can re-enter
 * startPlayback. Flags such as ready, surfaceReady, isPreRendered and startTimeMillis are shared
 * between these paths and the dispatcher subscriptions made in onCreate, which must run before any
 * path that touches videoView.
 */
package com.bytedance.i18n.android.feed.video.logicSlice.controller

import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.immersive.section.video.helper.ImmersiveVideoHelper
import com.bytedance.i18n.android.feed.immersive.section.video.sizing.ImmersiveVideoSizing
import com.bytedance.i18n.android.feed.video.action.PlayUrlErrorEvent
import com.bytedance.i18n.android.feed.video.action.PlayerSurfaceEvent
import com.bytedance.i18n.android.feed.video.action.RetryVideoAction
import com.bytedance.i18n.android.feed.video.action.ScrollStopEvent
import com.bytedance.i18n.android.feed.video.action.VideoLoadEvent
import com.bytedance.i18n.android.feed.video.action.VideoPrepareEvent
import com.bytedance.i18n.android.feed.video.action.VideoResetEvent
import com.bytedance.i18n.android.feed.video.action.VideoStateEvent
import com.bytedance.i18n.android.feed.video.event.VideoPlayDurationEvent
import com.bytedance.i18n.android.feed.video.ext.getVideoContext
import com.bytedance.i18n.android.feed.video.logicSlice.decode.DecodeEvent
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.getEventParamHelper
import com.bytedance.i18n.business.video.facade.service.definition.VideoDefinitionService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.bytedance.i18n.sdk.core.section.section.logic.BaseSectionLogic
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.monitor.VideoMonitor
import com.bytedance.i18n.sdk.standard.video.action.player.bitrate.PlayerBitrateEvent
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayCompleteAction as PlayerCompletedEvent
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayerPreparedEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoErrorEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.start.VideoStartEvent
import com.bytedance.i18n.sdk.standard.video.config.VideoFeatureConfig
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.bytedance.i18n.sdk.standard.video.player.VideoPlayer
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.bytedance.i18n.sdk.standard.video.view.eventRecorder
import com.bytedance.i18n.sdk.standard.video.view.player
import com.bytedance.i18n.videomodel.protobuf.parseVideoModel
import com.bytedance.i18n.videoframework.event.PlayDurationEvent as PlayCostEvent
import com.bytedance.i18n.videoframework.mediaview.MediaViewResult
import com.bytedance.i18n.videoframework.util.PlayParamsNotFoundException
import com.bytedance.i18n.videoframework.util.PlayUrlEmptyException
import com.bytedance.i18n.videoframework.util.PlayUrlExpireException
import com.bytedance.i18n.videoframework.util.PlayUrlNotFoundException
import com.ss.android.application.article.video.bitrate.BitrateItem
import com.ss.android.application.article.video.bitrate.VideoBitrate
import com.ss.android.buzz.immersive.Layer.NewCardVideoEventRecorder
import com.ss.android.buzz.immersive.fillVideoRefs
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel as BuzzVideoMediaModel
import com.ss.android.buzz.service.mute.MuteEventService
import com.ss.android.buzz.util.extensions.getBitrateInfo
import com.ss.android.buzz.util.extensions.toMediaPlayInfo
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.settings.IVideoTopSettings
import com.ss.android.settings.VideoPlaySettings
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.ttvideoengine.model.VideoRef
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * This class contains all common logic on both detail & immersive video
 */
abstract class AbstractVideoController(private val videoSection: SimpleVideoSection) : BaseSectionLogic(videoSection), LogicSlice {

    /**
     * Bound in onCreate; any call that reaches videoView before onCreate throws because the
     * property is still uninitialized.
     */
    lateinit var videoView: SimpleVideoView

    /**
     * Set true only in applyPlayInfo, once a source has been handed to the player; handleBack and
     * resumePlayback read it to decide between a bare play() and a full startPlayback.
     */
    private var ready = false

    /**
     * Cleared at the start of every startPlayback and reset, and set again when a
     * PlayerPreparedEvent arrives; isReady reports it.
     */
    override var isVideoPrepared = false

    override var isPlayStarted = false

    /**
     * Set by resumeVideo; while true, startPlayback skips onPlay, sendPlayStats sends nothing and
     * completion sends no duration.
     */
    override var isStopped = false

    var mediaViewHeight = 0

    /**
     * True from onVideoSelected until the next onVideoReady; mute and looping are pushed to the
     * player only while it is true.
     */
    override var isActive = false

    override var isAttached = false

    open val paramsErrorAction: (() -> Unit)? = null

    open val urlErrorAction: (() -> Unit)? = null

    var fullScreen = false

    /**
     * Bitrate item chosen by the last buildPlayInfo that reached the network path; startPlayer
     * checks its URL for expiry and sendPlayStats reports it.
     */
    private var currentPlayItem: BitrateItem? = null

    /**
     * Cached play info for the current item; startPlayback only calls getPlayInfo when this is
     * null, and a reset or clearPlayState drops it.
     */
    private var mediaPlayInfo: MediaViewResult? = null

    /**
     * Tells applyPlayInfo to use setLocalPath when the info has neither a model nor a play URL;
     * buildPlayInfo resets it on every call.
     */
    private var isLocalFile = false

    /**
     * Set when a surface arrives through bindSurface; with autoplay or loop features on,
     * startPlayback skips rebuilding the player once this is true.
     */
    private var surfaceReady = false

    /**
     * Set by VideoPrepareEvent; it hides the loading indicator on selection and decides whether
     * startPlayback rebuilds the player when neither autoplay nor loop features are on.
     */
    var isPreRendered = false

    /**
     * Wall-clock time of the last selection; 0 means no timed play, so completion then sends no
     * duration event.
     */
    private var startTimeMillis = 0L

    private val TAG: String = javaClass.name

    /**
     * Gate for actually calling play in startPlayback: onVideoSelected, resumeVideo and
     * setShouldPlay(true) set it, while lifecycle pause and clearPlayState clear it.
     */
    var isUserActive = true

    /**
     * Read once at construction, so a later change of screen width is not seen unless a caller
     * assigns it.
     */
    var screenWidth: Int = ViewUtils.getScreenWidth(getContext())

    /**
     * Shared by both mute subscriptions so mute changes reach whatever player the section holds at
     * that moment.
     */
    private val muteCallback: (Boolean) -> Unit = { player?.setMute(it) }

    /**
     * Main-thread handler for delayed starts and error toasts; it is set to null on destroy, and
     * that null is what later callbacks and the URL refetch check to stop.
     */
    var handler: Handler? = Handler(Looper.getMainLooper()) { msg ->
        // what 0 starts playback, what 1 resets the play state
        when (msg.what) {
            0 -> startPlayback(msg.obj as BuzzVideoMediaModel)
            1 -> resetPlayStateOf(msg.obj as BuzzVideoMediaModel)
        }
        // Returning false leaves the message to the handler's own handleMessage after this
        // callback.
        false
    }
        private set

    /**
     * Registered in init under VideoControllerQuery so other code in the section can reach this
     * controller through the dispatcher.
     */
    private val controllerService = LogicSliceDelegate(this)

    private val isAutoplayEnabled by lazy {
        // Looked up once on first read and cached for the controller's lifetime; the same holds
        // for the two flags below.
        ClassRegistry.findService(VideoFeatureConfig::class.java, 703, 2).autoplayEnabled()
    }

    private val isLoopEnabled by lazy {
        ClassRegistry.findService(VideoFeatureConfig::class.java, 703, 2).loopEnabled()
    }

    private val isSkipPause by lazy {
        ClassRegistry.findService(VideoFeatureConfig::class.java, 703, 2).skipPauseEnabled()
    }

    private var isInitialized = false

    init {
        if (!isInitialized) {
            isInitialized = true
        }
        getActionDispatcher().registerService(VideoControllerQuery::class.java) { controllerService }
        reportVideoSettings()
    }

    /**
     * Read through the section's player view on every access, so it reflects any player created by
     * resetPlayer and initPlayer in startPlayback.
     */
    val player: VideoPlayer?
        get() = videoSection.playerView.player

    open val eventTracker: VideoEventRecorder?
        get() = getVideoContext().eventRecorder

    open val isAutoPlay: Boolean
        get() = videoSection.sectionConfig.videoConfig.autoPlay()

    /**
     * Falls back to "default" when the section config gives no channel.
     */
    open val category: String
        get() = videoSection.sectionConfig.videoConfig.channel() ?: "default"

    open val isLooping: Boolean
        get() = videoSection.sectionConfig.videoConfig.isLoop()

    open val isFullScreen: Boolean
        get() = true

    open val muteEventName: String
        get() = "video_channel"

    /** The names that the subclasses read the player, its recorder and the screen's width by. */
    val player2: VideoPlayer?
        get() = player

    val video_event_tracker: VideoEventRecorder?
        get() = eventTracker

    val defaultWidth: Int
        get() = screenWidth

    /**
     * Only stores the value; applyLayoutSize later overwrites it with its own computed height.
     */
    fun updateMediaViewHeight(height: Int) {
        mediaViewHeight = height
    }

    /** Whether this play sends its play stats. */
    open fun shouldSendEvent(): Boolean = isFullScreen

    /** The channel's videos are muted. */
    val isMuted: Boolean
        get() = checkMuteEvent(muteEventName)

    val isAutoPlayEnabled: Boolean
        get() = isAutoplayEnabled

    /** The section shows a post's detail page, where a stopped video only pauses. */
    val isDetailMode: Boolean
        get() = videoSection.sectionConfig.videoConfig.sceneName == "detail"

    fun setPrepared(prepared: Boolean) {
        isVideoPrepared = prepared
    }

    /** Whether the item may start: a start waits while the user is not active. */
    fun setShouldPlay(shouldPlay: Boolean) {
        isUserActive = shouldPlay
    }

    /**
     * Registers the lifecycle observer and every action subscription this controller reacts to;
     * these stay for the section's lifetime.
     */
    override fun onCreate() {
        super.onCreate()
        videoView = videoSection.playerView
        videoView.visibility = View.VISIBLE
        // On lifecycle pause, every pending message is dropped, so a queued start or error toast
        // does not fire while the screen is paused.
        getLifecycleOwner().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                isUserActive = false
                handler?.removeCallbacksAndMessages(null)
            }

            // On destroy the handler is dropped; full-screen controllers only pause the view,
            // while others release it.
            override fun onDestroy(owner: LifecycleOwner) {
                videoView.setKeepScreenOn(false)
                isPlayStarted = false
                isStopped = false
                if (handler != null) {
                    handler?.removeCallbacksAndMessages(null)
                    handler = null
                }
                if (isFullScreen) {
                    videoView.pause(false, isVideoPrepared)
                } else {
                    videoView.release()
                }
            }
        })
        // The decode flag is later passed to reportPlayInfo when play info is built.
        getActionDispatcher().subscribe(DecodeEvent::class.java) {
            fullScreen = it.enabled
        }
        getActionDispatcher().subscribe(PlayerPreparedEvent::class.java) {
            isVideoPrepared = true
        }
        // A scroll stop clears all per-play flags, so the next selection starts timing, surface
        // and preload tracking from scratch.
        getActionDispatcher().subscribe(ScrollStopEvent::class.java) {
            isPlayStarted = false
            isStopped = false
            resetPreloadState()
            startTimeMillis = 0L
            ready = false
        }
        // Sends watched time only for a timed, non-resumed play, e.g. a start at 10_000 and
        // completion at 25_000 gives 15_000 ms; the preload flags are then cleared either way.
        getActionDispatcher().subscribe(PlayerCompletedEvent::class.java) {
            if (!isStopped && startTimeMillis != 0L) {
                val duration = System.currentTimeMillis() - startTimeMillis
                AsyncEventDispatcher.send(VideoPlayDurationEvent(duration, if (isPreRendered) 1 else 0, -1))
            }
            resetPreloadState()
        }
        // A pre-render marks the item so selection skips the loading indicator, and sizes the view
        // early.
        getActionDispatcher().subscribe(VideoPrepareEvent::class.java) {
            isPreRendered = true
            videoSection.dataHolder.value?.let { data ->
                applyVideoSize(data)
            }
        }
        getActionDispatcher().subscribe(PlayerSurfaceEvent::class.java) {
            bindSurface(it.surface)
        }
        // The viewer's retry after a failed load: the item is readied and played anew.
        getActionDispatcher().subscribe(RetryVideoAction::class.java) {
            videoSection.dataHolder.value?.let { data -> loadData(data, true) }
        }
    }

    /**
     * Forwards host resume and pause to the player view so it can follow the screen state.
     */
    override fun onResume() {
        super.onResume()
        videoSection.playerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        videoSection.playerView.onPause()
    }

    /**
     * The async form goes through the delayed handler start, which collapses repeated selections;
     * the sync form starts at once unless the player is already playing.
     */
    override fun onVideoSelected(data: BuzzVideoMediaModel, async: Boolean) {
        startTimeMillis = System.currentTimeMillis()
        isActive = true
        isUserActive = true
        // Dispatched before any start so listeners clear state left by the previous item.
        getSection().getActionDispatcher().dispatchAction(VideoResetEvent())
        if (!isPreRendered) {
            videoView.showLoading()
        }
        if (async) {
            tryPlayIfIdle(data)
        } else {
            playIfNotPlaying(data)
        }
    }

    /**
     * Same as the two-argument form with async set to true, so the start always goes through the
     * handler.
     */
    override fun onVideoSelected(data: BuzzVideoMediaModel) {
        startTimeMillis = System.currentTimeMillis()
        isActive = true
        isUserActive = true
        getSection().getActionDispatcher().dispatchAction(VideoResetEvent())
        if (!isPreRendered) {
            videoView.showLoading()
        }
        tryPlayIfIdle(data)
    }

    override fun removeHandlerCallbacks(token: Any?) {
        handler?.removeCallbacksAndMessages(token)
    }

    override fun removeMessages(what: Int) {
        handler?.removeMessages(what)
    }

    /**
     * Each call looks up the mute service again; muteEventName is the key passed in by this class.
     */
    open fun checkMuteEvent(targetMuteEvent: String): Boolean {
        return ClassRegistry.findService(MuteEventService::class.java, 582, 1).isMuted(targetMuteEvent)
    }

    /**
     * Bound to the lifecycle owner, so updates stop with the owner; the non-local variant below
     * keeps observing with no owner.
     */
    open fun subscribeMuteEvent(targetMuteEvent: String) {
        ClassRegistry.findService(MuteEventService::class.java, 582, 1).observeMute(getLifecycleOwner(), targetMuteEvent, muteCallback)
    }

    open fun subscribeMuteEventNonLocal(targetMuteEvent: String) {
        ClassRegistry.findService(MuteEventService::class.java, 582, 1).observeMuteForever(targetMuteEvent, muteCallback)
    }

    /**
     * Called from init, so the two event params are written once when the controller is built.
     */
    fun reportVideoSettings() {
        getEventParamHelper(getSection()).putString(
            "video_cache_switch",
            if (ClassRegistry.findService(VideoDefinitionService::class.java, 546, 2).isVideoCacheEnabled()) "ON" else "OFF"
        )
        val helper = getEventParamHelper(getSection())
        helper.putInt(NewCardVideoEventRecorder.VIDEO_CHANNEL_AUTO_PLAY_KEY, if (isAutoPlay) 1 else 0)
    }

    /**
     * Wipes the saved progress for the item and marks the play as resumed, so the restart seeks to
     * 0 and skips onPlay and play stats.
     */
    override fun resumeVideo(isSeek: Boolean) {
        reportPlayProgress(true)
        isUserActive = true
        isStopped = true
        // With the replay setting on, a seek-driven resume stops here and leaves the player where
        // it is.
        if (isSeek && obtainSettings(IVideoTopSettings::class).enableReplayOpt()) {
            return
        }
        videoSection.dataHolder.value?.let {
            ready = false
            startPlayback(it)
        }
    }

    /**
     * Under this setting a pending delayed start is cancelled, so a queued start cannot undo the
     * pause.
     */
    override fun pauseVideo() {
        if (obtainSettings(IVideoTopSettings::class).isFixDetailDeleteVideoPauseEnable()) {
            handler?.removeMessages(0)
        }
        player?.pause()
    }

    /**
     * Saves the player's position and duration per groupId, or 0 and 0 on reset; it does nothing
     * for items with no data or groupId, and a missing player saves 0.
     */
    override fun reportPlayProgress(reset: Boolean) {
        val data = videoSection.dataHolder.value ?: return
        val groupId = data.groupId ?: return
        val position = player?.getCurrentPosition() ?: 0
        val duration = player?.getDuration() ?: 0
        if (reset) {
            ClassRegistry.findService(MuteEventService::class.java, 582, 1).saveProgress(groupId, 0, 0)
        } else {
            ClassRegistry.findService(MuteEventService::class.java, 582, 1).saveProgress(groupId, position, duration)
        }
    }

    /**
     * Full start for one item: it checks the request hook, makes sure play info exists, rebuilds
     * the player only when needed, applies mute, looping, tag, size and saved progress, then plays
     * if the user is active and records the cost.
     */
    fun startPlayback(dataHolder: BuzzVideoMediaModel) {
        val startTime = System.currentTimeMillis()
        videoView.setKeepScreenOn(true)
        isVideoPrepared = false
        if (!handlePlayRequest(dataHolder)) {
            return
        }
        videoSection.playerView.onResume()
        eventTracker?.setSoundOn(!videoView.isMute())
        if (mediaPlayInfo == null) {
            // Passing true means an expired or empty URL triggers a refetch that calls
            // startPlayback again once the URL is refilled; until then info is null and this call
            // returns.
            getPlayInfo(dataHolder, true)
        }
        val info = mediaPlayInfo ?: return
        // With autoplay or loop features on, the player is rebuilt only when no surface has
        // arrived yet; otherwise it is rebuilt only when the item was not pre-rendered.
        if (if (isAutoplayEnabled || isLoopEnabled) !surfaceReady else !isPreRendered) {
            videoSection.playerView.resetPlayer()
            videoSection.playerView.initPlayer()
            applyPlayInfo(info)
        }
        if (isSkipPause) {
            player?.setPlayMode(1)
        }
        setPlayerMute(checkMuteEvent(muteEventName))
        setPlayerLooping(isLooping)
        player?.setCategory(category)
        sendPlayStats()
        player?.setPlayTag(ImmersiveVideoHelper.getPlayTag(dataHolder))
        applyVideoSize(dataHolder)
        restoreProgress(dataHolder)
        // When the user is inactive, everything is set up but nothing plays, and isPlayStarted is
        // still set below.
        if (isUserActive) {
            startPlayer()
            CoreUtils.logger.info(
                TAG,
                "shouldPlayVideoFinalFuse->play()  section " + getSection().hashCode() + "  player = " + player?.hashCode()
            )
            if (!isStopped)
                eventTracker?.onPlay()
        }
        isPlayStarted = true
        playNewVideo(dataHolder)
        sendVideoStartEvent(dataHolder)
        // Measures only this method's own work, from entry to here, in milliseconds.
        val cost = System.currentTimeMillis() - startTime
        AsyncEventDispatcher.send(PlayCostEvent(cost, javaClass.simpleName))
    }

    /** A new item has started to play: subclasses lay out its view and show its video layer. */
    open fun playNewVideo(model: BuzzVideoMediaModel) {
    }

    open fun sendVideoStartEvent(data: BuzzVideoMediaModel) {
        getActionDispatcher().dispatchAction(VideoStartEvent())
    }

    /**
     * Plays and consumes the back event only when a source is already set; otherwise the caller
     * handles back.
     */
    override fun handleBack(): Boolean {
        if (ready) {
            startPlayer()
            return true
        }
        return false
    }

    /**
     *  Starts the player; if no source is set and the current URL has expired, requests a new URL and plays afterwards
     */
    private fun startPlayer() {
        // A missing data source with an expired item URL triggers a refetch that plays afterwards;
        // an empty string is passed when there is no item.
        if (player?.getDataSource() == null && ImmersiveVideoHelper.isUrlExpired(currentPlayItem)) {
            requestNewUrl(currentPlayItem?.url ?: "", true)
        } else {
            player?.play()
        }
    }

    /**
     * Clears playing intent and cached info, so the next start reloads play info and does not call
     * play until the user is active again.
     */
    override fun clearPlayState() {
        isUserActive = false
        startTimeMillis = 0L
        mediaPlayInfo = null
        ready = false
        resetPreloadState()
    }

    private fun resetPreloadState() {
        surfaceReady = false
        isPreRendered = false
    }

    private fun setPlayerMute(mute: Boolean) {
        if (isActive) {
            player?.setMute(mute)
        }
    }

    private fun setPlayerLooping(loop: Boolean) {
        if (isActive) {
            player?.setLooping(loop)
        }
    }

    /**
     * Used by the sync selection path only; a playing player is left as it is.
     */
    private fun playIfNotPlaying(dataHolder: BuzzVideoMediaModel) {
        if (player?.isPlaying() == true) {
            return
        }
        startPlayback(dataHolder)
    }

    /**
     * Falls back to screenWidth for a missing dimension, so an item with no size is treated as
     * square and gets screenWidth as height.
     */
    private fun applyLayoutSize(dataHolder: BuzzVideoMediaModel) {
        val width = ImmersiveVideoSizing.getVideoWidth(dataHolder) ?: screenWidth
        val height = ImmersiveVideoSizing.getVideoHeight(dataHolder) ?: screenWidth
        mediaViewHeight = calculateHeight(width, height, screenWidth)
        videoView.setMediaViewHeight(mediaViewHeight)
        applyVideoSize(dataHolder)
        if (!videoView.isFullScreen())
            videoView.setMediaViewHeight(mediaViewHeight)
    }

    /**
     * Missing dimensions fall back to the view's width for both sides; unless the config asks for
     * the default, texture layout 2 is applied.
     */
    open fun applyVideoSize(dataHolder: BuzzVideoMediaModel) {
        videoView.setVideoSize(
            ImmersiveVideoSizing.getVideoWidth(dataHolder) ?: videoView.width,
            ImmersiveVideoSizing.getVideoHeight(dataHolder) ?: videoView.width
        )
        if (!videoSection.sectionConfig.videoConfig.useDefaultTextureLayout())
            videoView.setTextureLayout(2)
    }

    /**
     * Landscape sources scale to maxWidth, e.g. 1920x1080 with maxWidth 1080 gives 1080*1080/1920
     * = 607 after integer division; square or portrait sources get maxWidth.
     */
    open fun calculateHeight(width: Int, height: Int, maxWidth: Int): Int {
        if (width > height) {
            return height * maxWidth / width
        }
        return maxWidth
    }

    /**
     * Resets the play state and loads play info for [dataHolder]
     */
    open fun resetPlayStateOf(dataHolder: BuzzVideoMediaModel) {
        videoView.setKeepScreenOn(true)
        // Progress of a play that had started is saved before its flags are cleared, so returning
        // to the item can restore it.
        if (isPlayStarted) {
            reportPlayProgress(false)
        }
        isVideoPrepared = false
        isPlayStarted = false
        isStopped = false
        resetPreloadState()
        ready = false
        applyLayoutSize(dataHolder)
        mediaPlayInfo = null
        // isCleanMode false means an expired URL is refetched without starting playback
        // afterwards.
        getPlayInfo(dataHolder, false)
        // mediaPlayInfo may be null here if no play info could be loaded for this item.
        getSection().getActionDispatcher().dispatchAction(VideoLoadEvent(mediaPlayInfo, currentPlayItem))
    }

    /**
     * The async flag is not read; every caller gets the same synchronous reset.
     */
    override fun onVideoReady(dataHolder: BuzzVideoMediaModel, async: Boolean) {
        isInitialized = true
        // Deactivates the item and drops pending starts and toasts, so a start queued for the
        // previous item cannot run against the new one.
        isActive = false
        handler?.removeCallbacksAndMessages(null)
        resetPlayStateOf(dataHolder)
    }

    /**
     * The player is initialised and, when play info can be found, given its source before the
     * surface is attached.
     */
    private fun bindSurface(surface: Surface?) {
        videoView.initPlayer()
        surfaceReady = true
        var info = mediaPlayInfo
        if (info == null) {
            val dataHolder = videoSection.dataHolder.value
            // getPlayInfo also caches the result in mediaPlayInfo, or starts a refetch and returns
            // null.
            info = if (dataHolder != null) getPlayInfo(dataHolder, false) else null
        }
        if (info != null) {
            applyPlayInfo(info)
        }
        videoView.player?.setSurface(surface)
    }

    private fun applyPlayInfo(info: MediaViewResult) {
        val playUrl = info.playUrl
        val videoRef = info.videoModel
        val resolution = info.resolution
        val localUrl = info.key

        // A parsed video model with a resolution takes priority; otherwise the key is used as a
        // local path or play URL depending on playUrl and isLocalFile.
        if (videoRef != null && resolution != null) {
            player?.setResolution(resolution)
            player?.setVideoModel(videoRef)
            videoView.setResolutionDebug(resolution.toString(VideoRef.TYPE_VIDEO))
        } else {
            if (!playUrl.isNullOrBlank()) {
                player?.setPlaySource(localUrl, playUrl)
            } else if (isLocalFile) {
                player?.setLocalPath(localUrl)
            } else {
                player?.setPlayUrl(localUrl)
            }
        }
        ready = true //获取到url后才会去播
    }

    /**
     * Sentinel keys are only checked when the info carries no video model; an error key dispatches
     * PlayUrlErrorEvent, an expire or empty key starts a refetch, and both return null without
     * touching the cache.
     */
    private fun getPlayInfo(dataHolder: BuzzVideoMediaModel, isCleanMode: Boolean): MediaViewResult? {
        val info = loadPlayInfo(dataHolder)
        val tempURL = info.key
        if (info.videoModel == null) {
            if ("play_url_error" == tempURL || "play_param_error" == tempURL) {
                getActionDispatcher().dispatchAction(PlayUrlErrorEvent(Error(tempURL)))
                return null
            }
            if ("play_url_expire" == tempURL || "play_url_empty" == tempURL) {
                requestNewUrl(tempURL, isCleanMode)
                return null
            }
        }
        mediaPlayInfo = info
        return info
    }

    /**
     * Turns each of the four known exceptions into an info whose key is the sentinel getPlayInfo
     * checks; any other exception propagates to the caller.
     */
    private fun loadPlayInfo(dataHolder: BuzzVideoMediaModel): MediaViewResult {
        return try {
            buildPlayInfo(dataHolder)
        } catch (e: PlayUrlExpireException) {
            MediaViewResult("play_url_expire")
        } catch (e: PlayUrlEmptyException) {
            MediaViewResult("play_url_empty")
        } catch (e: PlayParamsNotFoundException) {
            onPlayParamsNotFound(e)
            MediaViewResult("play_param_error")
        } catch (e: PlayUrlNotFoundException) {
            onPlayUrlNotFound(e)
            MediaViewResult("play_url_error")
        }
    }

    /**
     * The toast and callback run one second later through the handler, so nothing is shown once
     * the handler has been cleared or its messages removed.
     */
    open fun onPlayParamsNotFound(e: PlayParamsNotFoundException) {
        handler?.postDelayed(
            {
                ToastUtils.show(getContext().resources.getString(R.string.ny), Toast.LENGTH_LONG)
                paramsErrorAction?.invoke()
            }, 1000L
        )
    }

    open fun onPlayUrlNotFound(e: PlayUrlNotFoundException) {
        handler?.postDelayed(
            {
                ToastUtils.show(getContext().resources.getString(R.string.ny), Toast.LENGTH_LONG)
                urlErrorAction?.invoke()
            }, 1000L
        )
    }

    @Throws(PlayParamsNotFoundException::class, PlayUrlNotFoundException::class)
    open fun buildPlayInfo(dataHolder: BuzzVideoMediaModel): MediaViewResult {
        // A local file that still exists wins over any network source and returns at once, without
        // touching currentPlayItem.
        isLocalFile = false
        val video = dataHolder.article?.video ?: throw PlayParamsNotFoundException()
        val localPath = video.localUri
        if (!localPath.isNullOrEmpty() && File(localPath).exists()) {
            VideoMonitor.getInstance().onPlayUrlReady()
            isLocalFile = true
            return MediaViewResult(localPath, "")
        }
        val bitrateInfo = video.getBitrateInfo()
        val bitrateItem = bitrateInfo?.bitrateItem ?: throw PlayUrlEmptyException()

        // An item needs either a non-blank bitrate URL or a parsable video model; with neither it
        // is treated as an empty URL and refetched.
        if (bitrateItem.url.isNullOrBlank() && video.parseVideoModel() == null) {
            throw PlayUrlEmptyException()
        }
        currentPlayItem = bitrateItem
        VideoMonitor.getInstance().onPlayUrlReady()
        eventTracker?.setDefinition(bitrateItem.definition)

        // The key of the built info is also used as the recorder's play key.
        val info = video.toMediaPlayInfo(bitrateItem, dataHolder.article?.logPb, isAttached)
        val playTraceId = info.key

        eventTracker?.setPlayParams(ImmersiveVideoHelper.buildPlayParams(dataHolder, bitrateInfo, info))
        videoView.setRotateToFullScreenEnable(video.landscapeEnabled)
        eventTracker?.setPlayKey(playTraceId)
        ImmersiveVideoHelper.reportPlayInfo(dataHolder, bitrateInfo, info, fullScreen)
        return info
    }

    /**
     * Only one refetch runs while isAttached is set; any later call while it is still set only
     * dispatches an error event naming the key.
     */
    open fun requestNewUrl(tempURL: String, needPlay: Boolean) {
        if (isAttached) {
            getActionDispatcher().dispatchAction(VideoErrorEvent(Error("regeturl:${tempURL}")))
            return
        }
        isAttached = true
        // The video refs are refilled on the io pool, then play info is rebuilt on the main
        // thread; a null handler there means the screen was destroyed, so nothing more happens.
        CoroutineScope(ThreadPools.io()).launch {
            val video = videoSection.dataHolder.value?.article?.video ?: return@launch
            video.fillVideoRefs()

            withContext(ThreadPools.main()) {
                if (handler == null) return@withContext
                videoSection.dataHolder.value?.let {
                    // Called with isCleanMode false, so if the URL is still expired the nested
                    // requestNewUrl sees isAttached and only reports an error.
                    getPlayInfo(it, false)
                    if (needPlay) {
                        startPlayback(it)
                    }
                }
            }
        }
    }

    /**
     * Hook checked at the start of every startPlayback; returning false stops it right after
     * keep-screen-on is set and the prepared flag cleared.
     */
    open fun handlePlayRequest(dataHolder: BuzzVideoMediaModel): Boolean {
        getActionDispatcher().dispatchAction(VideoStateEvent())
        return true
    }

    /**
     * Seeks to the saved position for the item's groupId, or to 0 when none is saved; items
     * without a groupId are not sought.
     */
    open fun restoreProgress(dataHolder: BuzzVideoMediaModel) {
        val groupId = dataHolder.groupId ?: return
        player?.seekTo(
            ClassRegistry.findService(MuteEventService::class.java, 582, 1).getProgress(groupId) ?: 0
        )
    }

    /**
     * With fast start on, a playing player is left alone; otherwise any pending start is replaced,
     * so repeated selections leave one start message.
     */
    private fun tryPlayIfIdle(dataHolder: BuzzVideoMediaModel) {
        if (player?.isPlaying() == true && VideoPlaySettings.isFastStartEnabled()) {
            return
        }
        handler?.removeMessages(0)
        // The start is immediate only with fast start on and the context being that one activity
        // class; every other case waits 200 ms.
        val delay = if (VideoPlaySettings.isFastStartEnabled() &&
            getContext().javaClass.name == "com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity"
        ) 0L else 200L
        handler?.obtainMessage(0, dataHolder)?.let {
            handler?.sendMessageDelayed(it, delay)
        }
    }

    /**
     * 播放统计
     */
    private fun sendPlayStats() {
        // With the default shouldSendEvent (isFullScreen, true), stats are always sent unless a
        // subclass overrides it.
        if (!shouldSendEvent()) return
        if (!isStopped) {
            val hit = checkMuteEvent(muteEventName)
            // The cast yields null when the current item is not a VideoBitrate.
            getActionDispatcher().dispatchAction(PlayerBitrateEvent(currentPlayItem as? VideoBitrate))

            eventTracker?.setMuted(hit)

            // The cache result is looked up by the cached play info's key, so a null cache reports
            // whichever result isCached gives for null.
            eventTracker?.onPlayStats(
                if (CoreUtils.urlCache.isCached(mediaPlayInfo?.key)) "hit" else "miss",
                hit,
                isPreRendered
            )
        }
    }

    /*
     * LogicSlice: what the section's VideoController (LogicSliceDelegate) asks of this controller.
     * A bound item is readied (play state reset, play info loaded); a visible one plays when its
     * section plays on its own.
     */
    override fun loadData(data: BuzzVideoMediaModel, autoPlay: Boolean) {
        onVideoReady(data, false)
        if (autoPlay) {
            onVideoSelected(data, true)
        }
    }

    /**
     * preload is passed on as the async flag, which onVideoReady does not read.
     */
    override fun updateData(data: BuzzVideoMediaModel, preload: Boolean) {
        onVideoReady(data, preload)
    }

    override fun bindData(data: BuzzVideoMediaModel) {
        onVideoReady(data, false)
    }

    /**
     * Only HeloAction events are redispatched; any other object, and null, is ignored.
     */
    override fun handleEvent(event: Any?) {
        (event as? HeloAction)?.let { getActionDispatcher().dispatchAction(it) }
    }

    /**
     * Hiding cancels a pending start and pauses; showing only restarts when the section is set to
     * autoplay.
     */
    override fun setVisible(isVisible: Boolean) {
        if (!isVisible) {
            handler?.removeMessages(0)
            pauseVideo()
            return
        }
        if (isAutoPlay) {
            videoSection.dataHolder.value?.let { onVideoSelected(it, true) }
        }
    }

    /**
     * Writes the config's autoPlayEnabled field; isAutoPlay reads the config's autoPlay() method
     * instead.
     */
    override fun setAutoPlay(isAutoPlay: Boolean) {
        videoSection.sectionConfig.videoConfig.autoPlayEnabled = isAutoPlay
    }

    override fun setLooping(isLooping: Boolean) {
        player?.setLooping(isLooping)
    }

    override fun setMuted(isMuted: Boolean) {
        player?.setMute(isMuted)
    }

    override fun seekTo(position: Int) {
        player?.seekTo(position)
    }

    override fun hasVideo(): Boolean = videoSection.dataHolder.value?.article?.video != null

    override fun isReady(): Boolean = isVideoPrepared

    override fun isCompleted(): Boolean = player?.isCompleted() == true

    /**
     * With no player, the video counts as paused.
     */
    override fun isPaused(): Boolean = player?.isPaused() ?: true

    override fun isPlaying(): Boolean = player?.isPlaying() == true

    /** Goes on where the player stands once it has its source; otherwise starts the item. */
    override fun resumePlayback() {
        if (ready) {
            player?.play()
        } else {
            videoSection.dataHolder.value?.let { startPlayback(it) }
        }
    }

    override fun pausePlayback() {
        pauseVideo()
    }

    /**
     * Clears play state before releasing the player, so the next start rebuilds play info and
     * waits for user activity.
     */
    override fun release() {
        clearPlayState()
        videoSection.playerView.releasePlayer()
    }

    override fun configureVideoSize(data: BuzzVideoMediaModel) {
        applyVideoSize(data)
    }

    /**
     * Prepares the item the same way as bindData; the preload flag has no effect in onVideoReady.
     */
    override fun prepareVideo(data: BuzzVideoMediaModel) {
        onVideoReady(data, true)
    }
}
