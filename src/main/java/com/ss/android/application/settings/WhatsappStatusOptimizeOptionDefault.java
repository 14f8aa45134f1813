package com.ss.android.application.settings;

import com.ss.android.application.settings.config.WhatsappStatusOptimizeOption;

public final class WhatsappStatusOptimizeOptionDefault
{
  /**
   * Returns a new default WhatsappStatusOptimizeOption on every call, never a shared instance.
   */
  public WhatsappStatusOptimizeOption create()
  {
    return new WhatsappStatusOptimizeOption();
  }
}
