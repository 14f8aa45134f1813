package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/** The app's plain HTTP client, as a service: the body of a GET, at the app's base address. */
interface NetworkClient {
    fun executeGet(url: String): String?
}
