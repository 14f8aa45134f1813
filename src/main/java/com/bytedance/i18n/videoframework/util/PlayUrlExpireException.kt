package com.bytedance.i18n.videoframework.util

/**
 * The video's play URL has expired and must be asked for again.
 */
class PlayUrlExpireException : Exception()
