package com.bytedance.i18n.sdk.standard.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The engine's load state changed (1 playing, 2 pausing, 3 stopped).
 */
class VideoStateChangeEvent(private val state: Int) : HeloAction() {
    fun state(): Int = state
}
