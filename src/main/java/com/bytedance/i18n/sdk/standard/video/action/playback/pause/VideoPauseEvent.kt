package com.bytedance.i18n.sdk.standard.video.action.playback.pause

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player was paused, by the page going to the background when isBackground.
 */
class VideoPauseEvent(val isBackground: Boolean) : HeloAction()
