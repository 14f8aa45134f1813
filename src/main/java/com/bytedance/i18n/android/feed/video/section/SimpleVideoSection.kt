/*
 * A feed card section that hosts one SimpleVideoView, builds its list of logic slices when it is
 * constructed, and links the player to the section's action dispatcher. It registers an
 * ImmersiveLibraryAction provider that hands out playerCallbacks. Other code uses that object to
 * read player state and to drive the view and the player, and each callback it registers there
 * becomes a consumer of the matching player action. Recycle and bind reset the autoplay and pause
 * flags, and bind may start a preload. The first-frame consumer passes the current pause flag
 * onward and then turns autoplay off until the next bind or recycle.
 */
package com.bytedance.i18n.android.feed.video.section

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.settings.enableBottomTabImmersive
import com.bytedance.i18n.android.feed.video.callback.VideoPlayerCallbacks
import com.bytedance.i18n.android.feed.video.logicSlice.controller.getCurrentController
import com.bytedance.i18n.android.feed.video.logicSlice.decode.DecodeCodecSlice
import com.bytedance.i18n.android.feed.video.logicSlice.decode.DecodeSlice
import com.bytedance.i18n.android.feed.video.logicSlice.event.VideoEventSlice
import com.bytedance.i18n.android.feed.video.logicSlice.event2.VideoVisibilitySlice
import com.bytedance.i18n.android.feed.video.logicSlice.prepare.PrepareSlice
import com.bytedance.i18n.android.feed.video.logicSlice.prepare.VideoPrepareSlice
import com.bytedance.i18n.android.feed.video.model.VideoSectionModel
import com.bytedance.i18n.business.video.facade.service.definition.VideoDefinitionService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferEndAction
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferStartAction
import com.bytedance.i18n.sdk.standard.video.action.player.render.FirstFrameAction
import com.bytedance.i18n.sdk.standard.video.action.player.render.RenderEndAction
import com.bytedance.i18n.sdk.standard.video.action.player.size.VideoSizeAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayCompleteAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayErrorAction
import com.bytedance.i18n.sdk.standard.video.action.player.state.PlayStateAction
import com.bytedance.i18n.sdk.standard.video.config.VideoFeatureConfig
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.bytedance.i18n.sdk.standard.video.view.player
import com.bytedance.i18n.sdk.standard.video.view.rotateToFullScreenEnable
import com.bytedance.i18n.sdk.standard.video.view.videoEventRecorder
import com.bytedance.i18n.sdk.standard.video.view.listener.MediaViewClickListener
import com.ss.android.buzz.feed.framework.VideoSizeReporter
import com.ss.android.buzz.immersive.section.ImmersiveFlagOnAction
import com.ss.android.buzz.immersive.section.ImmersiveLibraryAction
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.videopreload.manager.VideoPreloadManager
import com.ss.ttvideoframework.constants.VideoPlayerConstants

class SimpleVideoSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<VideoSectionModel>(sectionPlaceHolderView, sectionContext, parent) {
    /**
     * Starts true and is set back to true on every bind and recycle. The first-frame consumer
     * clears it, and controllers read it through playerCallbacks.isAutoPlayAllowed.
     */
    private var isAutoPlayAllowed = true
    /**
     * Tracks only pauses and resumes made through pausePlayback and resumePlayback, not calls made
     * on the player elsewhere. It starts true, goes back to true on recycle, and its value at the
     * first frame is sent in ImmersiveFlagOnAction.
     */
    private var isPlaybackPaused = true

    /** The player's picture has taken the place of the card's cover. */
    var isCoverHidden = false

    /** The section keeps the cover hidden: a show event leaves it so. */
    var isHiddenLocked = false

    /** The user paused this video; the feed's own play requests leave it paused. */
    var isPausedByUser = false

