package com.ss.android.buzz.photoviewer

import com.alvabex.touchtileimageview.ImageViewProvider

/**
 * Holds the provider of the views that the photo viewer opening next animates from; set by the
 * page that opens the viewer.
 */
object PhotoViewerAnchorHelper {
    var viewProvider: ImageViewProvider? = null
        private set

    fun setViewProvider(provider: ImageViewProvider?) {
        viewProvider = provider
    }
}
