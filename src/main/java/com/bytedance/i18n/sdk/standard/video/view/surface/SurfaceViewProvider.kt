/*
 * Wraps a SurfaceView as a SurfaceProvider by registering itself as its holder's callback. When
 * the surface is created, it first tells the listener that the surface was created and then hands
 * the surface over. When the surface is destroyed, it only reports that. resume sends a surface
 * that is still valid again, and detach drops the listener so later callbacks reach no one.
 */
package com.bytedance.i18n.sdk.standard.video.view.surface

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

/**
 * Draws the video on a SurfaceView, whose surface goes when the view leaves the screen.
 */
class SurfaceViewProvider(context: Context) : SurfaceView(context), SurfaceProvider, SurfaceHolder.Callback {
    private var listener: SurfaceAvailableListener? = null

    init {
        holder.addCallback(this)
    }

    override fun getView(): View = this

    /**
     * The holder can keep a surface object after it is destroyed, so an invalid one gives null and
     * resume sends nothing.
     */
    override fun getSurface(): Surface? = holder.surface?.takeIf { it.isValid }

    override fun setSurfaceAvailableCallback(listener: SurfaceAvailableListener?) {
        this.listener = listener
    }

    override fun pause() {}

    override fun resume() {
        getSurface()?.let { listener?.onSurfaceAvailable(it) }
    }

    override fun detach() {
        listener = null
    }

    override fun setVideoSize(width: Int, height: Int) {
        // Fixes the surface's buffer to the video's pixel size; the view's own layout size stays
        // as its parent sets it.
        holder.setFixedSize(width, height)
    }

    override fun setTextureLayout(layout: Int) {}

    override fun surfaceCreated(holder: SurfaceHolder) {
        listener?.onSurfaceCreated()
        listener?.onSurfaceAvailable(holder.surface)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        listener?.onSurfaceDestroyed()
    }
}
