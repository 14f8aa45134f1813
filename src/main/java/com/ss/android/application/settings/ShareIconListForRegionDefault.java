package com.ss.android.application.settings;

import java.util.HashMap;
import java.util.List;

public final class ShareIconListForRegionDefault
{
  /**
   * Returns a new empty mutable HashMap on every call, so callers can fill it.
   */
  public HashMap<String, List<String>> create()
  {
    return new HashMap<>();
  }
}
