package com.ss.android.application.app.image

import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.ImageLoaderView

/**
 * Loads a url or a post's image into an image view with the options the view already holds.
 */
object ImageLoaderHelper {
    @JvmStatic
    fun loadImage(view: ImageLoaderView?, url: String?) {
        view?.loadUrl(url)
    }

    /** A local copy of the image is shown first; otherwise its addresses are tried in order. */
    @JvmStatic
    fun loadImage(view: ImageLoaderView?, image: BzImage?) {
        view ?: return
        if (image == null) {
            view.reset()
        } else if (!image.localUri.isNullOrBlank()) {
            view.loadUrl(image.displayUri)
        } else {
            view.loadRequest(image.urlImageUrlList)
        }
    }

    @JvmStatic
    fun loadBzImage(view: ImageLoaderView?, image: BzImage?) = loadImage(view, image)
}
