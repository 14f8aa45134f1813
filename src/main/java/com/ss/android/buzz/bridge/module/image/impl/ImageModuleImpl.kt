package com.ss.android.buzz.bridge.module.image.impl

/** The web pages' image module, one for all pages, registered with the JS bridge of each page. */
class ImageModuleImpl private constructor() {
    /** Called when a page closes; the module holds nothing for a page. */
    fun release() {}

    companion object {
        @JvmField
        val INSTANCE = ImageModuleImpl()
    }
}
