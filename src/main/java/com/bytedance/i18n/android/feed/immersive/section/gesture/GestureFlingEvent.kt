package com.bytedance.i18n.android.feed.immersive.section.gesture

import android.view.MotionEvent

/**
 * Carries the two events and velocities from the detector's onFling callback.
 */
class GestureFlingEvent(val downEvent: MotionEvent,
                        val moveEvent: MotionEvent,
                        val velocityX: Float,
                        val velocityY: Float) : GestureEvent()
