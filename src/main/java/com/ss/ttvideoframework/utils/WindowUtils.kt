/*
 * Window helpers: test FLAG_FULLSCREEN, resolve the Activity behind a context, and apply immersive
 * system UI visibility flags.
 */
package com.ss.ttvideoframework.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object WindowUtils {

    fun isFullscreenFlagSet(window: Window) =
        window.attributes != null &&
            (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) ==
            WindowManager.LayoutParams.FLAG_FULLSCREEN

    /**
     * Unwraps ContextWrapper layers through baseContext until an Activity appears; a chain that
     * ends elsewhere gives null.
     */
    fun findActivity(context: Context): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }

    /**
     * Does nothing below API 16; adds sticky immersion from API 19.
     */
    fun setImmersiveFlags(window: Window, decorView: View, additionalVisibilities: Int) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return
        }

        // Clears the window flag so that the visibility flags alone control hiding.
        if (WindowUtils.isFullscreenFlagSet(window)) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        val currentVisibilities = decorView.systemUiVisibility
        var visibilities = View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            visibilities = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        if (additionalVisibilities != 0) {
            visibilities = visibilities or additionalVisibilities
        }
        // Replaces the whole visibility value rather than merging into it, and writes only when it
        // differs.
        if (currentVisibilities != visibilities) {
            decorView.systemUiVisibility = visibilities
        }
    }

}
