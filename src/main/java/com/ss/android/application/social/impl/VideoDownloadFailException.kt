package com.ss.android.application.social.impl

/**
 * Exception that keeps its detail only in error; the Exception superclass gets no message.
 */
class VideoDownloadFailException(val error: String) : Exception()
