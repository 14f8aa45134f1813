package com.bytedance.i18n.ugc.music_common;

/**
 * Visual style of the music entry view. ICON_COLOR_TYPE is the default the provider applies.
 */
public enum MusicEntryViewType {
  ICON_COLOR_TYPE, // icon，in color
  ICON_WHITE_TYPE, // icon，in white
  STICK_TYPE
}
