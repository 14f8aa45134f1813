package com.ss.android.application.settings;

import com.ss.android.application.settings.config.ShareTextTemplateConfig;

public final class ShareTextTemplateConfigDefault
{
  /**
   * Returns a new default ShareTextTemplateConfig on every call, never a shared instance.
   */
  public ShareTextTemplateConfig create()
  {
    return new ShareTextTemplateConfig();
  }
}
