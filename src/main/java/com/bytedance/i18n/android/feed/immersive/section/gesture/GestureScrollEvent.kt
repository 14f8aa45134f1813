package com.bytedance.i18n.android.feed.immersive.section.gesture

import android.view.MotionEvent

/**
 * Carries the detector's onScroll events and the scroll distances since the previous callback.
 */
class GestureScrollEvent(val downEvent: MotionEvent,
                         val moveEvent: MotionEvent,
                         val distanceX: Float,
                         val distanceY: Float) : GestureEvent()
