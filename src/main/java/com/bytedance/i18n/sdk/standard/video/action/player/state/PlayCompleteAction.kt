package com.bytedance.i18n.sdk.standard.video.action.player.state

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The video played to its end; value is whether it starts again because it loops.
 */
class PlayCompleteAction(private val value: Boolean) : HeloAction() {
    fun getValue(): Boolean = value
}
