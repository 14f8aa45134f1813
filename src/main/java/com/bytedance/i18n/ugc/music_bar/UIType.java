/*
 * The three music bar layouts that UITypeResolver chooses between from a setting.
 */
package com.bytedance.i18n.ugc.music_bar;

public enum UIType {
  OLD,
  HORIZONTAL,
  VERTICAL,
}
