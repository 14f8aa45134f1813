/*
 * Keeps one integer count in a SettingsStorage handed to the constructor, reading and writing it
 * under a single key.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class IGuideAudioLocalSettings$$Impl implements IGuideAudioLocalSettings {
  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public SettingsStorage mStorage;

  /**
   * Returns null for every requested class, since this implementation builds no migrations.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(final Class<T> clazz) {
      return null;
    }
  };

  @Override
  public int getAudioGuideCount() {
    // A null storage and an absent key both yield 0, so an unset count reads as zero.
    if (mStorage != null && mStorage.contains("audio_guide_show_count")) {
      return mStorage.getInt("audio_guide_show_count");
    }
    return 0;
  }

  @Override
  public void setAudioGuideCount(int count) {
    // With no storage the write is silently dropped.
    if (mStorage != null) {
      mStorage.putInt("audio_guide_show_count", count);
      mStorage.apply();
    }
  }

  public IGuideAudioLocalSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
  }
}
