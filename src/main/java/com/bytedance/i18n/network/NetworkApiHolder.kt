package com.bytedance.i18n.network

import com.bytedance.ttnet.TTNetInit

/** The API server's address (the network stack's base address) and the URLs of its paths. */
object NetworkApiHolder {
    @JvmField val api = this
    @JvmField val instance = this
    @JvmField val NETWORK_API = this

    @JvmStatic fun getApiHost(): String = TTNetInit.getBaseUrl()
    @JvmStatic fun getHost(): String = getApiHost()
    @JvmStatic fun get(): String = getApiHost()
    @JvmStatic fun apiHost(): String = getApiHost()
    @JvmStatic fun host(): String = getApiHost()
    @JvmStatic fun host(path: String): String = buildUrl(path)

    /** The full URL of an API path; a full URL stays as it is. */
    @JvmStatic
    fun buildUrl(path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) path
        else getApiHost() + (if (path.startsWith("/")) "" else "/") + path

    @JvmStatic fun buildApiUrl(path: String): String = buildUrl(path)
    @JvmStatic fun getApiUrl(path: String): String = buildUrl(path)
    @JvmStatic fun getUrl(path: String): String = buildUrl(path)
    @JvmStatic fun apiUrl(path: String): String = buildUrl(path)
    @JvmStatic fun getFullUrl(path: String): String = buildUrl(path)
    @JvmStatic fun get(path: String): String = buildUrl(path)
    @JvmStatic fun url(path: String): String = buildUrl(path)
    @JvmStatic fun apiPath(path: String): String = buildUrl(path)
    @JvmStatic fun findApi(path: String): String = buildUrl(path)
}
