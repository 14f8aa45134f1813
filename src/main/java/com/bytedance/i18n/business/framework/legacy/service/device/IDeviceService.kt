package com.bytedance.i18n.business.framework.legacy.service.device

import com.ss.android.deviceregister.DeviceRegisterManager

/** The device id that the device register hands out, and who waits for it. */
interface IDeviceService {
    /** Empty or null until the device is registered. */
    val deviceId: String?

    fun addDeviceIdListener(listener: DeviceRegisterManager.OnDeviceIdListener)
}
