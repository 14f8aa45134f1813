package com.ss.android.application.settings;

import com.ss.android.application.settings.config.MultiShareStrategy;

public final class MultiShareStrategyDefault
{
  /**
   * Returns a new default MultiShareStrategy on every call, never a shared instance.
   */
  public MultiShareStrategy create()
  {
    return new MultiShareStrategy();
  }
}
