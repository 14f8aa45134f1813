package com.bytedance.i18n.ugc.gesture.pinch

/**
 * Hears a two-finger pinch on an element: its start and end, and the scale and rotation that it
 * gives as it goes.
 */
interface PinchCallback {
    fun onScaleStart()

    fun onScaleEnd()

    fun onScale(scale: Float)

    fun onRotate(rotation: Float)
}
