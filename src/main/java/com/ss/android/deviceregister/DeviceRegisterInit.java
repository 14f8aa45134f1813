/*
 * Applies the tracking, provider, sync and activity-started settings before initDeviceRegister,
 * because the constructor reads activityStarted and later calls never rebuild the instance. An
 * Activity context still forces activityStarted to true.
 */
package com.ss.android.deviceregister;

import android.content.Context;

import com.ss.android.deviceregister.base.DeviceInfoProvider;

public class DeviceRegisterInit {
    public static void initAll(Context app, boolean reuseServerDevice, DeviceInfoProvider deviceInfoProvider, boolean syncEnable, boolean isActivity, boolean isDebug) {
        DeviceRegister.setEnableTracking(reuseServerDevice);
        DeviceRegister.setDeviceInfoProvider(deviceInfoProvider);
        DeviceRegister.setSyncEnabled(syncEnable);
        DeviceRegister.setActivityStarted(isActivity);
        DeviceRegister.initDeviceRegister(app, isDebug);
    }
}
