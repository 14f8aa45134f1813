package com.bytedance.i18n.image.url

import com.ss.android.buzz.BzImage

/** Finds the address of an image's copy for a language (its text translated, where it has any). */
interface ImageUrlHelper {
    fun requestLocalizedUrl(image: BzImage, language: String, urlType: Int, listener: ImageUrlListener)
}

