package com.bytedance.i18n.business.framework.push.service.model.image

import com.bytedance.i18n.business.push.service.api.image.load.NotifyImageRequest

/**
 * An image of a push notification and the size in pixels that it is shown at.
 */
class NotifyImageInfo(private val url: String, private val width: Int, private val height: Int) : NotifyImageRequest {
    override fun url(): String = url
    override fun width(): Int = width
    override fun height(): Int = height
}
