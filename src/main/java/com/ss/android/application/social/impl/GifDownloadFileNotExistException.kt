package com.ss.android.application.social.impl

/**
 * The gif download ended without a file.
 */
class GifDownloadFileNotExistException : Exception()
