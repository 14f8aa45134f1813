package com.bytedance.i18n.sdk.standard.video.action.event.touch

import android.view.MotionEvent
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * The video view was tapped once.
 */
class SingleClickAction(val motionEvent: MotionEvent) : HeloAction()
