/*
 * Turns raw sensor angles into one of four screen orientations and pushes each new one to the
 * registered OrientationListeners. An inner OrientationEventListener subclass keeps the last
 * recognized orientation, which getOrientation exposes. startSensor and stopSensor switch it on
 * and off.
 */
package com.ss.ttvideoframework.orientation

import android.content.Context
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener
import com.bytedance.common.utility.collection.c
import kotlin.math.abs

/**
 * @desc control the list of [OrientationListener] and the sensor
 */
class OrientationManager(val context: Context) {

    val listeners: c<OrientationListener> = c()
    private var sensorEnabled = false
    private val sensorListener: SensorOrientationListener = SensorOrientationListener(context)

    fun startSensor() {
        setSensorActive(true)
    }

    fun stopSensor() {
        setSensorActive(false)
    }

    fun getOrientation(): Int {
        return sensorListener.getOrientation()
    }

    /**
     * A missing setting counts as off.
     */
    fun isAutoRotateEnabled(): Boolean {
        return Settings.System.getInt(context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
    }

    private fun setSensorActive(active: Boolean) {
        sensorEnabled = active
        if (sensorEnabled) {
            // An IllegalStateException from enable is ignored.
            try {
                sensorListener.enable()
            } catch ( ignored: IllegalStateException) {
            }
        } else {
            sensorListener.disable()
        }
    }

    inner class SensorOrientationListener(val context: Context) : OrientationEventListener(context) {

        /**
         * Stays ORIENTATION_UNKNOWN (-1) until the first angle falls inside a band.
         */
        private var orientation: Int = OrientationEventListener.ORIENTATION_UNKNOWN

        fun getOrientation(): Int {
            return orientation
        }

        /**
         * Each band spans ±9°: 85 gives reverse landscape (8), 275 gives landscape (0), and 45
         * gives unknown.
         */
        private fun mapToOrientation(degree: Int): Int {
            // 每个方向两侧各留9度的容差
            return when {
                degree <= 9 || 360 - degree <= 9 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                abs(degree - 90) <= 9 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                abs(degree - 180) <= 9 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                abs(degree - 270) <= 9 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> OrientationEventListener.ORIENTATION_UNKNOWN
            }
        }

        override fun onOrientationChanged(degree: Int) {
            // Drops ORIENTATION_UNKNOWN (-1); 360 maps to portrait.
            if (degree < 0 || degree > 360) return

            val newOrientation = mapToOrientation(degree)
            if (orientation == newOrientation) return

            // Angles between bands keep the last orientation, so listeners hear only real changes.
            if (newOrientation != ORIENTATION_UNKNOWN) {
                orientation = newOrientation

                // orientation changed
                for (listener in listeners) {
                    listener.onOrientationChanged(newOrientation)
                }
            }
        }
    }

    fun removeListener(listener: OrientationListener) {
        listeners.b(listener)
    }

    fun addListener(listener: OrientationListener) {
        listeners.a(listener)
    }

}
