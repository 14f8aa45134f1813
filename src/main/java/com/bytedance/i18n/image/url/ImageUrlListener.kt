package com.bytedance.i18n.image.url

/** Hears the address that an image is to be loaded from. */
interface ImageUrlListener {
    fun onUrlReady(url: String?)
}
