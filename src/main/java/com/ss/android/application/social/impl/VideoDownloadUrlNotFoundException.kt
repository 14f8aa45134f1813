package com.ss.android.application.social.impl

/**
 * The video to share has no download url, and the server gave none.
 */
class VideoDownloadUrlNotFoundException : Exception()
