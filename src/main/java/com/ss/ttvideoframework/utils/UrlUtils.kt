package com.ss.ttvideoframework.utils

object UrlUtils {

    @JvmStatic
    fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

}
