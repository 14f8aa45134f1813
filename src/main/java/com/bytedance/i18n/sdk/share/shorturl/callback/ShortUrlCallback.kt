package com.bytedance.i18n.sdk.share.shorturl.callback

/**
 * Answer of a short url request: the short url, or onFallback when the original url is to be used.
 */
interface ShortUrlCallback {
    fun onShortUrl(shortURL: String)

    fun onFallback()
}
