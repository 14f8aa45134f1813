package com.bytedance.sdk.bdlynx.res

import android.net.Uri

/**
 * Where a card's resources may be found: the card's own URI, the URL prefixes that the local
 * cache stands for, and the cache folder.
 */
class ResourceRewriteInfo(
    private val baseUri: Uri?,
    private val urlPrefixes: List<String>?,
    private val cacheDirPath: String?
) {
    fun baseUri(): Uri? = baseUri

    fun urlPrefixes(): List<String>? = urlPrefixes

    fun cacheDirPath(): String? = cacheDirPath
}
