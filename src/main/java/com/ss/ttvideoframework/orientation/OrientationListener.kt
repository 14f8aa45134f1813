package com.ss.ttvideoframework.orientation

/**
 * Hears each screen orientation that [OrientationManager] maps from the sensor.
 */
interface OrientationListener {
    fun onOrientationChanged(orientation: Int)
}
