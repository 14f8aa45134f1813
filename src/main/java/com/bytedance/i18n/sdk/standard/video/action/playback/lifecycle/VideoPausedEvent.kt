package com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The engine reports that it paused.
 */
class VideoPausedEvent : HeloAction()
