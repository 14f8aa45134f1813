package com.bytedance.i18n.sdk.standard.video.action.event.touch

import android.view.MotionEvent
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * A finger left the video view.
 */
class TouchUpAction(val motionEvent: MotionEvent?) : HeloAction()
