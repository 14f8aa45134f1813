package com.bytedance.i18n.sdk.standard.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The engine's playback state changed (1 playing, 2 paused, 3 stopped).
 */
class VideoEngineStateEvent(private val state: Int) : HeloAction() {
    fun state(): Int = state
}
