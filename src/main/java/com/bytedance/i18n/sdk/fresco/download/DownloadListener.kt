package com.bytedance.i18n.sdk.fresco.download

import com.bytedance.i18n.sdk.fresco.callback.ImageDownloadCallback

/** Told when an image download starts under its key, how far it is, and how it ended. */
interface DownloadListener : ImageDownloadCallback {
    fun onStart(key: String?) {}
}
