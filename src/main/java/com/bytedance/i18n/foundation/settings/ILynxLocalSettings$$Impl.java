/*
 * Reads and writes the Lynx device id in settings storage, returning an empty string when there is
 * no storage or no stored id.
 */
package com.bytedance.i18n.foundation.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;

public class ILynxLocalSettings$$Impl implements ILynxLocalSettings {
    public SettingsStorage mStorage;

    public ILynxLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public String getLynxDeviceID() {
        return this.mStorage != null && this.mStorage.contains("lynx_device_id") ? this.mStorage.getString("lynx_device_id") : "";
    }

    @Override
    public void setLynxDeviceID(String deviceId) {
        // With no storage the setter does nothing; otherwise apply saves the id at once.
        if (this.mStorage != null) {
            this.mStorage.putString("lynx_device_id", deviceId);
            this.mStorage.apply();
        }
    }
}
