/*
 * Drives periodic progress reporting for a VideoPlayer2. Each MSG_PROGRESS message reads the
 * player's position and duration, dispatches a VideoProgressEvent through the player's dispatcher,
 * and can re-post itself 500 ms later, which forms a polling loop.
 */
package com.bytedance.i18n.sdk.standard.video.player

import android.os.Handler
import android.os.Message
import com.bytedance.i18n.sdk.standard.video.action.playback.progress.VideoProgressEvent
import com.bytedance.i18n.sdk.standard.video.utils.PlaybackUtils

class PlayerHandler(private val player: VideoPlayer2) : Handler() {
    override fun handleMessage(msg: Message) {
        if (msg.what == MSG_PROGRESS) {
            val position = player.getCurrentPosition()
            val duration = player.getDuration()
            // A duration of 0, which is also what the player returns with no engine, sends no
            // event.
            if (duration > 0) {
                dispatchProgress(position, duration)
            }
            val isActive = PlaybackUtils.isStateActive(player.getPlaybackState(), player.isLoading())
            // The loop reschedules only while isStateActive is false and the player is playing.
            // Otherwise it stops until VideoPlayer2 posts a new message.
            if (!isActive && player.isPlaying()) {
                sendMessageDelayed(obtainMessage(MSG_PROGRESS), 500)
            }
        }
    }

    private fun dispatchProgress(position: Int, duration: Int) {
        player.getDispatcher().dispatchAction(VideoProgressEvent(position, duration))
    }
    companion object {
        const val MSG_PROGRESS = 101
    }
}
