/*
 * Keeps autoplay switched on for an immersive video section and records playback progress in the
 * shared mute store. When the config's visible flag is set, `registerEvents` turns autoplay on at
 * registration and turns it on again after every hide or pause event. A fragment action from the
 * parent dispatcher pauses playback. Progress events save the media id, duration and position once
 * the duration is positive.
 */
package com.ss.android.buzz.card.section2.video.media.slice.status

import androidx.lifecycle.Lifecycle
import com.bytedance.i18n.android.feed.video.action.VideoFragmentAction
import com.bytedance.i18n.android.feed.video.logicSlice.controller.getVideoController
import com.bytedance.i18n.android.feed.video.logicSlice.status.ImmersiveVideoSection
import com.bytedance.i18n.android.feed.video.controller.getPlayController
import com.bytedance.i18n.android.feed.video.section.SimpleVideoSection
import com.bytedance.i18n.android.jigsaw2.helper.getParentActionDispatcher
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoPausedEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle.VideoHideEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.progress.VideoProgressEvent
import com.ss.android.buzz.section.mediacover.model.VideoCoverModel
import com.ss.android.buzz.service.mute.MuteEventService

class VideoAutoPlaySlice(videoSection: SimpleVideoSection) : ImmersiveVideoSection(videoSection) {

    private val videoSection = videoSection
    /**
     * Read once at construction from `videoConfig.visible`, so later changes to the config do not
     * reach this slice.
     */
    private val autoPlay = videoSection.getSectionConfig().videoConfig.visible
    private var active = true

    override fun isAutoPlayNext(): Boolean {
        return active
    }

    override fun onSwipeNext() {
        // Autoplay is allowed on every swipe, but playback is recorded only when
        // `shouldShowSwipeGuide()` is true.
        getVideoController().setAutoPlayAllowed(true)
        if (shouldShowSwipeGuide()) {
            recordPlayback()
        }
    }

    override fun registerEvents() {
        // The base registrations run first, so its callbacks are in place before the ones added
        // below.
        super.registerEvents()
        if (autoPlay) {
            getPlayController().setAutoPlay(true)
        }
        // After a hide, autoplay is set on the play controller again; when `autoPlay` is false
        // this callback does nothing.
        getActionDispatcher().registerActionCallback(VideoHideEvent::class.java) {
            if (autoPlay) {
                getPlayController().setAutoPlay(true)
            }
        }
        getActionDispatcher().registerActionCallback(VideoPausedEvent::class.java) {
            // Pause playback when the owner is no longer resumed
            if (!lifecycleOwner().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                getPlayController().pause()
            }
            // Runs whether or not the pause above happened, so autoplay is set again after every
            // pause event.
            if (autoPlay) {
                getPlayController().setAutoPlay(true)
            }
        }

        // Registered on the parent dispatcher; with no parent the safe call skips it, and fragment
        // actions then never pause this player.
        section.getParentActionDispatcher()?.registerActionCallback(VideoFragmentAction::class.java) {
            getPlayController().pause()
        }

        getActionDispatcher().registerActionCallback(VideoProgressEvent::class.java) {
            // A duration of 0 or less ends the callback, so nothing is saved until the player
            // reports a real length.
            if (getPlayController().getDuration() <= 0) {
                return@registerActionCallback
            }
            val muteStateStore = ClassRegistry.require(MuteEventService::class.java, 582, 1)
            // The cast allows null but throws if the data is some other non-null type; with null
            // data no progress is saved.
            val mediaCover = videoSection.dataHolder.data as VideoCoverModel?
            if (mediaCover != null) {
                muteStateStore.savePlayProgress(mediaCover.mediaId, getPlayController().getDuration(), getPlayController().getPosition())
            }
        }
    }
}
