package com.ss.android.framework.retrofit.url

/**
 * Turns a url into the form that the app's servers take, for the given app key and mode.
 */
interface UrlProcessor {
    fun process(url: String, appKey: String, mode: Int): String?
}
