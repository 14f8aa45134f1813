package com.bytedance.i18n.sdk.standard.video.action.event.touch

import android.view.MotionEvent
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The video view was tapped twice in a row.
 */
class DoubleClickAction(val motionEvent: MotionEvent) : HeloAction()
