package com.ss.android.application.settings;

import com.ss.android.application.settings.config.ShareTestConfig;

public final class ReportTypeFactory
{
  /**
   * Returns a new default ShareTestConfig on every call, never a shared instance.
   */
  public ShareTestConfig createReportType()
  {
    return new ShareTestConfig();
  }
}
