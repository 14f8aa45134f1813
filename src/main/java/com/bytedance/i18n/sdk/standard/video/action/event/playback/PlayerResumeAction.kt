package com.bytedance.i18n.sdk.standard.video.action.event.playback

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The page resumed the player.
 */
class PlayerResumeAction : HeloAction()
