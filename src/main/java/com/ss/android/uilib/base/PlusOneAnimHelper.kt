package com.ss.android.uilib.base

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * Shows a "+1" over an anchor that floats up and fades, then goes away.
 */
class PlusOneAnimHelper(private val context: Context) {

    fun show(anchor: View, gravity: Int, offsetX: Int, offsetY: Int) {
        if (anchor.windowToken == null) return
        val text = TextView(context).apply {
            text = PLUS_ONE
            setTextColor(PLUS_ONE_COLOR)
        }
        val popup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val x = location[0] + anchor.width / 2 + offsetX
        val y = location[1] + anchor.height / 2 + offsetY
        popup.showAtLocation(anchor, Gravity.TOP or Gravity.START, x, y)
        text.animate().translationY(-anchor.height.toFloat()).alpha(0f).setDuration(DURATION_MS)
            .withEndAction { popup.dismiss() }.start()
    }

    private companion object {
        const val PLUS_ONE = "+1"
        const val PLUS_ONE_COLOR = 0xFFFF5E5E.toInt()
        const val DURATION_MS = 600L
    }
}
