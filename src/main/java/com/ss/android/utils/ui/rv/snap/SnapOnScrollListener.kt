/*
 * On every onScrolled call it asks SnapHelperUtils for the snap position and compares it with the
 * last one reported.
 */
package com.ss.android.utils.ui.rv.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Tells the listener each time scrolling brings another item to the snap position.
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val listener: OnSnapPositionChangeListener
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL
    }

    /**
     * Starts at NO_POSITION, so the first real position is always reported.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val position = SnapHelperUtils.getSnapPosition(snapHelper, recyclerView)
        // NO_POSITION readings are skipped and keep the last position.
        if (position != RecyclerView.NO_POSITION && position != snapPosition) {
            snapPosition = position
            listener.onSnapPositionChange(position)
        }
    }
}
