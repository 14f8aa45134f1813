package com.bytedance.i18n.business.push.service.api.image.load

/**
 * One image that a push notification shows, with the size in pixels it is fetched at.
 */
interface NotifyImageRequest {
    fun url(): String
    fun width(): Int
    fun height(): Int
}
