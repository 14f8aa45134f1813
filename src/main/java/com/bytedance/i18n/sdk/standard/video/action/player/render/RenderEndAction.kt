package com.bytedance.i18n.sdk.standard.video.action.player.render

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The player stopped drawing: its play was released.
 */
class RenderEndAction : HeloAction()
