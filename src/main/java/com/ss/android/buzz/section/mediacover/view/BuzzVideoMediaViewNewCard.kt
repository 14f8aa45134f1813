/*
 * Backs a feed video card that plays, pauses and resizes its player as a state machine reports
 * changes through onStatus. Playback settings come from a per-category feed play config, read once
 * and cached for the life of the view. They decide between auto-play, feed direct-play and
 * direct-play mode, and those choices shape the cover layer, the toolbar layer, looping and which
 * mute event is used. Whenever a card plays through playJob it posts a MediaResumeEvent. Every
 * registered card whose media id differs then releases its player, so one card plays at a time.
 * bindVideo fixes the player size with the square size calculator, and initVideoLayer reuses that
 * calculator and the stored texture height.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.android.feed.settings.IFeedLocalSettings
import com.bytedance.i18n.business.service.event.VideoPlayEvent
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.videoframework.mediaview.MediaData
import com.ss.android.buzz.detail.BuzzDetailReporter
import com.ss.android.buzz.detailrefactor.DetailRefactorHelper
import com.ss.android.buzz.feed.config.FeedVideoPlayConfig
import com.ss.android.buzz.feed.framework.visibleRatio
import com.ss.android.buzz.feed.settings.BuzzVideoFeedSettings
import com.ss.android.buzz.immersive.Layer.ImmersiveToolBarLayer
import com.ss.android.buzz.immersive.Layer.VideoLayerKeys
import com.ss.android.buzz.immersive.Layer.WaitingLayer
import com.ss.android.buzz.immersive.view.BuzzDarkVideoMediaViewNewCard
import com.ss.android.buzz.section.mediacover.statemachine.IdleState
import com.ss.android.buzz.section.mediacover.statemachine.MachineState
import com.ss.android.buzz.section.mediacover.statemachine.MediaCoverSizeListener
import com.ss.android.buzz.section.mediacover.statemachine.PairSizeCalculator
import com.ss.android.buzz.section.mediacover.statemachine.PauseState
import com.ss.android.buzz.section.mediacover.statemachine.PlayState
import com.ss.android.buzz.section.mediacover.statemachine.SquareSizeCalculator
import com.ss.android.buzz.section.mediacover.statemachine.StateMachine
import com.ss.android.buzz.section.mediacover.model.BaseCoverModel
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.video.buildVideoModel
import com.ss.android.buzz.video.getVideoScaleType
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.ttvideoframework.api.PlayEntity
import com.ss.ttvideoframework.api.PlayerEventSource
import com.ss.ttvideoframework.constants.VideoPlayerConstants
import com.ss.ttvideoframework.ctr.TTMediaView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzVideoMediaViewNewCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BuzzDarkVideoMediaViewNewCard(context, attrs, defStyleAttr), MediaCoverSizeListener {
    /**
     * Read once at construction, so a later settings change does not affect a card that already
     * exists.
     */
    private val videoLayerRefactorEnabled = SettingsManager.getSettings(IFeedLaunchSettings::class)
        .isEnableVideoLayerRefactor().getValue()
    /**
     * The machine is given this view as its listener, and its state changes come back through
     * onStatus.
     */
    private val mediaPresenter = StateMachine(this)
    private val sizeCalculator: PairSizeCalculator = SquareSizeCalculator
    /**
     * The category name is read on first access and the result is kept for good. A missing
     * category falls back to an empty key, and the value is null when there is no config map or no
     * entry for the key.
     */
    private val feedVideoPlayConfigLazy = lazy {
        val id = presenter.getCoverConfig()?.getCategoryName() ?: ""
        SettingsManager.getLocalSettings(IFeedLocalSettings::class).getFeedVideoPlayConfig()?.get(id)
    }
    /**
     * Turns looping off before starting, so a play run from the cover or toolbar does not loop.
     * The play event is reported only outside direct-play mode. The posted MediaResumeEvent makes
     * every other card with a different media id release its player. Nothing happens when
     * mediaData is null.
     */
    private val playJob: () -> Unit = {
        forceRejectLooping = true
        setLooping(false)
        mediaData?.let {
            play(it)
            (normalVideoCoverLayer as? BuzzMediaCoverLayer)?.onRealPlay()
            if (!isDirectPlayMode()) {
                mEventParamHelper.putString("log_pb", it.getArticle()?.getLogPb())
                AsyncEventReporter.send(context, VideoPlayEvent(mEventParamHelper))
            }
            EventBus.getDefault().post(MediaResumeEvent(it.getMediaId()))
        }
    }
    /**
     * The delayed re-apply started on PauseState. It is cancelled by the next pause or by
     * IdleState.
     */
    private var statusJob: Job? = null
    private var mediaTag: String? = "feed"
    /**
     * Built only when the config asks for direct play and the card is not in direct-play mode.
     * Otherwise it stays null, and because it is lazy it is never re-evaluated.
     */
    private val immersiveToolBarLayerLazy = lazy {
        getFeedVideoPlayConfig()
            ?.takeIf { it.isDirectPlay() && !isDirectPlayMode() }
            ?.let {
                val coverConfig = presenter.getCoverConfig()
                VideoChannelToolBarLayer(
                    mEventParamHelper,
                    canDoubleClickLike,
                    coverConfig?.isLikeEnabled() == true,
                    isFeedDirectPlay(),
                    it.isShowToolBar(),
                    presenter,
                    playJob
                )
            }
    }

    init {
        setCanDoubleClickLike(false)
    }

    override fun getMediaTag(): String? {
        return mediaTag
    }

    fun getPlayJob(): () -> Unit {
        return playJob
    }

    override fun isVideoLayerRefactorEnabled(): Boolean {
        return videoLayerRefactorEnabled
    }

    override fun shouldAutoPlay(): Boolean {
        return isAutoPlayMode()
    }

    private fun isDirectPlayMode(): Boolean {
        return DetailRefactorHelper.isDirectPlayConfig(presenter.getCoverConfig())
    }

    override fun resetPlayState() {
        super.resetPlayState()
        normalVideoCoverLayer?.resetCover()
    }

    override fun onRecycled() {
        super.onRecycled()
        normalVideoCoverLayer?.resetCover()
    }

    override fun refreshMuteState() {
        super.refreshMuteState()
        syncMuteEvent(getTargetMuteEvent())
    }

    /**
     * Direct-play mode always loops, whatever the base class decides.
     */
    override fun getLoopingState(): Boolean {
        if (isDirectPlayMode()) {
            return true
        }
        return super.getLoopingState()
    }

    override fun getMediaViewTag(): String {
        return getMediaTag() ?: "feed"
    }

    /**
     * Mutes in every case but pauses only if something is playing, so an idle player is not
     * touched.
     */
    override fun muteAndPause() {
        setVideoMute(true)
        if (isPlaying()) {
            pausePlay()
        }
    }

    /**
     * True only when the config says auto-play and the card is not in direct-play mode. A missing
     * config gives false.
     */
    private fun isAutoPlayMode(): Boolean {
        return getFeedVideoPlayConfig()?.isAutoPlay() ?: false && !isDirectPlayMode()
    }

    fun isCoverActive(): Boolean {
        return (normalVideoCoverLayer as? BuzzMediaCoverLayer)?.isActive() ?: false
    }

    /**
     * The added flag is checked first, so asking this question does not build the lazy toolbar
     * layer.
     */
    fun isToolBarLayerShowing(): Boolean {
        return hasbeenAddToolBarLayer && immersiveToolBarLayer?.isShowing() == true
    }

    /**
     * Direct play in the config selects the "feed_direct_play" mute event, and anything else uses
     * "video_channel", including a missing config.
     */
    override fun getTargetMuteEvent(): String {
        return if (getFeedVideoPlayConfig()?.isDirectPlay() == true) {
            "feed_direct_play"
        } else {
            "video_channel"
        }
    }

    override fun isFeedDirectPlay(): Boolean {
        return getFeedVideoPlayConfig()?.isDirectPlay() == true && !isDirectPlayMode()
    }

    /**
     * True if any of the three modes is active. For example, direct-play mode alone is enough even
     * with no config.
     */
    private fun showInnerPlay(): Boolean {
        return getFeedVideoPlayConfig()?.isAutoPlay() == true ||
            getFeedVideoPlayConfig()?.isDirectPlay() == true ||
            isDirectPlayMode()
    }

    override fun getCoverLayer(): WaitingLayer? {
        // The auto-play key is written before the refactor check, so it is recorded even when no
        // layer is returned.
        mEventParamHelper.putInt(VideoLayerKeys.VIDEO_CHANNEL_AUTO_PLAY_KEY, 1)
        return if (isVideoLayerRefactorEnabled()) null else {
            val config = getFeedVideoPlayConfig()
            val coverConfig = presenter.getCoverConfig()
            // With auto-play on in the config and direct-play mode off, both the first flag and
            // the sixth flag are true.
            VideoChanelWaitingLayer(
                isAutoPlayMode() || isDirectPlayMode(),
                showInnerPlay(),
                presenter,
                playJob,
                mEventParamHelper,
                (config?.isAutoPlay() ?: false || isDirectPlayMode()),
                getTargetMuteEvent(),
                coverConfig?.isAdaptiveSize()!!
            )
        }
    }

    override fun setMediaTag(tag: String?) {
        mediaTag = tag
    }

    override fun play(mediaData: VideoCoverModel) {
        // The direct-play flag is stamped on the model before the base class plays it.
        mediaData.setDirectPlayMode(isDirectPlayMode())
        super.play(mediaData)
    }

    override fun playMedia(mediaData: BaseCoverModel?) {
        // The caller must pass a non-null VideoCoverModel, because the cast fails on anything
        // else.
        play(mediaData as VideoCoverModel)
    }

    override fun stopMedia(mediaData: BaseCoverModel?) {
        stop(mediaData as VideoCoverModel)
    }

    fun setCoverMute(mute: Boolean) {
        (normalVideoCoverLayer as? BuzzMediaCoverLayer)?.setMute(mute)
    }

    override fun stop(mediaData: VideoCoverModel) {
        super.stop(mediaData)
        normalVideoCoverLayer?.onPlayStop()
    }

    override fun setPlayEntity(entity: PlayEntity?) {
        mediaView.updatePlayEntity(entity)
        // Inside the detail page in direct-play mode, playback resumes as soon as the entity is
        // updated.
        if (isDirectPlayMode() && BuzzDetailReporter.isInDetailPage(this)) {
            resumePlayer()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewVideoPlaying(event: MediaResumeEvent?) {
        // This card's own post carries its own media id, so it keeps its player. Only cards
        // showing different media release theirs and detach the cover.
        if (event?.getPlayingMediaId() != mediaData?.getMediaId()) {
            releasePlayer()
            (normalVideoCoverLayer as? BuzzMediaCoverLayer)?.attachPlayer(null)
        }
    }

    override fun setVideoSizeJob(mediaData: VideoCoverModel) {
        super.setVideoSizeJob(mediaData)
        // Only non-adaptive covers switch the texture layout. Adaptive ones keep what the base
        // class set.
        if (presenter.getCoverConfig().isAdaptiveSize().not()) {
            mediaView.setTextureLayout(2)
        }
    }

    override fun onStatus(playStatus: MachineState) {
        when (playStatus) {
            is PlayState -> {
                // Playback starts only when more than 80% of the view is visible. At 0.8 or below
                // the state is ignored.
                if (visibleRatio(this) <= 0.8f) {
                    return
                }
                mediaData?.let {
                    play(it)
                    // Looping is turned on here, unlike playJob, which turns it off.
                    setLooping(true)
                }
            }
            is IdleState -> {
                this.mediaData?.let {
                    // Returning to idle rebinds the current video so the cover is shown again.
                    bindVideo(it)
                }
                statusJob?.cancel()
            }
            is PauseState -> {
                // Any earlier pending re-apply is cancelled first, so only one delayed job is ever
                // waiting.
                statusJob?.cancel()
                // Re-applies the current state once the configured delay has passed
                statusJob = CoroutineScope(ThreadPools.getDispatcher()).launch {
                    delay(ClassRegistry.getService(BuzzVideoFeedSettings::class.java, 157, 2).getStatusDelay())
                    // Pushes whatever state the machine holds after the delay, which may no longer
                    // be the pause that scheduled it.
                    mediaPresenter.setState(mediaPresenter.getState())
                }
            }
        }
    }

    override fun onMediaViewCreated(mediaView: TTMediaView) {
        super.onMediaViewCreated(mediaView)
        // Only in refactor mode, the play job is registered under the "image" key on each render
        // start.
        if (isVideoLayerRefactorEnabled()) {
            (mediaView as PlayerEventSource).observe(VideoPlayerConstants.renderStartEvent()) {
                presenter.registerPlayJob("image", getPlayJob())
            }
        }
    }

    override fun onBindMedia(mediaData: MediaData?, isSmall: Boolean) {
        bindVideo(mediaData as VideoCoverModel, isSmall)
    }

    override fun onDownloadStatusChanged(status: BuzzVideoDownloadView.DOWNLOADSTAUTS, progress: Int) {
        normalVideoCoverLayer?.updateDownloadStatus(status, progress)
    }

    override fun bindVideo(mediaData: VideoCoverModel, isSmall: Boolean) {
        super.bindVideo(mediaData, isSmall)
        // Missing dimensions fall back to the screen width. For example, on a 1080-wide screen
        // with no video size, the calculator receives 1080 × 1080 and a square.
        val width = getVideoWidth(mediaData) ?: screenWidth
        val height = getVideoHeight(mediaData) ?: screenWidth
        val size = sizeCalculator.calculate(width, height, mediaData.getSizeRatio())
        // The stored height is used later by initVideoLayer as the display height.
        setTextureHeightSize(size.second)
        (mediaView.layoutParams as? FrameLayout.LayoutParams)?.also {
            it.width = size.first
            it.height = size.second
            it.gravity = Gravity.LEFT
            mediaView.layoutParams = it
        }
        applyMuteEvent(getTargetMuteEvent())
    }

    override fun initVideoLayer(mediaData: VideoCoverModel, width: Int, height: Int) {
        // When the refactor is on, the layer model is never built, matching getCoverLayer
        // returning null.
        if (isVideoLayerRefactorEnabled()) {
            return
        }
        val size = Pair(width, height)
        val layoutSize = sizeCalculator.calculate(width, height, mediaData.getSizeRatio())
        // The display size pairs the screen width with the texture height that bindVideo last
        // stored.
        val disPlaySize = Pair(screenWidth, getTextureHeightSize())
        buildVideoModel(
            mediaData,
            size,
            layoutSize,
            disPlaySize,
            getVideoScaleType(mediaData),
            false,
            showInnerPlay(),
            isInnerPlayStatusButton = true
        )?.let {
            // When no model can be built, an error is logged and the layer keeps its previous
            // model.
            normalVideoCoverLayer?.bindVideoModel(it)
        } ?: CoreUtils.logError("articleModel is null when init video layer.")
    }

    private fun getFeedVideoPlayConfig(): FeedVideoPlayConfig? {
        return feedVideoPlayConfigLazy.value
    }

    /**
     * The first read builds the layer through immersiveToolBarLayerLazy. After that, the same
     * instance or null is returned.
     */
    override val immersiveToolBarLayer: ImmersiveToolBarLayer?
        get() = immersiveToolBarLayerLazy.value
}
