package com.bytedance.i18n.sdk.standard.video.action.event.touch

import android.view.MotionEvent
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A finger went down on the video view.
 */
class TouchDownAction(val motionEvent: MotionEvent?) : HeloAction()
