/*
 * Stateless singleton list item for an empty music list. Object identity is kept as equality, so
 * only INSTANCE compares equal to itself.
 */
package com.bytedance.i18n.ugc.music_bar.item;

public final class MusicEmptyState extends MusicBarItem {
  public static final MusicEmptyState INSTANCE;

  static {
    MusicEmptyState musicEmptyState = new MusicEmptyState();
    INSTANCE = musicEmptyState;
  }

  public MusicEmptyState() {
    super(null);
  }
}
