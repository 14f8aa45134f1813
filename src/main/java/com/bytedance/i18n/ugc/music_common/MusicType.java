/*
 * Lists music types, each with a lowercase alias, and MusicListLoader writes the NORMAL alias into
 * songs.
 */
package com.bytedance.i18n.ugc.music_common;

public enum MusicType {
  NORMAL("normal"),
  PREDICT("predict"),
  HOT("hot");

  public final String alias;

  public final String getAlias() {
    return this.alias;
  }

  private MusicType(String alias) {
    this.alias = alias;
  }
}
