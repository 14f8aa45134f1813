package com.ss.android.framework.retrofit.encoding

/** Encodes a text into the url code that the server takes for it, or null when it can't. */
interface UrlEncoder {
    fun encode(input: String, key: String, flags: Int): String?
}
