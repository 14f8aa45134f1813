package com.bytedance.i18n.sdk.standard.video.action.event.touch

import android.view.MotionEvent
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A finger moved on the video view.
 */
class TouchMoveAction(val motionEvent: MotionEvent?) : HeloAction()
