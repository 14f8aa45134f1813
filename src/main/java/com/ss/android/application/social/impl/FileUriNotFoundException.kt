package com.ss.android.application.social.impl

/**
 * The downloaded file has no content uri to share.
 */
class FileUriNotFoundException : Exception()
