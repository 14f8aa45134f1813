/*
 * Reads two values from UgcSettingsReader once, when the class initializes, into static fields
 * that the singleton's getters return. The span count is 2 when enabled is true, otherwise 3.
 */
package com.bytedance.i18n.ugc.sticker.utils;

import com.bytedance.i18n.ugc.settings.UgcSettingsReader;

public final class StickerConfig {
  public static final StickerConfig INSTANCE = new StickerConfig();

  public static final long limit;
  public static boolean enabled;

  public final long getLimit() {
    return limit;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public final int getSpanCount() {
    return isEnabled() ? 2 : 3;
  }

  static {
    limit = UgcSettingsReader.INSTANCE.getMaxCacheSize();
    enabled = UgcSettingsReader.INSTANCE.isUploadEnabled();
  }
}
