package com.ss.android.application.article.detail

import com.ss.android.framework.imageloader.base.request.ImageRequest
import java.util.concurrent.ConcurrentHashMap

/** The image requests that the detail page still waits for, by image URL. */
object DetailEventHandler {
    private val requests = ConcurrentHashMap<String, ImageRequest>()

    fun putRequest(url: String, request: ImageRequest) {
        requests[url] = request
    }

    fun removeRequest(url: String) {
        requests.remove(url)
    }
}
