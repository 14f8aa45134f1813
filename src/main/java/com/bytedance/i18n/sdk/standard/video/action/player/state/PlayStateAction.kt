package com.bytedance.i18n.sdk.standard.video.action.player.state

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The playback state changed; value is the engine's state: 0 stopped, 1 playing, 2 paused,
 * 3 error.
 */
class PlayStateAction(private val value: Int) : HeloAction() {
    fun getValue(): Int = value
}
