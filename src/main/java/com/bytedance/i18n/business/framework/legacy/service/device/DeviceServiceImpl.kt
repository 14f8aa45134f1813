/*
 * Reads the device id from the app log's device service on every access, and adapts that service's
 * id callback to the device register's listener type.
 */
package com.bytedance.i18n.business.framework.legacy.service.device

import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.applog.device.DeviceIdCallback
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.deviceregister.DeviceRegisterManager

/** The device id that the app log keeps from device registration. */
@ServiceBinding(IDeviceService::class)
class DeviceServiceImpl : IDeviceService {
    override val deviceId: String?
        get() = AppLogApi.deviceService().deviceId()

    override fun addDeviceIdListener(listener: DeviceRegisterManager.OnDeviceIdListener) {
        AppLogApi.deviceService().addDeviceIdListener(object : DeviceIdCallback {
            override fun onDeviceIdLoaded(deviceId: String) {
                // The install id is read when the callback fires, not when the listener was added;
                // false goes through as the third argument.
                listener.onDeviceRegistered(deviceId, AppLogApi.deviceService().installId(), false)
            }
        })
    }
}
