package com.ss.android.application.settings;

import com.ss.android.application.settings.config.WaterMarkStrategy;

public final class WaterMarkStrategyDefault
{
  /**
   * Returns a new default WaterMarkStrategy on every call, never a shared instance.
   */
  public WaterMarkStrategy create()
  {
    return new WaterMarkStrategy();
  }
}
