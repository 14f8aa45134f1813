package com.bytedance.i18n.videoframework.mediaview

/**
 * The names that the media views give their logs and errors.
 */
object MediaViewConstants {
    const val TAG = "MediaView"
}
