package com.ss.android.framework.imageloader.base.callback

import android.graphics.drawable.Drawable
import com.ss.android.framework.imageloader.base.request.ImageRequest
import java.io.File

/** Told how a request for an image's file ended, on the main thread. */
interface FileLoadCallback {
    fun onLoadStarted(placeholder: Drawable?)

    fun onLoadSuccess(resource: File?, isImmediately: Boolean, request: ImageRequest?)

    fun onLoadFailed(isPreCacheOnly: Boolean, request: ImageRequest?)
}
