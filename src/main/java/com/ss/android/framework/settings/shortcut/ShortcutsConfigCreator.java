/*
 * Produces a new default ShortcutsConfig, the fallback whenever stored shortcut settings are
 * missing or unparseable.
 */
package com.ss.android.framework.settings.shortcut;

import com.bytedance.i18n.business.framework.settings.launch.shortcut.ShortcutsConfig;

public final class ShortcutsConfigCreator {
  public ShortcutsConfig createConfig() {
    return new ShortcutsConfig();
  }
}
