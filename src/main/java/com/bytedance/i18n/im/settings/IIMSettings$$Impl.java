/*
 * Keeps the authority config as JSON text in a key-value store: updateSettings copies it from a
 * settings payload, and getIMAuthorityConfig parses it again on each call.
 */
package com.bytedance.i18n.im.settings;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import org.json.JSONObject;

/** The messaging settings over their store; the authority config is kept as its JSON. */
public class IIMSettings$$Impl implements IIMSettings {
  private static final String KEY_AUTHORITY_CONFIG = "im_authority_config";
  private static final Gson GSON = new Gson();

  private final SettingsStorage mStorage;

  public IIMSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public ImAuthorityConfig getIMAuthorityConfig() {
    ImAuthorityConfig config = null;
    // A missing store, a missing key, or text that Gson can't parse all end in a fresh empty
    // config.
    if (mStorage != null && mStorage.contains(KEY_AUTHORITY_CONFIG)) {
      try {
        config = GSON.fromJson(mStorage.getString(KEY_AUTHORITY_CONFIG), ImAuthorityConfig.class);
      } catch (Exception e) {
        config = null;
      }
    }
    return config != null ? config : new ImAuthorityConfig();
  }

  @Override
  public void updateSettings(SettingsData data) {
    JSONObject json = data == null ? null : data.getJson();
    if (json == null || mStorage == null) {
      return;
    }
    // A payload without the key leaves the stored config as it was.
    if (json.has(KEY_AUTHORITY_CONFIG)) {
      // String.valueOf turns a JSON object value into its JSON text for storage.
      mStorage.putString(KEY_AUTHORITY_CONFIG, String.valueOf(json.opt(KEY_AUTHORITY_CONFIG)));
      mStorage.apply();
    }
  }
}
