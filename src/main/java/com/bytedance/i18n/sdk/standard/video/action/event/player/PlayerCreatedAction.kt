package com.bytedance.i18n.sdk.standard.video.action.event.player

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The video view built a new player; it is already reachable through the view's getPlayer.
 */
class PlayerCreatedAction : HeloAction()
