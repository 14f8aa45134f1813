package com.bytedance.i18n.foundation.service.gecko

/**
 * The server that the resource updater's monitor reports to.
 */
interface IGeckoHostService {
    fun getMonitorHost(): String
}
