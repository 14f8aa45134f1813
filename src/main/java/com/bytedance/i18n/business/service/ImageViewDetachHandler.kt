package com.bytedance.i18n.business.service

import android.widget.ImageView

/**
 * Told when an image view leaves its window, so that what it holds can be let go.
 */
interface ImageViewDetachHandler {
    fun onViewDetached(view: ImageView)
}
