package com.bytedance.i18n.networkspeed

import com.bytedance.i18n.networkspeed.model.NetworkSpeedConfig

/**
 * Holds the speed sampling config that the server's media settings give; until one arrives, the
 * defaults of NetworkSpeedConfig apply.
 */
object NetworkSpeedManager {
    @Volatile
    var config = NetworkSpeedConfig.Builder().build()
        private set

    @JvmStatic
    fun updateConfig(config: NetworkSpeedConfig) {
        this.config = config
    }
}
