package com.bytedance.i18n.sdk.standard.video.action.player.size

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player learned the size of the video, in pixels.
 */
class VideoSizeAction(private val width: Int, private val height: Int) : HeloAction() {
    fun getWidth(): Int = width

    fun getHeight(): Int = height
}
