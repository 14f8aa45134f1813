/*
 * Maps each fetched URL to its bitmap and keeps failed fetches as null entries. getBitmap tries
 * the message's large image first and falls back to the small one.
 */
package com.bytedance.i18n.business.feature.notification.push.image.api

import android.graphics.Bitmap
import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageResult
import com.ss.android.application.app.notify.model.PushMessage

/**
 * The images fetched for one push message, by URL.
 */
class ImageResultPool : NotifyImageResult {
    private val results = LinkedHashMap<String, Bitmap?>()

    /**
     * Adding the same URL twice keeps the later bitmap.
     */
    fun add(result: ImageResult) {
        results[result.url] = result.bitmap
    }

    fun get(url: String?): Bitmap? = if (url.isNullOrBlank()) null else results[url]

    override fun getBitmap(message: PushMessage): Bitmap? =
        get(message.largeImageUrl) ?: get(message.smallImageUrl)
}
