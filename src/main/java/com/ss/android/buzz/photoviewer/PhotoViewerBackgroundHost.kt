package com.ss.android.buzz.photoviewer

/**
 * A viewer page whose background fades (alpha 0 to 255) while it opens or is dragged.
 */
interface PhotoViewerBackgroundHost {
    fun onBackgroundAlphaChanged(alpha: Int)
}