    /** A failed play of this item may ask once for a fresh play address, then it stops. */
    var isAutoPlayNext = true
    /**
     * The single fetcher for the section's VideoCoverModel, returned by every data accessor below.
     * onBindView reads it with fetch, while the video-size consumer uses fetchOrNull so that a
     * missing model can still be reported.
     */
    val dataHolder: DataFetcher<VideoCoverModel> = fetcherFor(this)
    /**
     * Created with the section and must stay declared above playerCallbacks, whose initializer
     * reads rotateToFullScreenEnable and isFirstTimeEngineError from it. Declared after it, the
     * view would still be null when those reads run.
     */
    val videoView: SimpleVideoView = SimpleVideoView(context)

    /** The section's data, under the names that its slices and parsers read it by. */
    fun isCanShowSet(): DataFetcher<VideoCoverModel> = dataHolder

    val dataFetcher: DataFetcher<VideoCoverModel>
        get() = dataHolder

    val videoDataFetcher: DataFetcher<VideoCoverModel>
        get() = dataHolder

    /** The section's video view, under the name that its slices reach it by. */
    fun checkSectionShowState(): SimpleVideoView = videoView

    val playerView: SimpleVideoView
        get() = videoView

    /**
     * Runs both registrations. The provider lambda returns the same playerCallbacks object every
     * time it is asked, so all requesters share its player-type and rotate state.
     */
    override fun onInitView() {
        registerServiceProviders()
        registerConsumers()
    }

    /**
     * Puts the section back in its starting state for reuse: the player type goes back to 2, the
     * same value it starts with, and both flags go back to true.
     */
    override fun onRecycleView() {
        playerCallbacks.setPlayerType(2)
        isAutoPlayAllowed = true
        isPlaybackPaused = true
    }

    /**
     * Preload runs only when the bottom-tab immersive setting is off. Autoplay is re-allowed on
     * every bind whatever the setting, so a card that already reached its first frame can autoplay
     * again.
     */
    override fun onBindView() {
        if (!enableBottomTabImmersive) {
            preloadVideo(dataHolder.fetch())
        }
        isAutoPlayAllowed = true
    }

    private fun registerServiceProviders() {
        actionDispatcher.registerProvider(ImmersiveLibraryAction::class.java) {
            playerCallbacks
        }
    }

    private fun registerConsumers() {
        // Dispatches the pause flag as it stands when the first frame renders, then clears
        // autoplay so later reads see it off until the next bind or recycle.
        actionDispatcher.registerConsumer(FirstFrameAction::class.java) {
            actionDispatcher.dispatch(ImmersiveFlagOnAction(isPlaybackPaused))
            isAutoPlayAllowed = false
        }
        actionDispatcher.registerConsumer(VideoSizeAction::class.java) {
            val model = dataHolder.fetchOrNull()
            // A model that is absent, or that has no article id, is reported under "-1"; width and
            // height come straight from the action.
            VideoSizeReporter.report((model?.articleId ?: -1L).toString(),
                it.getWidth(),
                it.getHeight()
            )
        }
    }

