/*
 * Per-request settings: a cache flag, the strategy name that selects a StrategyProvider entry, and
 * a concurrent params map, which collectData also returns.
 */
package com.ss.android.dataprovider.provider

import java.util.concurrent.ConcurrentHashMap

open class RequestContext(val cacheEnabled: Boolean, val requestStrategy: String) {
    val params: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    val collectData get() = params
}
