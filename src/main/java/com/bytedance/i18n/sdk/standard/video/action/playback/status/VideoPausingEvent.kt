package com.bytedance.i18n.sdk.standard.video.action.playback.status

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player is pausing; state is the playback state it reported.
 */
class VideoPausingEvent(private val state: Int) : HeloAction() {
    fun state(): Int = state
}
