/*
 * Stateless singleton list item shown while music is loading. Equality is by identity, so callers
 * should use INSTANCE.
 */
package com.bytedance.i18n.ugc.music_bar.item;

public final class MusicLoadingState extends MusicBarItem {
  public static final MusicLoadingState INSTANCE;

  static {
    MusicLoadingState musicLoadingState = new MusicLoadingState();
    INSTANCE = musicLoadingState;
  }

  public MusicLoadingState() {
    super(null);
  }
}
