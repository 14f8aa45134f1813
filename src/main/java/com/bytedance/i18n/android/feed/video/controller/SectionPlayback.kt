package com.bytedance.i18n.android.feed.video.controller

import com.bytedance.i18n.android.feed.video.logicSlice.controller.AbstractVideoController
import com.bytedance.i18n.android.feed.video.logicSlice.controller.LogicSliceDelegate
import com.bytedance.i18n.android.feed.video.logicSlice.controller.videoController
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.bytedance.i18n.sdk.standard.video.action.playback.progress.VideoProgressEvent
import com.bytedance.i18n.sdk.standard.video.player.VideoPlayer
import com.ss.ttvideoframework.event.PlayerEvents

/**
 * The card's video as a section beside the video section sees it: through the VideoController that
 * the video section provides on the card's dispatcher. Without one nothing plays.
 */
class SectionPlayback(private val section: AbsSection<*>) {
    private val player: VideoPlayer?
        get() = ((section.videoController() as? LogicSliceDelegate)?.logicSlice as? AbstractVideoController)?.player

    /** Where the play stands, in milliseconds; 0 without a player. */
    fun getCurrentPosition(): Long = (player?.getCurrentPosition() ?: 0).toLong()

    fun getDuration(): Long = (player?.getDuration() ?: 0).toLong()

    fun isPlaying(): Boolean = player?.isPlaying() == true

    /** The player, which a retry stops before the video loads anew; null without one. */
    val recorder: VideoPlayer?
        get() = player

    fun seekTo(position: Int) {
        section.videoController()?.seekTo(position)
    }

    /** Hands each of the player's events of the kind to the callback: progress as (position, duration). */
    fun observe(event: Int, callback: (Any?) -> Unit) {
        if (event == PlayerEvents.VIDEO_PROGRESS) {
            section.actionDispatcher.registerActionCallback(VideoProgressEvent::class.java) {
                callback(Pair(it.position, it.duration))
            }
        }
    }
}
