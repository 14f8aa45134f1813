package com.bd.i18n.lib.slowboat

/**
 * Loads the native libraries that the uploader needs, through the host's loader.
 */
interface TaskProxy {
    fun loadLibrary(libraryName: String): Boolean
}
