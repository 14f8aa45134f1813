package com.bytedance.i18n.sdk.storage.cache

import java.io.OutputStream

/**
 * Writes one cache entry's content into the stream of its file.
 */
interface CacheContentWriter {
    fun writeTo(outputStream: OutputStream)
}
