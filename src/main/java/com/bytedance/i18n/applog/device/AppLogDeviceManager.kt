package com.bytedance.i18n.applog.device

import com.bytedance.i18n.applog.AppLogApi
import com.bytedance.i18n.sdk.context.AppContextHolder

/** The app log's device ids, as some callers reach them. */
class AppLogDeviceManager private constructor() {
    companion object {
        @JvmStatic
        val instance: AppLogApi.DeviceService get() = AppLogApi.deviceService()

        /** Once the app log has started, the listeners waiting for a stored device id get it. */
        @JvmStatic
        fun onAppLogInitialized() = AppLogApi.getInitializer().init(AppContextHolder.getInstance().getApplication())
    }
}
