/*
 * Persists the user's selected hobby tags, as JSON text, and a sent-to-server flag in the injected
 * SettingsStorage. The hobby getter parses storage lazily and keeps the parsed array in
 * mCachedSettings. The setter writes storage, then raises mConfigGeneration and drops the cache
 * entry, so a getter that began before the write cannot cache the old array. The flag is read from
 * storage on every call.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

public class IBrowserLocalSettings$$Impl implements IBrowserLocalSettings {

  public static final Gson GSON = new Gson();

  public SettingsStorage mStorage;

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Raised under the mCachedSettings lock by each hobby write. Getters compare it with the value
   * they read on entry before they cache anything.
   */
  private volatile int mConfigGeneration;

  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> clazz) {
      return null;
    }
  };

  public IBrowserLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
  }

  @Override
  public com.google.gson.JsonArray getSelectedHobbies() {
    // Snapshot taken before storage is read. Example: a getter reads generation 0, a setter then
    // raises it to 1, so the getter's put is skipped and the next call parses the new JSON.
    int generation = mConfigGeneration;
    com.google.gson.JsonArray value;
    if (mCachedSettings.containsKey("selected_hobbies")) {
      value = (com.google.gson.JsonArray) mCachedSettings.get("selected_hobbies");
    } else {
      if (mStorage != null && mStorage.contains("selected_hobbies")) {
        String json = mStorage.getString("selected_hobbies");
        try {
          Type type = new TypeToken<com.google.gson.JsonArray>() {}.getType();
          value = GSON.fromJson(json, type);
        } catch (Exception e) {
          e.printStackTrace();
          value = null;
        }
      } else {
        // With no storage or no stored key the result is null. A null is never cached, so later
        // calls check storage again.
        value = null;
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("selected_hobbies", value);
          }
        }
      }
    }
    return value;
  }

  @Override
  public void setSelectedHobbies(com.google.gson.JsonArray value) {
    // The entry is removed before the write and again inside the lock after apply, so an entry
    // cached between the two steps is also discarded.
    mCachedSettings.remove("selected_hobbies");
    if (mStorage != null) {
      mStorage.putString("selected_hobbies", GSON.toJson(value));
      mStorage.apply();
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        mCachedSettings.remove("selected_hobbies");
      }
    }
  }

  @Override
  public boolean hasSentHobbies2ServerWhenLogin() {
    boolean value;
    if (mStorage != null && mStorage.contains("has_sent_hobbies_2_server_when_login")) {
      value = mStorage.getBoolean("has_sent_hobbies_2_server_when_login");
    } else {
      // Missing storage or a missing key reads as false.
      value = false;
    }
    return value;
  }

  @Override
  public void setHasSentHobbies2ServerWhenLogin(boolean value) {
    if (mStorage != null) {
      mStorage.putBoolean("has_sent_hobbies_2_server_when_login", value);
      mStorage.apply();
    }
  }
}
