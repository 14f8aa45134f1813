/*
 * Drives the visibility of the video loading section from playback actions received through the
 * section's action dispatcher. Each callback records a playback state string in videoState and
 * shows or hides the section. Stall and ready-to-play events only show the section after a 1000 ms
 * main-handler delay, and only if the state has not moved on in the meantime. onBind and onUnbind
 * clear videoState, so a delayed check posted under an earlier binding finds a non-matching state
 * and does nothing.
 */
package com.ss.android.buzz.card.section2.video.loading.slice

import com.bytedance.i18n.android.feed.video.action.VideoFragmentAction
import com.bytedance.i18n.android.feed.video.event.VideoReadyEvent as VideoReadyToPlayEvent
import com.bytedance.i18n.android.feed.video.action.VideoResetEvent
import com.bytedance.i18n.android.feed.video.action.VideoStateEvent
import com.bytedance.i18n.android.feed.video.controller.VideoPlaybackController.Companion.of as getVideoController
import com.bytedance.i18n.android.jigsaw2.helper.findActionDispatcher
import com.bytedance.i18n.sdk.core.section.resource.MainHandlerHolder.get as getMainHandler
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferEndAction as VideoPlayableEvent
import com.bytedance.i18n.sdk.standard.video.action.player.buffer.BufferStartAction as VideoStalledEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.pause.VideoPauseEvent
import com.bytedance.i18n.sdk.standard.video.action.playback.status.VideoPlayingEvent
import com.ss.android.buzz.card.section2.video.cover.event.CoverShowEvent
import com.ss.android.buzz.card.section2.video.cover.event.CoverWaitingEvent

class FeedVideoLoadingSlice(section: AbsSection<*>) : AbsSectionSlice(section) {
    // Last playback state seen by this slice; decides whether the loading view is shown
    private var videoState = ""

    // Incremented on each stall so only the latest delayed stall check can show the loading view
    private var stallCheckId = 0

    override fun onBind() {
        videoState = ""
    }

    override fun onUnbind() {
        super.onUnbind()
        videoState = ""
    }

    override fun onInitSectionIgnoreCanShow() {
        super.onInitSectionIgnoreCanShow()
        getActionDispatcher().registerActionCallback(CoverShowEvent::class.java) {
            getSection().showSection(false)
        }
        // A reset shows the loading view again unless the visibility callback has marked the state
        // ON_INVISIBLE.
        getActionDispatcher().registerActionCallback(VideoResetEvent::class.java) {
            if (videoState != "ON_INVISIBLE") {
                getSection().showSection(true)
            }
        }
        getActionDispatcher().registerActionCallback(VideoPlayingEvent::class.java) {
            videoState = "ON_PLAYING"
            getSection().showSection(false)
        }
        getActionDispatcher().registerActionCallback(VideoStalledEvent::class.java) {
            videoState = "ON_STALLED"
            // Example: a stall takes id 1, playback resumes (ON_PLAYABLE), and a second stall
            // takes id 2. The first check fails on the id, and only the second check, one second
            // after its own stall, can show the view, provided the state is still ON_STALLED.
            val checkId = ++stallCheckId
            getMainHandler().postDelayed({
                if (checkId == stallCheckId && videoState == "ON_STALLED" && videoState != "ON_INVISIBLE") {
                    getSection().showSection(true)
                }
            }, 1000L)
        }
        getActionDispatcher().registerActionCallback(VideoPlayableEvent::class.java) {
            videoState = "ON_PLAYABLE"
            getSection().showSection(false)
        }
        getActionDispatcher().registerActionCallback(VideoStateEvent::class.java) {
            // Hides only when the controller reports the player as prepared; otherwise state and
            // visibility stay as they are.
            if (getVideoController(this).isPrepared()) {
                videoState = "ON_PLAYABLE"
                getSection().showSection(false)
            }
        }
        getActionDispatcher().registerActionCallback(VideoReadyToPlayEvent::class.java) {
            // The check is posted before videoState is set but runs a second later, after the
            // assignment below. It shows the view only if no other event replaced READY_TO_PLAY in
            // that second.
            getMainHandler().postDelayed({
                if (videoState == "READY_TO_PLAY") {
                    getSection().showSection(true)
                }
            }, 1000L)
            videoState = "READY_TO_PLAY"
        }
        getActionDispatcher().registerActionCallback(VideoPauseEvent::class.java) {
            // A pause hides the view only when the controller no longer reports playing, and it
            // leaves videoState unchanged.
            if (!getVideoController(this).isPlaying()) {
                getSection().showSection(false)
            }
        }
        getActionDispatcher().registerActionCallback(CoverWaitingEvent::class.java) {
            videoState = "ON_WAITING"
            getSection().showSection(false)
        }
        // Registered on the dispatcher found from the section; if that lookup returns null, no
        // callback is set. ON_INVISIBLE keeps a reset from showing the view and makes pending
        // delayed checks fail.
        findActionDispatcher(getSection())?.registerActionCallback(VideoFragmentAction::class.java) {
            videoState = "ON_INVISIBLE"
            getSection().showSection(false)
        }
    }
}
