package com.ss.android.application.social.impl

/**
 * The user cancelled the video download of a share.
 */
class VideoShareDownloadCancel : Exception()
