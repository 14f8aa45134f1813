package com.ss.android.buzz.resourcePreload

/** The preloaded resources by their asset path, as the PreloadResourceProvider holds them. */
object ResourcePreloader {
    fun isResourceReady(path: String): Boolean = path.isPreloadSuccess()

    /** The local file of the resource, or null while it is not preloaded. */
    fun getResourcePath(path: String): String? = path.toPreloadUri()?.path
}
