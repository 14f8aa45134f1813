package com.bytedance.i18n.sdk.standard.video.action.event.playback

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The page paused the player (it went to the background or lost focus).
 */
class PlayerPauseAction : HeloAction()
