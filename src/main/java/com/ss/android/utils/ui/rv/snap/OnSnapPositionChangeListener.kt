package com.ss.android.utils.ui.rv.snap

/**
 * Told the adapter position of the item that a list has snapped to.
 */
interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
