package com.ss.android.dynamic.publisher.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The quick emoji settings over their store: the config is kept as the server sent it and read back
 * with Gson; never stored, it reads as all switches off.
 */
public class IQuickEmojiSettings$$Impl implements IQuickEmojiSettings {
  private static final Gson GSON = new Gson();
  private static final String KEY_QUICK_EMOJI_CONFIG = "quick_emoji_config";

  private final SettingsStorage mStorage;

  public IQuickEmojiSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public QuickEmojiConfig quickEmojiConfig() {
    String json = mStorage != null && mStorage.contains(KEY_QUICK_EMOJI_CONFIG) ? mStorage.getString(KEY_QUICK_EMOJI_CONFIG) : null;
    QuickEmojiConfig value = json == null ? null : GSON.fromJson(json, QuickEmojiConfig.class);
    return value != null ? value : new QuickEmojiConfig(false, false, false);
  }

  @Override
  public void updateSettings(SettingsData data) {
    JSONObject json = data == null ? null : data.getJson();
    if (json == null || mStorage == null || !json.has(KEY_QUICK_EMOJI_CONFIG)) {
      return;
    }
    mStorage.putString(KEY_QUICK_EMOJI_CONFIG, String.valueOf(json.opt(KEY_QUICK_EMOJI_CONFIG)));
    mStorage.apply();
  }
}
