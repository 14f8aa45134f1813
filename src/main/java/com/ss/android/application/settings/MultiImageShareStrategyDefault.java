package com.ss.android.application.settings;

import com.ss.android.application.settings.config.MultiImageShareStrategy;

public final class MultiImageShareStrategyDefault
{
  /**
   * Returns a new default MultiImageShareStrategy on every call, never a shared instance.
   */
  public MultiImageShareStrategy create()
  {
    return new MultiImageShareStrategy();
  }
}
