package com.bytedance.i18n.sdk.standard.video.action.player.buffer

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player has data again after a BufferStartAction; value is the engine's load state.
 */
class BufferEndAction(private val value: Int) : HeloAction() {
    fun getValue(): Int = value
}
