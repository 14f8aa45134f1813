/*
 * Declares the callback interfaces that device registration reports to; the object holds no state
 * or logic of its own.
 */
package com.ss.android.deviceregister

object DeviceRegisterManager {
    interface OnDeviceIdListener {
        fun onDeviceRegistered(deviceId: String?, installId: String?, fromLocal: Boolean)
    }

    interface OnDeviceConfigUpdateListener {
        fun onDidLoadLocally(isNotCold: Boolean)

        fun onDeviceRegistrationInfoChanged(invalidDeviceId: String?, deviceId: String?)

        fun onRemoteConfigUpdate(success: Boolean, savedData2DiskFinished: Boolean)
    }
}
