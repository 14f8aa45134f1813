package com.ss.android.uilib.tablayout.utils

import android.view.View
import com.ss.android.uilib.tablayout.widget.MsgView

/**
 * Shows a badge with a number, as a circle of the given size in pixels and colour.
 */
object MsgViewUtils {
    fun show(msgView: MsgView, num: Int, sizePx: Int, color: Int) {
        msgView.visibility = View.VISIBLE
        msgView.setBackgroundColorValue(color)
        msgView.text = num.toString()
        msgView.textSize = sizePx * 0.6f / msgView.resources.displayMetrics.scaledDensity
        msgView.layoutParams = msgView.layoutParams?.apply {
            width = sizePx
            height = sizePx
        }
    }
}
