package com.ss.android.application.settings;

import com.ss.android.application.settings.config.SingleImageShareStrategy;

public final class StatsFactory
{
  /**
   * Returns a new default SingleImageShareStrategy on every call, never a shared instance.
   */
  public SingleImageShareStrategy createStats()
  {
    return new SingleImageShareStrategy();
  }
}
