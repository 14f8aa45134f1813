package com.bytedance.i18n.foundation.init_lynx

import java.io.File
import java.net.URL

/**
 * Downloads a file (a font) by its URL into a folder; blocks, so callers run it off the main
 * thread.
 */
class DownloadUtil private constructor() {
    companion object {
        private val instance = DownloadUtil()

        fun get(): DownloadUtil = instance

        /** The last path segment of the URL, without its query. */
        fun getNameFromUrl(url: String): String = url.substringBefore('?').substringAfterLast('/')
    }

    /** Saves the URL's body as dir/name; false when the download fails. */
    fun download(url: String, dir: String, name: String): Boolean =
        try {
            File(dir).mkdirs()
            URL(url).openStream().use { input -> File(dir, name).outputStream().use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            false
        }
}
