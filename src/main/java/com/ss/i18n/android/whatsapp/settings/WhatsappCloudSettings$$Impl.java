package com.ss.i18n.android.whatsapp.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads the settings from their storage; a value never stored, or not a JSON list, reads as null.
 */
public class WhatsappCloudSettings$$Impl implements WhatsappCloudSettings {
  private static final Gson GSON = new Gson();
  private final SettingsStorage mStorage;

  public WhatsappCloudSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public List<String> getPackageWhitelist() {
    if (mStorage == null || !mStorage.contains("package_whitelist")) {
      return null;
    }
    try {
      return GSON.fromJson(mStorage.getString("package_whitelist"), new TypeToken<List<String>>(){}.getType());
    } catch (Exception e) {
      return null;
    }
  }
}
