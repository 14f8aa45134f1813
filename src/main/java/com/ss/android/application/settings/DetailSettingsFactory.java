package com.ss.android.application.settings;

import com.ss.android.application.settings.config.MultiShareStrategy;

public final class DetailSettingsFactory
{
  /**
   * Returns a new default MultiShareStrategy on every call, never a shared instance.
   */
  public MultiShareStrategy createDetailSettings()
  {
    return new MultiShareStrategy();
  }
}
