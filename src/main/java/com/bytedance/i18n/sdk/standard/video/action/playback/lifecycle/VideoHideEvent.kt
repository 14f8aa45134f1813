package com.bytedance.i18n.sdk.standard.video.action.playback.lifecycle

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player's picture takes the place of what covered it: sent when the engine starts rendering.
 */
class VideoHideEvent : HeloAction()
