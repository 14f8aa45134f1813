package com.ss.android.buzz.event.detail

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/** The image provider was asked for an image: found in the cache (result 1) or not (0). */
class ImageProviderEvent : AsyncEvent() {
    @SerializedName("result")
    var result: Int = 0

    override fun eventName(): String = "image_provider"
}
