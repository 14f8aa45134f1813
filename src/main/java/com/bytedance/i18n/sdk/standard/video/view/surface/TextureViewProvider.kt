/*
 * Wraps a TextureView: it builds a Surface on the SurfaceTexture once that is available, keeps it
 * until the texture is destroyed and hands it to the listener. Its measure step resizes the view
 * to the video's aspect ratio, fitting or filling, from the sizes given by setVideoSize and
 * setTextureLayout.
 */
package com.bytedance.i18n.sdk.standard.video.view.surface

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.View

/**
 * Draws the video on a TextureView, which keeps its surface while the page is paused.
 */
class TextureViewProvider(context: Context) : TextureView(context), SurfaceProvider, TextureView.SurfaceTextureListener {
    /**
     * Null before the texture is available and after it is destroyed, so resume then sends
     * nothing.
     */
    private var surface: Surface? = null
    private var listener: SurfaceAvailableListener? = null
    private var videoWidth = 0
    private var videoHeight = 0
    private var textureLayout = 0

    init {
        surfaceTextureListener = this
    }

    override fun getView(): View = this

    override fun getSurface(): Surface? = surface

    override fun setSurfaceAvailableCallback(listener: SurfaceAvailableListener?) {
        this.listener = listener
    }

    override fun pause() {}

    override fun resume() {
        surface?.let { listener?.onSurfaceAvailable(it) }
    }

    override fun detach() {
        listener = null
    }

    override fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        requestLayout()
    }

    override fun setTextureLayout(layout: Int) {
        textureLayout = layout
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Until both the video's size and the measured size are known, the view keeps the size its
        // parent gave.
        if (videoWidth <= 0 || videoHeight <= 0 || measuredWidth <= 0 || measuredHeight <= 0) {
            return
        }
        // For a 1080x600 view and a 1920x1080 video, the ratios are 0.5625 and 0.5556: filling
        // takes 0.5625 for 1080x607, and fitting takes 0.5556 for 1066x600.
        val scale = if (textureLayout == 1) {
            maxOf(measuredWidth.toFloat() / videoWidth, measuredHeight.toFloat() / videoHeight)
        } else {
            minOf(measuredWidth.toFloat() / videoWidth, measuredHeight.toFloat() / videoHeight)
        }
        setMeasuredDimension((videoWidth * scale).toInt(), (videoHeight * scale).toInt())
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        val created = Surface(texture)
        surface = created
        listener?.onSurfaceCreated()
        listener?.onSurfaceAvailable(created)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        // The listener hears of the loss before the Surface is released, and returning true lets
        // the TextureView release the texture.
        listener?.onSurfaceDestroyed()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
