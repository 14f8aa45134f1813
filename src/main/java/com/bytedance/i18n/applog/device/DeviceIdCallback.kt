package com.bytedance.i18n.applog.device

/** Told the device id once device registration has given one. */
interface DeviceIdCallback {
    fun onDeviceIdLoaded(deviceId: String)
}
