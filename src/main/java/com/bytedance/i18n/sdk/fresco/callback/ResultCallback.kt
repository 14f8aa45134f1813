package com.bytedance.i18n.sdk.fresco.callback

import com.facebook.imagepipeline.request.ImageRequest

/** Told the outcome of work on an image request: the result, or why there is none. */
interface ResultCallback<T> {
    fun onSuccess(request: ImageRequest, result: T)

    fun onFailure(request: ImageRequest, throwable: Throwable) {}
}
