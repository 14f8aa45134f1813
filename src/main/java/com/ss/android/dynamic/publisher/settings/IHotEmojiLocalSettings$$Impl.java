/*
 * Keeps one list of emoji tokens under a single key: setEmojiList turns it into JSON with Gson and
 * applies the write, and getEmojiList parses that JSON back. Without a store, reads give null and
 * writes do nothing.
 */
package com.ss.android.dynamic.publisher.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The recent emojis over their store, kept as a JSON array of tokens.
 */
public class IHotEmojiLocalSettings$$Impl implements IHotEmojiLocalSettings {
  private static final Gson GSON = new Gson();
  private static final String KEY_EMOJI_LIST = "emoji_list";

  private final SettingsStorage mStorage;

  public IHotEmojiLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public List<String> getEmojiList() {
    if (mStorage == null || !mStorage.contains(KEY_EMOJI_LIST)) {
      return null;
    }
    // The anonymous TypeToken keeps the element type, so Gson builds a List<String> rather than a
    // raw list.
    return GSON.fromJson(mStorage.getString(KEY_EMOJI_LIST), new TypeToken<List<String>>() {}.getType());
  }

  @Override
  public void setEmojiList(List<String> value) {
    if (mStorage == null) {
      return;
    }
    mStorage.putString(KEY_EMOJI_LIST, GSON.toJson(value));
    mStorage.apply();
  }
}
