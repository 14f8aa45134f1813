/*
 * Stores the football settings payload key by key and reads each key back on demand.
 * updateSettings writes and getters read the same KEYS entries, so an index names the same key in
 * both.
 */
package com.ss.android.football.model.setting;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The football settings over their store: each key of the settings payload is kept as it came, and
 * the objects are read back with Gson. A key never stored reads as false or as an empty object.
 */
public class IFootballSettings$$Impl implements IFootballSettings {
  private static final Gson GSON = new Gson();
  /**
   * Order matters: updateSettings stores the first two keys as booleans and the rest as JSON text.
   */
  private static final String[] KEYS = {"football_subscribe_enable", "share_enable_in_football",
      "football_config", "football_share_config", "chat_room_config"};

  private final SettingsStorage mStorage;

  public IFootballSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public boolean isFootballSubscribeEnable() {
    return mStorage != null && mStorage.contains(KEYS[0]) && mStorage.getBoolean(KEYS[0]);
  }

  @Override
  public boolean isShareEnableInFootball() {
    return mStorage != null && mStorage.contains(KEYS[1]) && mStorage.getBoolean(KEYS[1]);
  }

  @Override
  public FootballConfig getFootballConfig() {
    return read(KEYS[2], FootballConfig.class, new FootballConfig());
  }

  @Override
  public FootballShareConfig getFootballShareConfig() {
    return read(KEYS[3], FootballShareConfig.class, new FootballShareConfig());
  }

  @Override
  public ChatRoomConfig getChatRoomConfig() {
    return read(KEYS[4], ChatRoomConfig.class, new ChatRoomConfig());
  }

  private <T> T read(String key, Class<T> type, T empty) {
    // A null store or a key never stored gives no JSON, so the default object is returned.
    String json = mStorage != null && mStorage.contains(key) ? mStorage.getString(key) : null;
    // The stored text is parsed again on every call, so each getter returns a new object.
    T value = json == null ? null : GSON.fromJson(json, type);
    return value != null ? value : empty;
  }

  @Override
  public void updateSettings(SettingsData data) {
    JSONObject json = data == null ? null : data.getJson();
    if (json == null || mStorage == null) {
      return;
    }
    for (int i = 0; i < KEYS.length; i++) {
      // A key missing from the new payload keeps whatever value was stored for it before.
      if (!json.has(KEYS[i])) {
        continue;
      }
      if (i < 2) {
        // optBoolean stores false for a value it can't read as a boolean.
        mStorage.putBoolean(KEYS[i], json.optBoolean(KEYS[i]));
      } else {
        // The object's value is kept as its string form, the JSON text that read later parses.
        mStorage.putString(KEYS[i], String.valueOf(json.opt(KEYS[i])));
      }
    }
    // apply writes all the puts at once, after the loop.
    mStorage.apply();
  }
}
