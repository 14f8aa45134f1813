package com.bytedance.i18n.sdk.standard.video.view.fullscreen.controller

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * Puts the video's page into full screen (landscape) and back, and, while it is active and
 * rotation is enabled, follows the device turning to landscape and back.
 */
class FullScreenController(private val context: Context) {
    /** Told whenever the page enters or leaves full screen. */
    interface FullScreenListener {
        fun onFullScreenChanged(isFullScreen: Boolean)
    }

    private var fullScreen = false
    private var rotateEnable = false
    private var listener: FullScreenListener? = null
    private val orientationListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            if (!rotateEnable || orientation == ORIENTATION_UNKNOWN) return
            val landscape = orientation in 60..120 || orientation in 240..300
            val portrait = orientation < 30 || orientation > 330
            if (landscape && !fullScreen) activate(true) else if (portrait && fullScreen) activate(false)
        }
    }

    fun isFullScreen(): Boolean = fullScreen

    fun setFullScreenListener(listener: FullScreenListener?) {
        this.listener = listener
    }

    fun setRotateEnable(enable: Boolean) {
        rotateEnable = enable
    }

    fun activate(fullScreen: Boolean) {
        if (this.fullScreen == fullScreen) return
        this.fullScreen = fullScreen
        (context as? Activity)?.requestedOrientation = if (fullScreen) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        listener?.onFullScreenChanged(fullScreen)
    }

    /** Starts following the device's rotation. */
    fun activate() {
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
    }

    fun deactivate() {
        orientationListener.disable()
    }
}
