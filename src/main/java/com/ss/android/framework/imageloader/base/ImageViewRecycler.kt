package com.ss.android.framework.imageloader.base

/**
 * Frees what a view detached from its window holds: its request and its image.
 */
object ImageViewRecycler {
    @JvmStatic
    fun release(view: ImageLoaderView) {
        view.reset()
    }
}
