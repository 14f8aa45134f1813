package com.ss.android.application.service.network

/** Tells the request that acknowledges a short link, which the network layer treats apart. */
interface AckUrlChecker {
    fun isAckUrl(url: String): Boolean
}
