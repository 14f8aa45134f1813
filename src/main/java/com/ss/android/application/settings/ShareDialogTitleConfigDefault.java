package com.ss.android.application.settings;

import com.ss.android.application.settings.config.BuzzShareDialogTitleConfig;

public final class ShareDialogTitleConfigDefault
{
  /**
   * Returns a new default BuzzShareDialogTitleConfig on every call; nothing is shared.
   */
  public BuzzShareDialogTitleConfig create()
  {
    return new BuzzShareDialogTitleConfig();
  }
}
