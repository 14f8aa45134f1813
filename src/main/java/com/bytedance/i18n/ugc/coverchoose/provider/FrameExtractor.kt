package com.bytedance.i18n.ugc.coverchoose.provider

import android.graphics.Bitmap

/**
 * Takes the frames of the video at the given timestamps, in milliseconds, for the cover chooser.
 */
interface FrameExtractor {
    fun extractFrames(
        frameWidth: Int,
        frameHeight: Int,
        timestampsNeedCover: IntArray,
        precise: Boolean,
        onFrameBitmapReady: (Bitmap?) -> Unit
    )

    fun cancel()
}
