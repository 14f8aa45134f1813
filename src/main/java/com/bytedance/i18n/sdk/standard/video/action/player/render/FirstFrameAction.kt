package com.bytedance.i18n.sdk.standard.video.action.player.render

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player drew the first frame of the video.
 */
class FirstFrameAction : HeloAction()
