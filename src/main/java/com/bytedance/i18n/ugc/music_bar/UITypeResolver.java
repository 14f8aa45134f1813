/*
 * Maps the integer music bar UI setting to a UIType.
 */
package com.bytedance.i18n.ugc.music_bar;

import com.bytedance.i18n.ugc.settings.UgcSettings;

public final class UITypeResolver {
  public static final UIType resolveUiType() {
    int type = UgcSettings.INSTANCE.getMusicBarUiType();
    switch (type) {
      case 0:
        return UIType.OLD;
      case 1:
        return UIType.HORIZONTAL;
      case 2:
        return UIType.VERTICAL;
      // Any value outside 0 to 2, such as 3 or -1, throws rather than falling back to OLD.
      default:
        throw new IllegalArgumentException("unknown type");
    }
  }
}
