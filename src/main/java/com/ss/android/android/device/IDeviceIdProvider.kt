package com.ss.android.android.device

import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.di.ServiceBinding

/**
 * This device's id, as the app log registered it.
 */
interface IDeviceIdProvider {
    fun getDeviceId(): String

    @ServiceBinding(IDeviceIdProvider::class)
    class DeviceIdProvider : IDeviceIdProvider {
        override fun getDeviceId(): String = AppLogApi.deviceService().deviceId()
    }
}
