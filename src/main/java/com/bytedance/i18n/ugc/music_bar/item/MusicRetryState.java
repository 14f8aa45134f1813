/*
 * Stateless singleton list item offering a retry. Equality is by identity, so callers should use
 * INSTANCE.
 */
package com.bytedance.i18n.ugc.music_bar.item;

public final class MusicRetryState extends MusicBarItem {
  public static final MusicRetryState INSTANCE;

  static {
    MusicRetryState musicRetryState = new MusicRetryState();
    INSTANCE = musicRetryState;
  }

  public MusicRetryState() {
    super(null);
  }
}
