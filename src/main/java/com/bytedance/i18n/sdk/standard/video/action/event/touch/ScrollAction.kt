package com.bytedance.i18n.sdk.standard.video.action.event.touch

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A finger dragged over the video view by deltaX and deltaY pixels.
 */
class ScrollAction(val deltaX: Float, val deltaY: Float) : HeloAction()
