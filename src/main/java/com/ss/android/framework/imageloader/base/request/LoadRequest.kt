package com.ss.android.framework.imageloader.base.request

import android.net.Uri
import com.ss.android.framework.imageloader.base.callback.DrawableCallback

/**
 * One load: the addresses of the image, tried in order until one loads, with its options and
 * callback. An empty list loads nothing.
 */
class LoadRequest(val uris: List<Uri>) {
    val option = ImageOption()
    var callback: DrawableCallback? = null
}
