/*
 * Touch listener that never consumes touches, so they keep propagating.
 */
package com.ss.android.dynamic.publisher.base

import android.view.MotionEvent
import android.view.View

internal object PassThroughTouchListener : View.OnTouchListener {
  override fun onTouch(v: View, event: MotionEvent) = false
}
