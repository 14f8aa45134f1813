package com.bytedance.i18n.applog

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.bytedance.i18n.applog.api.AppLogEventConfig
import com.bytedance.i18n.applog.device.DeviceIdCallback
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app log: the ids that device registration gave this install, the channel, the common
 * parameters of requests, and the events, which are written to the log with their parameters
 * unless the app's AppLogEventConfig blacklists them.
 * Callers reach it under several names.
 */
object AppLogApi {
    private const val TAG = "AppLog"

    /** The device and install ids, kept across starts, and who waits for the device id. */
    class DeviceService {
        private val listeners = CopyOnWriteArraySet<DeviceIdCallback>()

        private val store: SharedPreferences
            get() = AppContextHolder.getInstance().getApplication().getSharedPreferences("applog_device", Context.MODE_PRIVATE)

        fun deviceId(): String = store.getString(KEY_DEVICE_ID, "") ?: ""
        fun installId(): String = store.getString(KEY_INSTALL_ID, "") ?: ""
        fun getDeviceId(): String = deviceId()
        fun getInstallId(): String = installId()

        /** Stores the ids that registration gave and tells the waiting listeners the device id. */
        fun updateIds(deviceId: String, installId: String) {
            if (deviceId.isEmpty()) return
            store.edit().putString(KEY_DEVICE_ID, deviceId).putString(KEY_INSTALL_ID, installId).apply()
            listeners.forEach { it.onDeviceIdLoaded(deviceId) }
        }

        /** A listener added once the id is known is told at once. */
        fun addDeviceIdListener(callback: DeviceIdCallback) {
            listeners.add(callback)
            deviceId().takeIf { it.isNotEmpty() }?.let { callback.onDeviceIdLoaded(it) }
        }

        fun registerDeviceIdCallback(callback: DeviceIdCallback) = addDeviceIdListener(callback)

        fun removeDeviceIdListener(callback: DeviceIdCallback) {
            listeners.remove(callback)
        }
    }

    class ChannelService {
        fun channel(): String = AppContextHolder.getInstance().getChannel() ?: ""
    }

    /** Writes events, and puts the ids into the common parameters of requests. */
    class Logger {
        fun getDeviceId(): String = device.deviceId()
        fun getInstallId(): String = device.installId()

        fun putCommonParams(params: MutableMap<String, String>) {
            device.deviceId().takeIf { it.isNotEmpty() }?.let { params["device_id"] = it }
            device.installId().takeIf { it.isNotEmpty() }?.let { params["iid"] = it }
            params["aid"] = AppContextHolder.getInstance().getAid().toString()
            params["channel"] = channel.channel()
        }

        fun onEvent(name: String, params: JSONObject?) {
            if (ClassRegistry.getOrNull(AppLogEventConfig::class.java)?.getEventBlacklist()?.contains(name) == true) return
            Log.i(TAG, "$name ${params ?: JSONObject()}")
        }

        fun onEvent(context: Context?, name: String, params: JSONObject?) = onEvent(name, params)
        fun logEvent(name: String, params: JSONObject?) = onEvent(name, params)
        fun send(name: String, params: JSONObject?) = onEvent(name, params)
        fun trackEvent(name: String, params: JSONObject?) = onEvent(name, params)
    }

    /** Tells the listeners that wait for the device id once the app log starts with a stored one. */
    class Initializer {
        fun init(context: Context) {
            device.deviceId().takeIf { it.isNotEmpty() }?.let { device.updateIds(it, device.installId()) }
        }
    }

    private const val KEY_DEVICE_ID = "device_id"
    private const val KEY_INSTALL_ID = "install_id"

    private val device = DeviceService()
    private val channel = ChannelService()
    private val logger = Logger()
    private val initializer = Initializer()

    @JvmStatic fun deviceService(): DeviceService = device
    @JvmStatic fun getDeviceService(): DeviceService = device
    @JvmStatic fun channelService(): ChannelService = channel
    fun getLogger(): Logger = logger
    @JvmStatic fun getEventService(): Logger = logger
    @JvmStatic fun getEventLogger(): Logger = logger
    @JvmStatic fun getNetClient(): Logger = logger
    @JvmStatic fun getInstance(): Logger = logger
    @JvmStatic fun obtain(): Logger = logger
    @JvmStatic fun getAppLog(): Logger = logger
    fun getInitializer(): Initializer = initializer
}
