/*
 * Keeps each account status field under its own key in a SettingsStorage, reading through readLong
 * or readInt and writing through writeLong or writeInt. Keys absent from storage read as their
 * defaults, and with no storage every read gives a default and every write does nothing.
 */
package com.ss.android.buzz.communitystatus;

import com.bytedance.news.common.settings.api.SettingsStorage;

/**
 * Reads and writes each value in local storage; a value never stored reads as its default (status
 * 0, maxPostCount 3, the others -1).
 */
public class IAccountStatusSettings$$Impl implements IAccountStatusSettings {
  public SettingsStorage mStorage;

  public IAccountStatusSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  private long readLong(String key) {
    // The long fields share -1 as their default, so an unset uid, recover time or updated time
    // each reads as -1.
    return mStorage != null && mStorage.contains(key) ? mStorage.getLong(key) : -1L;
  }

  private int readInt(String key, int defaultValue) {
    return mStorage != null && mStorage.contains(key) ? mStorage.getInt(key) : defaultValue;
  }

  private void writeLong(String key, long value) {
    if (mStorage != null) {
      mStorage.putLong(key, value);
      // apply follows each put, so every setter completes its own write without the caller having
      // to call apply.
      mStorage.apply();
    }
  }

  private void writeInt(String key, int value) {
    if (mStorage != null) {
      mStorage.putInt(key, value);
      mStorage.apply();
    }
  }

  @Override
  public long getUid() {
    return readLong("uid");
  }

  @Override
  public void setUid(long value) {
    writeLong("uid", value);
  }

  @Override
  public int getStatus() {
    return readInt("status", 0);
  }

  @Override
  public void setStatus(int value) {
    writeInt("status", value);
  }

  @Override
  public long getRecoverTime() {
    return readLong("recover_time");
  }

  @Override
  public void setRecoverTime(long value) {
    writeLong("recover_time", value);
  }

  @Override
  public int getMaxPostCount() {
    return readInt("max_post_count", 3);
  }

  @Override
  public void setMaxPostCount(int value) {
    writeInt("max_post_count", value);
  }

  @Override
  public int getRemainingPostCount() {
    return readInt("remaining_post_count", -1);
  }

  @Override
  public void setRemainingPostCount(int value) {
    writeInt("remaining_post_count", value);
  }

  @Override
  public long getUpdatedTime() {
    return readLong("updated_time");
  }

  @Override
  public void setUpdatedTime(long value) {
    writeLong("updated_time", value);
  }
}
