package com.bytedance.i18n.sdk.standard.video.view.surface

import android.content.Context

/**
 * Builds the view that the video is drawn on: type 2 a SurfaceView, else a TextureView.
 */
object SurfaceProviderFactory {
    fun create(context: Context, type: Int): SurfaceProvider =
        if (type == 2) SurfaceViewProvider(context) else TextureViewProvider(context)
}
