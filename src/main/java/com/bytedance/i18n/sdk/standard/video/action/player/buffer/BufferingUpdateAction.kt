package com.bytedance.i18n.sdk.standard.video.action.player.buffer

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * How much of the video the player has loaded, in percent.
 */
class BufferingUpdateAction(val progress: Int) : HeloAction()
