package com.ss.android.application.settings;

import com.ss.android.application.settings.config.ShareTestConfig;

public final class ShareTestConfigDefault
{
  /**
   * Returns a new default ShareTestConfig on every call, never a shared instance.
   */
  public ShareTestConfig create()
  {
    return new ShareTestConfig();
  }
}
