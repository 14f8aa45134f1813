/*
 * Turns play and pause actions into transitions of a media-cover state machine and reacts to each
 * state in onSizeChanged. In PlayState it optionally preloads, configures the video size and marks
 * playback as playing. In PauseState it schedules a delayed move to idle on a background
 * coroutine. In IdleState it releases and re-prepares the video. The pending idle transition is
 * kept in job, and play actions are ignored while it runs. onStop cancels it and releases the
 * controller.
 */
package com.ss.android.buzz.card.section2.video.media.slice.status

import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.videopreload.strategy.IVideoPreloadSettings
import com.ss.android.buzz.card.section2.video.media.action.PauseVideoAction
import com.ss.android.buzz.card.section2.video.media.action.PlayVideoAction
import com.ss.android.buzz.feed.framework.getShowViewPercentIgnoreParent
import com.ss.android.buzz.feed.settings.BuzzVideoFeedSettings
import com.ss.android.buzz.section.mediacover.statemachine.IdleState
import com.ss.android.buzz.section.mediacover.statemachine.MachineState
import com.ss.android.buzz.section.mediacover.statemachine.MediaCoverSizeListener
import com.ss.android.buzz.section.mediacover.statemachine.PauseState
import com.ss.android.buzz.section.mediacover.statemachine.PlayState
import com.ss.android.buzz.section.mediacover.statemachine.StateMachine
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.videopreload.helper.VideoPreloadHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayStatusSlice(private val videoSection: SimpleVideoSection) : AbsSectionSlice(videoSection), MediaCoverSizeListener {
    /**
     * Holds the delayed pause-to-idle transition. While it is active, PlayVideoAction is ignored;
     * idle, a new pause and onStop cancel it.
     */
    private var job: Job? = null
    /**
     * The state machine is built with this slice as its MediaCoverSizeListener.
     */
    private val statusHelper = StateMachine(this)

    override fun onStop() {
        super.onStop()
        job?.cancel()
        videoController(this).release()
    }

    override fun onStart() {
        super.onStart()
        actionDispatcher.subscribe(PlayVideoAction::class.java) {
            // Both actions are ignored unless the section is configured for autoplay.
            if (!videoSection.sectionConfig.options.isAutoPlay) {
                return@subscribe
            }
            // A pause by the user blocks automatic play, but an automatic pause still goes
            // through.
            if (VideoPlaybackController.of(this).isPausedByUser) {
                return@subscribe
            }
            // A pending stop is still running
            val currentJob = job
            if (currentJob != null && currentJob.isActive) {
                return@subscribe
            }
            statusHelper.transitionTo(statusHelper.playState)
        }
        actionDispatcher.subscribe(PauseVideoAction::class.java) {
            if (!videoSection.sectionConfig.options.isAutoPlay) {
                return@subscribe
            }
            statusHelper.pause()
        }
    }

    override fun onSizeChanged(playStatus: MachineState) {
        if (playStatus is PlayState) {
            // Play handling continues only above 80% visibility: 0.85 proceeds, while exactly 0.8
            // or less returns without configuring or marking playback.
            if (videoSection.checkSectionShowState().getShowViewPercentIgnoreParent() <= 0.8f) {
                return
            }
            val videoCoverModel = videoSection.isCanShowSet().data as VideoCoverModel?
            if (videoCoverModel != null) {
                // Preloading happens here only when the preload optimization setting is off. The
                // key is the fragment's hash code as a string, or "0" when the options hold no
                // fragment.
                if (!obtainSettings(IVideoPreloadSettings::class).enableFeedVideoPreloadOpt()) {
                    val fragment = videoSection.sectionConfig.options.fragment
                    VideoPreloadHelper.getPreloader().preload(
                        (fragment?.hashCode() ?: 0).toString(),
                        videoCoverModel.article?.video?.getUniqueKey()
                    )
                }
                videoController(this).configureVideoSize(videoCoverModel)
                VideoPlaybackController.of(this).updatePlaying(true)
            }
        } else if (playStatus is IdleState) {
            val videoCoverModel = videoSection.isCanShowSet().data as VideoCoverModel?
            if (videoCoverModel != null) {
                // Release runs before prepare, so each idle entry rebuilds the player for the
                // currently bound model.
                videoController(this).release()
                videoController(this).prepareVideo(videoCoverModel)
            }
            // The section is already idle, so any pending delayed transition is no longer needed.
            job?.cancel()
        } else if (playStatus is PauseState) {
            // Cancelling first leaves at most one pending transition; a second pause restarts the
            // full delay.
            job?.cancel()
            // Falls back to idle once the configured delay has passed
            job = CoroutineScope(ThreadPools.backgroundContext()).launch {
                // The delay value is read from feed settings each time a pause schedules the
                // transition.
                delay(ClassRegistry.get(BuzzVideoFeedSettings::class.java, 157, 2).value)
                // The state change is switched back to the main context, so the transition and the
                // listener calls it triggers run off the background pool.
                withContext(ThreadPools.mainContext()) {
                    statusHelper.transitionTo(statusHelper.idleState)
                }
            }
        }
    }
}
