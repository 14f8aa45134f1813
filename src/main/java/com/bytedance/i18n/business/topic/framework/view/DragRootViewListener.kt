package com.bytedance.i18n.business.topic.framework.view

/**
 * Told how far the half-screen topic page has been dragged open (0 closed to 1 full screen) and
 * when it was dragged away. The drag view reports under the names onDragProgress and
 * onDragCompleted, the topic page listens under onDragOffset and onDragDismiss: each falls through
 * to the other.
 */
interface DragRootViewListener {
    fun onDragOffset(offset: Float) {}

    fun onDragDismiss() {}

    fun onDragProgress(progress: Float) = onDragOffset(progress)

    fun onDragCompleted() = onDragDismiss()
}
