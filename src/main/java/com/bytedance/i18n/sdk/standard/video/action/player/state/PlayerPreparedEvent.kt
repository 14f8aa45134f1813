package com.bytedance.i18n.sdk.standard.video.action.player.state

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The engine has prepared the video and can start it at once.
 */
class PlayerPreparedEvent : HeloAction()
