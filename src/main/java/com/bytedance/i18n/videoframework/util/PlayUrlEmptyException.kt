package com.bytedance.i18n.videoframework.util

/**
 * The video has no play URL, and none can be built from its video model.
 */
class PlayUrlEmptyException : Exception()