    /**
     * 与VideoController进行交互的回调
     */
    private val playerCallbacks = object : VideoPlayerCallbacks {
        // Read through playerType and changed only by setPlayerType, which onRecycleView also
        // calls to put it back to 2.
        private var currentPlayerType = 2
        // Copied once from the view when this object is built; setRotateToFullScreen changes only
        // this copy.
        private var rotateToFullScreen = videoView.rotateToFullScreenEnable
        // The getters below fall back when the view has no player: an empty URL, zero position,
        // duration and playback state, and false for most status checks.
        override val playerUrl: String
            get() = videoView.player?.getPlayUrl() ?: ""
        override val playerType: Int
            get() = this.currentPlayerType
        // Taken from the view once, when the object is built; callers may assign it afterwards.
        override var firstTimeEngineError = videoView.isFirstTimeEngineError()
        override val isAutoPlayAllowed: Boolean
            get() = this@SimpleVideoSection.isAutoPlayAllowed
        override val videoView: SimpleVideoView
            get() = this@SimpleVideoSection.videoView
        override val isFullScreen: Boolean
            get() = videoView.isFullScreen()
        // Comes from the section's current controller, not from the player.
        override val isControllerPaused: Boolean
            get() = this@SimpleVideoSection.getCurrentController().isPaused()
        override val videoEventRecorder: VideoEventRecorder?
            get() = videoView.videoEventRecorder
        override val currentPosition: Int
            get() = videoView.player?.getCurrentPosition() ?: 0
        override val duration: Int
            get() = videoView.player?.getDuration() ?: 0
        // resumePlayer and pausePlayer go through the view's own handlers. resumePlayback and
        // pausePlayback call the player directly, and they are the only calls that update
        // isPlaybackPaused.
        override fun resumePlayer() {
            videoView.onPlayerResume()
        }

        override fun pausePlayer() {
            videoView.onPlayerPause()
        }

        override fun resumePlayback() {
            // The flag is set before the player call, so it changes even when there is no player
            // and the resume does nothing.
            isPlaybackPaused = false
            videoView.player?.resume()
        }

        override fun pausePlayback() {
            isPlaybackPaused = true
            videoView.player?.pause()
        }

        override fun isPlaying(): Boolean {
            return videoView.player?.isPlaying() ?: false
        }

        override fun isMediaReady(): Boolean {
            return videoView.player?.isMediaReady() ?: true
        }

        override fun isBuffering(): Boolean {
            return videoView.player?.isBuffering() ?: false
        }

        override fun isEnded(): Boolean {
            return videoView.player?.isCompleted() ?: false
        }

        override fun isPrepared(): Boolean {
            return videoView.player?.isPrepared() ?: false
        }

        override fun getPlaybackState(): Int {
            return videoView.player?.getPlaybackState() ?: 0
        }

        override fun isSurfaceReady(): Boolean {
            return videoView.player?.isSurfaceReady() ?: false
        }

        override fun setRotateToFullScreen(value: Boolean) {
            this.rotateToFullScreen = value
        }

        override fun setPlayerType(type: Int) {
            this.currentPlayerType = type
        }

        override fun setVideoBackground(drawable: Drawable?) {
            videoView.setVideoBackGroudDrawable(drawable)
        }

        override fun seekTo(position: Int) {
            videoView.player?.seekTo(position)
        }

        override fun setLooping(loop: Boolean) {
            videoView.player?.setLooping(loop)
        }

        override fun setFullScreenMode(fullScreen: Boolean) {
            videoView.setFullScreenMode(fullScreen)
        }

        override fun setPlayerVolume(volume: Int) {
            videoView.player?.setVolume(volume)
        }

        override fun setDataSourcePath(path: String) {
            videoView.player?.setDataSource(path)
        }

        // Duration and buffering time fall back to 0 without a player; for example, position 5000
        // with no player records duration 0, position 5000 and buffering 0.
        override fun recordProgress(position: Int) {
            val duration = videoView.player?.getDuration() ?: 0
            val bufferingDuration = videoView.player?.getBufferingDuration() ?: 0
            videoView.videoEventRecorder?.recordProgress(duration, position, bufferingDuration)
        }

        override fun recordState(state: Int) {
            // Surface readiness is recorded first, then the state; both are skipped when the view
            // has no recorder.
            val isPlaying = videoView.player?.isSurfaceReady() ?: false
            videoView.videoEventRecorder?.recordSurfaceReady(isPlaying)
            videoView.videoEventRecorder?.recordState(state)
        }

        // Maps an engine event id from VideoPlayerConstants to a consumer of the matching action
        // on the section's dispatcher. First frame and render end pass the action itself, video
        // size passes a Pair of width and height, and the rest pass the action's value. An id that
        // matches none of the eight registers nothing.
        override fun registerCallback(i: Int, callbackMethod: (Any) -> Unit) {
            // For example, an i equal to getBufferStartEvent() means a later BufferStartAction
            // reaches callbackMethod as its getValue().
            if (i == VideoPlayerConstants.getFirstFrameEvent()) {
                actionDispatcher.registerConsumer(FirstFrameAction::class.java) {
                    callbackMethod(it)
                }
            } else if (i == VideoPlayerConstants.getBufferStartEvent()) {
                actionDispatcher.registerConsumer(BufferStartAction::class.java) {
                    callbackMethod(it.getValue())
                }
            } else if (i == VideoPlayerConstants.getBufferEndEvent()) {
                actionDispatcher.registerConsumer(BufferEndAction::class.java) {
                    callbackMethod(it.getValue())
                }
            } else if (i == VideoPlayerConstants.getRenderEndEvent()) {
                actionDispatcher.registerConsumer(RenderEndAction::class.java) {
                    callbackMethod(it)
                }
            } else if (i == VideoPlayerConstants.getPlayStateEvent()) {
                actionDispatcher.registerConsumer(PlayStateAction::class.java) {
                    callbackMethod(it.getValue())
                }
            } else if (i == VideoPlayerConstants.getPlayErrorEvent()) {
                actionDispatcher.registerConsumer(PlayErrorAction::class.java) {
                    callbackMethod(it.getValue())
                }
            } else if (i == VideoPlayerConstants.getPlayCompleteEvent()) {
                actionDispatcher.registerConsumer(PlayCompleteAction::class.java) {
                    callbackMethod(it.getValue())
                }
            } else if (i == VideoPlayerConstants.getVideoSizeEvent()) {
                actionDispatcher.registerConsumer(VideoSizeAction::class.java) {
                    callbackMethod(Pair(it.getWidth(), it.getHeight()))
                }
            }
        }
    }

