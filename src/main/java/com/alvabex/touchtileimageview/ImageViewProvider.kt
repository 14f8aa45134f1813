package com.alvabex.touchtileimageview

import android.view.View

/**
 * Hands the image viewer the view that shows the image at an index on the page it opened from, so
 * that it can animate from that view and back to it.
 */
interface ImageViewProvider {
    fun getView(index: Any): View?
}
