package com.ss.android.uilib.base

/**
 * How DetailActionItemView lays out its icon and primary text; the value is the layout-style
 * attribute's.
 */
enum class ActionViewLayoutStyle(val value: Int) {
    /** The text follows the icon inside the icon container, along its orientation. */
    NONE(0)
}
