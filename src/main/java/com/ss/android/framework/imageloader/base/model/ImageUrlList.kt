package com.ss.android.framework.imageloader.base.model

/**
 * The addresses of one image, tried in order, with the image's uri (its cache key) and the key of
 * an encrypted image.
 */
data class ImageUrlList @JvmOverloads constructor(
    val urls: List<String>,
    val uri: String? = null,
    val secretKey: String? = null
) {
    fun urls(): List<String> = urls
}
