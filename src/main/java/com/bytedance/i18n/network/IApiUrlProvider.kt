package com.bytedance.i18n.network

/** Builds the full URL of an API path. */
interface IApiUrlProvider {
    fun buildApiUrl(path: String): String

    fun buildUrl(path: String): String = buildApiUrl(path)
}
