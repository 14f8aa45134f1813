package com.ss.android.uilib.link

import android.net.Uri

/**
 * Reads the parts of a link that users type or paste.
 */
object UrlUtils {
    /**
     * A link without a scheme is taken as http, so that its host can be read.
     */
    fun normalizeUrl(url: String): String {
        val trimmed = url.trim()
        return if (trimmed.contains("://")) trimmed else "http://$trimmed"
    }

    fun getHost(url: String): String? = Uri.parse(url).host?.toLowerCase()

    /**
     * The last two labels of the host: www.youtube.com gives youtube.com.
     */
    fun getDomain(host: String): String = host.split('.').filter { it.isNotEmpty() }.takeLast(2).joinToString(".")
}
