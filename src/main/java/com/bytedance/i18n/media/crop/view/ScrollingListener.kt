package com.bytedance.i18n.media.crop.view

/**
 * Listener for values change of HorizontalProgressWheelView.
 */
interface ScrollingListener {
    fun onScrollStart()

    fun onScroll(delta: Float, totalDistance: Float)

    fun onScrollEnd()
}
