package com.bytedance.i18n.foundation.config

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.context.AppContextHolder

/**
 * The foundation's start switches and the Frontier long connection's three configs. Every
 * Frontier address is the network stack's base address (this machine); the configs differ by app
 * key, so a switch of data center is seen as a new config.
 */
class FoundationConfig private constructor() {
    fun isInitDisabled(): Boolean = false

    fun useTertiaryFrontier(): Boolean = false

    fun frontierFpid(): Int = AppContextHolder.getInstance().getAid()

    fun frontierAppKey(): String = "frontier_default"

    fun frontierAppKeySecondary(): String = "frontier_secondary"

    fun frontierAppKeyTertiary(): String = "frontier_tertiary"

    fun frontierUrl(): String = NetworkApiHolder.buildUrl(FRONTIER_PATH)

    fun frontierUrlSecondary(): String = NetworkApiHolder.buildUrl(FRONTIER_PATH)

    fun frontierUrlTertiary(): String = NetworkApiHolder.buildUrl(FRONTIER_PATH)

    companion object {
        private const val FRONTIER_PATH = "/ws/v2"
        private val instance = FoundationConfig()

        @JvmStatic
        fun instance(): FoundationConfig = instance
    }
}
