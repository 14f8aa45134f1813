package com.bytedance.i18n.sdk.standard.video.action.playback.progress

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Where playback stands: position and duration in milliseconds.
 */
class VideoProgressEvent(val position: Int, val duration: Int) : HeloAction()
