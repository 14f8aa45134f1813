package com.ss.android.application.settings;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ShareFloatWindowEnvDefault
{
  /**
   * Kotlin's shared immutable empty list; calling add or remove on it throws
   * UnsupportedOperationException.
   */
  public List<String> create()
  {
    return CollectionsKt.emptyList();
  }
}
