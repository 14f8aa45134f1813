/*
 * Each getter first checks that mStorage is non-null and holds the key before reading its typed
 * value. Each setter puts its value and calls apply at once, so four setters called in a row apply
 * four times. A null storage makes every getter return its default and every setter do nothing.
 */
package com.bytedance.i18n.sdk.app_install.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;

/**
 * Implements IAppInstallLocalSettings on top of a SettingsStorage, one key per value. A key that
 * was never written reads as 0 or false.
 */
public class IAppInstallLocalSettings$$Impl implements IAppInstallLocalSettings {
    /**
     * This field is public and not final, and every method reads it afresh, so replacing it sends
     * later reads and writes to the new storage.
     */
    public SettingsStorage mStorage;

    public IAppInstallLocalSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
    }

    @Override
    public long getFirstLaunchTime() {
        return this.mStorage != null && this.mStorage.contains("first_launch_time") ? this.mStorage.getLong("first_launch_time") : 0L;
    }

    @Override
    public void setFirstLaunchTime(long firstLaunchTime) {
        if (this.mStorage != null) {
            this.mStorage.putLong("first_launch_time", firstLaunchTime);
            this.mStorage.apply();
        }
    }

    @Override
    public int getLastVersionCode() {
        return this.mStorage != null && this.mStorage.contains("last_version_code") ? this.mStorage.getInt("last_version_code") : 0;
    }

    @Override
    public void setLastVersionCode(int lastVersionCode) {
        if (this.mStorage != null) {
            this.mStorage.putInt("last_version_code", lastVersionCode);
            this.mStorage.apply();
        }
    }

    @Override
    public int getVersionCodeForCompare() {
        // Under the interface's rule that 0 means nothing was stored, a missing key and a stored 0
        // both return 0 and both read as a fresh install.
        return this.mStorage != null && this.mStorage.contains("version_code_for_compare") ? this.mStorage.getInt("version_code_for_compare") : 0;
    }

    @Override
    public void setVersionCodeForCompare(int versionCode) {
        if (this.mStorage != null) {
            this.mStorage.putInt("version_code_for_compare", versionCode);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getIsFirstFrameLaunch() {
        return this.mStorage != null && this.mStorage.contains("is_first_frame_launch") && this.mStorage.getBoolean("is_first_frame_launch");
    }

    @Override
    public void setIsFirstFrameLaunch(boolean firstFrameLaunch) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("is_first_frame_launch", firstFrameLaunch);
            this.mStorage.apply();
        }
    }
}
