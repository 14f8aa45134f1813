package com.ss.android.application.settings;

import com.ss.android.application.settings.config.SingleImageShareStrategy;

public final class SingleImageShareStrategyDefault
{
  /**
   * Returns a new default SingleImageShareStrategy on every call, never a shared instance.
   */
  public SingleImageShareStrategy create()
  {
    return new SingleImageShareStrategy();
  }
}
