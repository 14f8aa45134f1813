/*
 * Lists music origins, and each origin carries a fixed lowercase string through value and
 * getValue.
 */
package com.bytedance.i18n.ugc.music_common;

public enum MusicOrigin {
  MUSIC_LIB("music_lib"),
  MUSIC_BAR("music_bar"),
  BUSINESS_PROVIDE("business_provide");

  public final String value;

  public final String getValue() {
    return this.value;
  }

  private MusicOrigin(String value) {
    this.value = value;
  }
}
