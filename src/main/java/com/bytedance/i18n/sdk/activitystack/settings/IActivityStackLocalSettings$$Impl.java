/*
 * Backs the app-active counter with one SettingsStorage key, key_app_active_count: a read checks
 * the storage and the key before getLong, and a write puts the long and then calls apply.
 */
package com.bytedance.i18n.sdk.activitystack.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;

/**
 * Reads and writes the values in local storage; a value never stored reads as 0.
 */
public class IActivityStackLocalSettings$$Impl implements IActivityStackLocalSettings {
  public SettingsStorage mStorage;

  public IActivityStackLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public long getAppActiveCount() {
    if (mStorage != null && mStorage.contains("key_app_active_count")) {
      return mStorage.getLong("key_app_active_count");
    }
    return 0;
  }

  @Override
  public void setAppActiveCount(long value) {
    // With no storage the write is dropped without error, and a later read still returns 0.
    if (mStorage != null) {
      mStorage.putLong("key_app_active_count", value);
      mStorage.apply();
    }
  }
}
