/*
 * Builds and resets fill paints with a chosen color, and tests whether an int holds all of the
 * given bit flags.
 */
package com.ss.android.buzz.home.banner.tabbanner

import android.graphics.Color
import android.graphics.Paint

fun createPaint(
  colorString: String? = null,
  colorInt: Int? = null
): Paint {
  val paint = Paint()
  paint.utilReset(colorString, colorInt)
  return paint
}

fun Paint.utilReset(
  colorString: String? = null,
  colorInt: Int? = null
) {
  reset()
  color = colorInt ?: Color.parseColor(colorString ?: "#FFFFFF")
  isAntiAlias = true
  style = Paint.Style.FILL
  strokeWidth = 0f
}

fun containsFlags(set: Int, flags: Int): Boolean {
  // Infix or binds tighter than ==, so this is true when every bit of flags is already in set. For
  // example, set 15 with flags 8 gives true, and set 5 with flags 2 gives false.
  return set or flags == set
}
