package com.bytedance.i18n.sdk.fresco.callback

import java.io.File

/**
 * Told how an image download ended: the saved file, or the failure's message and cause.
 */
interface ImageDownloadCallback {
    fun onSuccess(file: File) {
        onDownloadSuccess(file)
    }

    fun onDownloadSuccess(file: File) {}

    fun onFailure(message: String?, t: Throwable?) {}

    fun onFailure(message: String?) {
        onFailure(message, null)
    }

    /** The share of the download done so far, in percent. */
    fun onProgress(progress: Int) {}
}
