package com.bytedance.i18n.android.feed.video.controller

import android.graphics.drawable.Drawable
import com.bytedance.i18n.android.feed.video.callback.VideoPlayerCallbacks
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.query.queryOpt
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.event.VideoEventRecorder
import com.bytedance.i18n.sdk.standard.video.view.SimpleVideoView
import com.bytedance.i18n.sdk.standard.video.view.player
import com.ss.android.buzz.immersive.section.ImmersiveLibraryAction

/**
 * The playback of the video that a slice's section shows, as the section's VideoController tells
 * it; a section without a controller has nothing playing.
 */
class VideoPlaybackController private constructor(private val slice: AbsSectionSlice) {

    fun isPlaying(): Boolean = slice.videoController()?.isVideoPlaying() == true

    fun isPrepared(): Boolean = slice.videoController()?.isVideoReady() == true

    /** Whether the section has a video that its controller can play. */
    fun isPlayable(): Boolean = slice.videoController()?.hasVideo() == true

    /** Where the player stands in the video, in milliseconds; 0 without a player. */
    val currentPosition: Int
        get() = (slice.section as? SimpleVideoSection)?.videoView?.player?.getCurrentPosition() ?: 0

    fun getPosition(): Int = currentPosition

    /** The length of the video, in milliseconds; 0 without a player. */
    fun getDuration(): Int = getPlayerView()?.player?.getDuration() ?: 0

    /** The video view of the slice's section, where it is a video section. */
    fun getPlayerView(): SimpleVideoView? = (slice.section as? SimpleVideoSection)?.videoView

    fun isFullScreen(): Boolean = getPlayerView()?.isFullScreen() == true

    fun pause() {
        slice.videoController()?.pauseVideo()
    }

    /** Whether the video plays by itself once its card shows. */
    fun setAutoPlay(autoPlay: Boolean) {
        slice.videoController()?.setAutoPlay(autoPlay)
    }

    /** Whether the controller's mute and looping apply to this video, as to the one in front. */
    fun setEnabled(enabled: Boolean) {
        slice.videoController()?.setActive(enabled)
    }

    /** The card came into view: its video may play. */
    fun onVisible() {
        slice.videoController()?.setVisible(true)
    }

    fun onInvisible() {
        slice.videoController()?.setVisible(false)
    }

    /** Paints the video view's background, behind the video; null clears it. */
    fun setPlayerBackground(drawable: Drawable?) {
        (slice.section as? SimpleVideoSection)?.videoView?.setVideoBackGroudDrawable(drawable)
    }

    /** The recorder of the play, where the slice's section is a video section. */
    val eventTracker: VideoEventRecorder?
        get() = (slice.section as? SimpleVideoSection)?.videoView?.getVideoEventRecorder()

    val eventRecorder: VideoEventRecorder?
        get() = eventTracker

    /**
     * Records whether the player's picture has taken the place of the card's cover (hidden) or the
     * cover is back while the video loads.
     */
    fun updateHidden(hidden: Boolean) {
        videoSection?.isCoverHidden = hidden
    }

    val isHiddenLocked: Boolean
        get() = videoSection?.isHiddenLocked == true

    /** Whether the user paused the video, which outranks the feed's own play requests. */
    val isPausedByUser: Boolean
        get() = videoSection?.isPausedByUser == true

    /** Starts or pauses the video, as the card's play state asks. */
    fun updatePlaying(playing: Boolean) {
        if (playing) slice.videoController()?.resumeVideo() else pause()
    }

    private val videoSection: SimpleVideoSection?
        get() = slice.section as? SimpleVideoSection

    /** The id of the section's video; null without one. */
    fun videoId(): String? = videoSection?.dataHolder?.fetchOrNull()?.article?.video?.id

    /** The item's place in its list; -1 before the list sets it. */
    fun index(): Int = videoSection?.dataHolder?.fetchOrNull()?.index ?: -1

    fun isAutoPlayNext(): Boolean = videoSection?.isAutoPlayNext == true

    fun setAutoPlayNext(autoPlayNext: Boolean) {
        videoSection?.isAutoPlayNext = autoPlayNext
    }

    /** Records the play state of the video, as the player's state ids give it. */
    fun setState(state: Int) {
        eventRecorder?.recordState(state)
    }

    /** The address that the player plays, which a local file's play compares with its own. */
    val currentLocalUri: String?
        get() = getPlayerView()?.player?.getPlayUrl()

    /**
     * How the video stands: ready to play, playing, and whether it is meant to play (neither paused
     * nor finished).
     */
    class State(val isReady: Boolean, val playing: Boolean, val isExpectedPlaying: Boolean, val eventReporter: VideoEventRecorder?)

    companion object {
        fun of(slice: AbsSectionSlice): VideoPlaybackController = VideoPlaybackController(slice)

        fun get(slice: AbsSectionSlice): VideoPlaybackController = of(slice)

        /** The playback of the slice's video view, for its eventTracker. */
        fun getVideoView(slice: AbsSectionSlice): VideoPlaybackController = of(slice)

        fun forSlice(slice: AbsSectionSlice): VideoPlaybackController = of(slice)

        /** The player callbacks that the card's video section answers on its dispatcher; null without one. */
        fun findController(dispatcher: ActionDispatcher): VideoPlayerCallbacks? = ImmersiveLibraryAction().queryOpt(dispatcher)

        fun obtain(dispatcher: ActionDispatcher): VideoPlayerCallbacks = findController(dispatcher)!!

        /** The playback of the card's video, for a section beside the video section. */
        fun from(section: AbsSection<*>): SectionPlayback = SectionPlayback(section)

        fun state(slice: AbsSectionSlice): State {
            val controller = slice.videoController()
            return State(
                controller?.isVideoReady() == true,
                controller?.isVideoPlaying() == true,
                controller != null && !controller.isVideoPaused() && !controller.isVideoCompleted(),
                of(slice).eventTracker
            )
        }
    }
}

/** The playback of the video that the slice's section shows. */
fun AbsSectionSlice.getPlayController(): VideoPlaybackController = VideoPlaybackController.of(this)
