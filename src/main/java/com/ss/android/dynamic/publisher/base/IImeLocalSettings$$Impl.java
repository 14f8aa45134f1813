/*
 * Keeps the keyboard height as one int under a fixed key in the storage passed in; with no
 * storage, reads give -1 and writes are dropped.
 */
package com.ss.android.dynamic.publisher.base;

import com.bytedance.news.common.settings.api.SettingsStorage;

/**
 * The stored keyboard height; -1 until one is stored.
 */
public class IImeLocalSettings$$Impl implements IImeLocalSettings {
  private static final String KEY_LAST_IME_HEIGHT = "last_ime_height";

  private final SettingsStorage mStorage;

  public IImeLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public int getLastImeHeight() {
    // contains is checked first so that an absent key reads as -1.
    return mStorage != null && mStorage.contains(KEY_LAST_IME_HEIGHT) ? mStorage.getInt(KEY_LAST_IME_HEIGHT) : -1;
  }

  @Override
  public void setLastImeHeight(int value) {
    if (mStorage == null) {
      return;
    }
    mStorage.putInt(KEY_LAST_IME_HEIGHT, value);
    mStorage.apply();
  }
}
