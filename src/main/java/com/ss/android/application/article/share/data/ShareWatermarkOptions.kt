package com.ss.android.application.article.share.data

/**
 * How a shared image gets its watermark: drawn on a copy of the image, or none.
 */
class ShareWatermarkOptions(val withWatermark: Boolean = true) {
    companion object {
        fun defaultOptions() = ShareWatermarkOptions()
    }
}
