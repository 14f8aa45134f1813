/*
 * Implements LibLoader so that no library name is ever skipped.
 */
package com.ss.android.article.ugc.upload.ttuploader

class NoOpLibraryFilter : LibLoader {
    override fun shouldSkipLibrary(libName: String): Boolean {
        return false
    }
}
