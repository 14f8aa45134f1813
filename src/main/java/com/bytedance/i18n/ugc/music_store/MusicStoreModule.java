package com.bytedance.i18n.ugc.music_store;

/**
 * SPI for accessing music store
 */
public interface MusicStoreModule {

  /**
   * Declares no members because MusicStoreModule itself has none to implement.
   */
  final class MusicStoreModuleImpl implements MusicStoreModule {

  }
}
