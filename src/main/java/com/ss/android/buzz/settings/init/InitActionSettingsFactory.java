/*
 * Builds the default InitActionSettings, with all flags false, used when stored JSON is absent or
 * unusable.
 */
package com.ss.android.buzz.settings.init;

public final class InitActionSettingsFactory {
  public InitActionSettings create() { return new InitActionSettings(); }
}
