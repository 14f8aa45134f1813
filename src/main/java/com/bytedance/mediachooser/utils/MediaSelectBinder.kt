package com.bytedance.mediachooser.utils

import android.view.View
import android.widget.TextView

/** Shows a grid cell's selection number: its place in the selection while selected, nothing otherwise. */
object MediaSelectBinder {
    fun setSelectCount(numView: TextView, isSelected: Boolean, selectedPos: Int) {
        numView.text = if (isSelected) selectedPos.toString() else ""
        numView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}
