package com.bytedance.i18n.sdk.standard.video.action.player.state

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.ss.ttvideoengine.utils.Error

/**
 * The engine failed to play; value is its error.
 */
class PlayErrorAction(private val value: Error) : HeloAction() {
    fun getValue(): Error = value
}
