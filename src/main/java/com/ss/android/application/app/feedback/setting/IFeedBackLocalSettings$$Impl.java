/*
 * Stores the last full-fetch time as a long under "last_get_all_feedback_time" in the given
 * SettingsStorage; if that storage is null, reads give 0 and writes do nothing.
 */
package com.ss.android.application.app.feedback.setting;

import com.bytedance.news.common.settings.api.SettingsStorage;

/**
 * Keeps the value in local storage; a value never stored reads as 0.
 */
public class IFeedBackLocalSettings$$Impl implements IFeedBackLocalSettings {
  public SettingsStorage mStorage;

  public IFeedBackLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public long getLastGetAllFeedbackTime() {
    // Checking contains first means getLong is never read for a key that was never put.
    return mStorage != null && mStorage.contains("last_get_all_feedback_time") ? mStorage.getLong("last_get_all_feedback_time") : 0L;
  }

  @Override
  public void setLastGetAllFeedbackTime(long value) {
    if (mStorage != null) {
      mStorage.putLong("last_get_all_feedback_time", value);
      mStorage.apply();
    }
  }
}
