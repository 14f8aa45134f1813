package com.ss.android.uilib.widge.wheel

/**
 * One wheel of a [Slots] view: its items, how many rows show, the text size in sp, the item that
 * starts selected, whether the wheel wraps, the colours of the items and of the selected one,
 * whether the selected item is bold, the side padding in pixels and the colour of the lines
 * around the selection.
 */
class WheelOption(
    val items: List<String>,
    val displayItemCount: Int,
    val textSizeSp: Int,
    val initPosition: Int,
    val isLoop: Boolean,
    val itemTextColorRes: Int,
    val selectedItemTextColorRes: Int,
    val isSelectedBold: Boolean = false,
    val paddingPixels: Int = 0,
    val dividerColor: Int = 0
)
