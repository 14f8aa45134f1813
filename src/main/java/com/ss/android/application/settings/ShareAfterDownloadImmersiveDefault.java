package com.ss.android.application.settings;

import com.ss.android.application.settings.config.ShareAfterDownloadConfig;

public final class ShareAfterDownloadImmersiveDefault
{
  /**
   * Returns a new default ShareAfterDownloadConfig on every call, never a shared instance.
   */
  public ShareAfterDownloadConfig create()
  {
    return new ShareAfterDownloadConfig();
  }
}
