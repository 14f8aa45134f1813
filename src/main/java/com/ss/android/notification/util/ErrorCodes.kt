package com.ss.android.notification.util

/**
 * The error code of a failed page that the footer offers to retry: the server's error, as
 * NetworkErrorCode names it.
 */
object ErrorCodes {
    fun value(): Int = NetworkErrorCode.SERVER_ERROR
}
