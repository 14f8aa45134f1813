/*
 * Touch listener that consumes every touch event it receives.
 */
package com.ss.android.dynamic.publisher.base

import android.view.MotionEvent
import android.view.View

internal object ConsumeTouchListener : View.OnTouchListener {
  override fun onTouch(v: View, event: MotionEvent) = true
}
