package com.bytedance.i18n.sdk.standard.video.action.player.buffer

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player ran out of data and waits for more; value is the engine's load state.
 */
class BufferStartAction(private val value: Int) : HeloAction() {
    fun getValue(): Int = value
}
