package com.ss.android.application.social.impl

/**
 * Exception that exposes a numeric code and passes msg on as its message.
 */
class GifShareException(val code: Int, msg: String) : Exception(msg)
