package com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player released its engine.
 */
class VideoReleaseEvent : HeloAction()
