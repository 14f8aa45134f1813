package com.ss.android.article.ugc.upload.ttuploader

/**
 * Loads the uploader's native libraries by name; true once the library is loaded. A filter may
 * skip a library, which is then not loaded.
 */
interface LibLoader {
    fun shouldSkipLibrary(libName: String): Boolean = false

    fun loadLibrary(libName: String): Boolean =
        !shouldSkipLibrary(libName) && runCatching { System.loadLibrary(libName) }.isSuccess
}
