package com.bytedance.i18n.sdk.core.frontier

/**
 * The Frontier long connection: started once the device is known, kept up to date with it.
 */
interface FrontierService {
    /** Reports the connection's actions and status as app events. */
    interface EventReporter {
        fun reportAction(successLevel: Int, openDuration: Int, action: String)

        fun reportStatus(isConnected: Int, internetMediaType: Int, status: String)
    }

    fun getStatisticReporter(): EventReporter

    fun init()

    fun isInitialized(): Boolean

    fun hasLastChannel(): Boolean

    fun syncDeviceInfo()

    fun updateDevice(deviceId: String, installId: String, channel: String?)
}
