package com.ss.android.framework.imageloader.base.callback

import android.graphics.drawable.Drawable

/**
 * Told of the drawable that a load made for a view, or of why it failed.
 */
interface DrawableCallback {
    fun onDrawableLoaded(drawable: Drawable)

    fun onFailed(throwable: Throwable?)
}