    /**
     * Sits after every property initializer, so the slices are built once videoView, dataHolder
     * and playerCallbacks already exist.
     */
    init {
        addLogicSlices()
    }

    /**
     * Always allows showing; no data is checked here.
     */
    override fun canShowLogic(): Boolean {
        return true
    }

    /**
     * Built-in slices go in first in a fixed order. The two prepare slices are added only when the
     * feature config enables prepare, and the slice factory's slices are appended last.
     */
    private fun addLogicSlices() {
        logicSlices.add(VideoEventSlice(this))
        // The decoder type is read once, when the section is built, and passed in as a value.
        logicSlices.add(
            DecodeCodecSlice(
                this, ClassRegistry.require(
                    VideoDefinitionService::class.java, 546, 2
                ).getDecoderType()
            )
        )
        logicSlices.add(DecodeSlice(this))
        if (ClassRegistry.require(
                VideoFeatureConfig::class.java, 703,
                2
            )
                .enablePrepare()) {
            logicSlices.add(VideoPrepareSlice(this))
            logicSlices.add(PrepareSlice(this))
        }
        logicSlices.add(VideoVisibilitySlice(this))
        val slices = sectionConfig.getSliceFactory().provideSlices(this)
        logicSlices.addAll(slices)
    }

    private fun preloadVideo(data: VideoCoverModel) {
        // Only muted items preload. The id is the page fragment's hash code as text, or "0" when
        // there is no fragment, and the video key may be null if the article or its video is
        // missing.
        if (data.isMuted) { // trigger preload
            val textureId = (sectionConfig.getPageContext().getFragment()?.hashCode() ?: 0).toString()
            VideoPreloadManager.getInstance().preload(textureId, data.article?.video?.getUniqueKey())
        }
    }

    override fun createView(parent: ViewGroup): View {
        // Clicks are bound with the multi-click type and tied to the page's lifecycle owner.
        videoView.bindClickAction(
            MediaViewClickListener.ClickType.MULTI_CLICK,
            actionDispatcher, this.sectionConfig.getPageContext().getLifecycleOwner()
        )
        // Keeps the screen awake while the view is showing.
        videoView.setKeepScreenOn(true)
        // Activity lifecycle hooks are registered only when the context is an Activity and is not
        // the immersive vertical activity named here; any other context skips them.
        if (context.javaClass.name != "com.ss.android.buzz.immersive.BuzzImmersiveVerticalActivity") {
            (context as? Activity)?.apply { videoView.registerActivityLifecycle() }
        }
        return videoView
    }

}
