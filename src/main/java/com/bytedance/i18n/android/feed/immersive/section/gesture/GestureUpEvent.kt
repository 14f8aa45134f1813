package com.bytedance.i18n.android.feed.immersive.section.gesture

import android.view.MotionEvent

/**
 * Published from dispatchTouchEvent on ACTION_UP.
 */
class GestureUpEvent(val upEvent: MotionEvent) : GestureEvent()
