package com.bytedance.i18n.sdk.standard.video.view.surface

import android.view.Surface
import android.view.View

/**
 * The view that a video is drawn on, and its surface.
 */
interface SurfaceProvider {
    fun getView(): View

    fun getSurface(): Surface?

    fun setSurfaceAvailableCallback(listener: SurfaceAvailableListener?)

    /** Keeps the surface while the page is paused. */
    fun pause()

    fun resume()

    /** Stops telling the listener, before the view moves to another parent. */
    fun detach()

    /** Scales the view to the video's aspect ratio. */
    fun setVideoSize(width: Int, height: Int)

    /** 0 fits the video inside the view, 1 fills the view with it. */
    fun setTextureLayout(layout: Int)
}
