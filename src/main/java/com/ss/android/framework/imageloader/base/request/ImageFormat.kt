package com.ss.android.framework.imageloader.base.request

import android.graphics.Bitmap

/**
 * Pixel format the image is decoded to.
 */
enum class ImageFormat(val config: Bitmap.Config) {
    ARGB_8888(Bitmap.Config.ARGB_8888),
    RGB_565(Bitmap.Config.RGB_565)
}
