package com.ss.android.framework.imageloader.base.callback

import android.graphics.Bitmap
import com.ss.android.framework.imageloader.base.request.ImageRequest

/** Told of the bitmap that a request decoded; a request that fails tells nothing. */
interface BitmapLoadCallback {
    fun onBitmapLoaded(resource: Bitmap, loadedFromCache: Boolean, request: ImageRequest?)
}
