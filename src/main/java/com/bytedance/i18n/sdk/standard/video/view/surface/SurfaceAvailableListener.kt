package com.bytedance.i18n.sdk.standard.video.view.surface

import android.view.Surface

/**
 * Told when the surface that the video is drawn on comes and goes.
 */
interface SurfaceAvailableListener {
    fun onSurfaceCreated() {}

    fun onSurfaceDestroyed() {}

    fun onSurfaceAvailable(s: Surface)
}
