package com.ss.android.application.social.impl

/**
 * Exception for a failed download; it takes a url string but passes no message to Exception.
 */
class DownloadUnknownException(url: String) : Exception()
