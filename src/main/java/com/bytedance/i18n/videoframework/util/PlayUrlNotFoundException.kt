package com.bytedance.i18n.videoframework.util

/**
 * No play URL was found for the video.
 */
class PlayUrlNotFoundException : Exception()
