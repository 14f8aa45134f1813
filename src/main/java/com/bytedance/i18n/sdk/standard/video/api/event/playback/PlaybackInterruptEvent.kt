package com.bytedance.i18n.sdk.standard.video.api.event.playback

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Playback was cut off from outside the player (the page left the screen, or another player took
 * over).
 */
class PlaybackInterruptEvent : HeloAction()
