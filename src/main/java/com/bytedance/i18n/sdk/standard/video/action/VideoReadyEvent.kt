package com.bytedance.i18n.sdk.standard.video.action

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The engine prepared the video; value is what it reported with it, null when nothing.
 */
class VideoReadyEvent(private val value: Any? = null) : HeloAction() {
    fun value(): Any? = value
}
