package com.bytedance.i18n.sdk.standard.video.action.event.start

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The video view asks its section to start playing.
 */
class PlayerStartAction : HeloAction()
