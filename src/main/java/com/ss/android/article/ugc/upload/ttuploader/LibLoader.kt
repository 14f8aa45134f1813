package com.ss.android.article.ugc.upload.ttuploader

/**
 * Loads the uploader's native libraries by name; true once the library is loaded.
 */
interface LibLoader {
    fun loadLibrary(libName: String): Boolean
}
