/*
 * BaseDeviceCache subclass built from a context and test-mode flag; its storeDeviceInfo override
 * is empty, so calling it stores nothing.
 */
package com.ss.android.deviceregister;

import android.content.Context;

import com.ss.android.deviceregister.core.cache.internal.CacheStore;

public class DeviceCache extends BaseDeviceCache {

    public DeviceCache(Context context, boolean isTestMode) {
        super(context, isTestMode);
    }

    @Override
    public void storeDeviceInfo(DeviceRegisterBase deviceRegister, CacheStore cacheStore) {
    }
}
