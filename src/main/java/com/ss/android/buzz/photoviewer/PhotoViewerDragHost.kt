package com.ss.android.buzz.photoviewer

/**
 * A viewer page whose picture can be dragged down to close it.
 */
interface PhotoViewerDragHost {
    fun onDragStart()

    fun onDragCancel()

    fun onDragOffsetChanged(offset: Int)

    fun isDragDisabled(): Boolean
}
