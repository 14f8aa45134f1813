package com.bytedance.i18n.android.feed.immersive.section.gesture

import android.view.MotionEvent

/**
 * Published from onDown with the down MotionEvent.
 */
class GestureDownEvent(val downEvent: MotionEvent) : GestureEvent()
