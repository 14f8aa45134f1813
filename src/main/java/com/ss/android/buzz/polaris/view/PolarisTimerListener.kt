package com.ss.android.buzz.polaris.view

/**
 * Told where the reading timer is while it is dragged and where it rests when the drag ends, as
 * screen positions [x, y].
 */
interface PolarisTimerListener {
    fun onDragMoved(location: List<Int>)

    fun onDragEnded(location: List<Int>)
}
