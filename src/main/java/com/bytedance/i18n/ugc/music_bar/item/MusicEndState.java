/*
 * Stateless singleton list item for the end of the music list. Equality is by identity, so callers
 * should use INSTANCE.
 */
package com.bytedance.i18n.ugc.music_bar.item;

public final class MusicEndState extends MusicBarItem {
  public static final MusicEndState INSTANCE;

  static {
    MusicEndState musicEndState = new MusicEndState();
    INSTANCE = musicEndState;
  }

  public MusicEndState() {
    super(null);
  }
}
