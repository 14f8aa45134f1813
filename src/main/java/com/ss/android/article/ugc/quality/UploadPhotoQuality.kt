package com.ss.android.article.ugc.quality

/**
 * The quality that photos are uploaded in, as the upload photo quality setting stores it:
 * standard (0, also what an unset setting reads as) or high (1).
 */
object UploadPhotoQuality {
    @JvmStatic
    fun standard(): Int = 0

    @JvmStatic
    fun high(): Int = 1
}
