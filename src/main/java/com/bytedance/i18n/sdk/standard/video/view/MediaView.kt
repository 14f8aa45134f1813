package com.bytedance.i18n.sdk.standard.video.view

import android.view.View
import android.view.ViewGroup

/**
 * A view that shows the media of a card (images, animated images or a video) and that its page
 * lays out, pauses, stops and hides.
 */
interface MediaView {
    fun getRootViewGroup(): ViewGroup?

    /** The view that shows the media item at [originalPos]. */
    fun getChildView(originalPos: Int): View?

    fun layoutCover()

    fun hide()

    fun onPause()

    fun onStop()

    fun stopGif()

    /** Drops a translation of the media that is under way or shown. */
    fun resetTranslation()

    /** Runs the framework's attach of the view, after the preload hook. */
    fun attachToWindowSuper()
}
