/*
 * Persists login-related local values in a SettingsStorage given at construction, each under its
 * own fixed string key, and reads them back with fallbacks. Each setter writes one key and calls
 * apply. Each getter reads its key from storage; if it is absent, the getter looks through the
 * migration sources built in the constructor, copies the first value found into storage, and
 * otherwise returns a fixed default. The three object-valued keys are stored as Gson JSON, and
 * their parsed objects are kept in a shared in-memory cache. A generation counter, bumped by their
 * setters, stops a getter from caching an object that a concurrent setter has just replaced.
 */
package com.ss.android.application.app.settings;

import com.bytedance.i18n.common.settings.legacy.migrations.GeckoOptConfigImpl;
import com.bytedance.i18n.common.settings.legacy.migrations.OsAutoBootConfigImpl;
import com.bytedance.i18n.common.settings.legacy.migrations.WeakNetworkConfigDefault;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.social.PhoneUserInfo;
import com.ss.android.application.social.account.business.model.PendingLoginRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ILoginLocalSettings$$Impl implements ILoginLocalSettings {
  /**
   * Static, so one Gson instance serves every instance and every JSON key, for toJson in the
   * setters and fromJson in the getters.
   */
  public static final Gson GSON = new Gson();

  /**
   * Holds parsed objects for the three JSON keys only, under the same string keys used in storage;
   * primitive and string values are never cached and are read from storage on every call. Its
   * monitor is also the lock for generation checks and cache updates.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings;
  /**
   * Counts writes to any of the three JSON keys. Getters take a snapshot before loading and cache
   * only if the count is unchanged. It is shared across keys, so a write to one key also blocks
   * caching of a concurrent load of another. volatile lets getters read it without the lock.
   */
  private volatile int mConfigGeneration;

  /**
   * Fallback sources searched in insertion order when a key is absent from storage; the first one
   * that contains the key wins.
   */
  public final ArrayList<SettingsMigration> mMigrations;

  /**
   * Builds the config objects the migrations are created from; it returns null for any class other
   * than the three listed.
   */
  public final InstanceCreator mInstanceCreator;

  /**
   * May be null; setters then write nothing, and getters return their defaults unless an object is
   * already cached.
   */
  public SettingsStorage mStorage;

  /**
   * mInstanceCreator must be assigned before the MigrationFactory calls below, because each
   * migration is created with it; the order of the add calls is the search order used by every
   * getter.
   */
  public ILoginLocalSettings$$Impl(SettingsStorage storage) {
    mCachedSettings = new ConcurrentHashMap<>();
    mMigrations = new ArrayList<>();
    mInstanceCreator = new InstanceCreator() {
      @Override
      public <T> T create(Class<T> clz) {
        if (clz == GeckoOptConfigImpl.class) {
          return (T) new GeckoOptConfigImpl();
        }
        if (clz == OsAutoBootConfigImpl.class) {
          return (T) new OsAutoBootConfigImpl();
        }
        if (clz == WeakNetworkConfigDefault.class) {
          return (T) new WeakNetworkConfigDefault();
        }
        return null;
      }
    };
    mStorage = storage;


    // Added first, so when more than one source holds a key, this source's value is the one copied
    // into storage.
    mMigrations.add(com.bytedance.news.common.settings.internal.MigrationFactory.create(GeckoOptConfigImpl.class, mInstanceCreator));
    mMigrations.add(com.bytedance.news.common.settings.internal.MigrationFactory.create(OsAutoBootConfigImpl.class, mInstanceCreator));
    mMigrations.add(com.bytedance.news.common.settings.internal.MigrationFactory.create(WeakNetworkConfigDefault.class, mInstanceCreator));
  }



  /**
   * Writes and applies the value; with no storage the call does nothing. Primitive keys have no
   * cache to invalidate, because the getter reads storage on every call.
   */
  @Override
  public void setLocalUserIdOrServerUid(long id) {
    if (mStorage == null) return;
    {
      mStorage.putLong("login_local_user_id", id);
      mStorage.apply();
    };
  }

  /**
   * Resolution order is storage, then the first migration holding the key, then 0. A migrated
   * value is written into storage and applied, so later calls find it there and skip the
   * migrations. Example: storage lacks the key and only the second migration holds 42; the loop
   * passes the first, reads 42, stores it and returns 42. With null storage the loop still stops
   * at the first match but returns 0 without reading it.
   */
  @Override
  public long getLocalUserIdOrServerUid() {
    long result = 0L;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("login_local_user_id")) {
      result = mStorage.getLong("login_local_user_id");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("login_local_user_id")) {
          if (mStorage != null) {
            result = migration.getLong("login_local_user_id");
            mStorage.putLong("login_local_user_id", result);
            mStorage.apply();
          }
          // Stopping here keeps later migrations from replacing the value copied from an earlier
          // one.
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setPlatform(String platform) {
    if (mStorage == null) return;
    {
      mStorage.putString("platform", platform);
      mStorage.apply();
    };
  }

  /**
   * Same lookup as the user id, with an empty string as the default when no source holds the key.
   */
  @Override
  public String getPlatform() {
    String result = "";
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("platform")) {
      result = mStorage.getString("platform");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("platform")) {
          if (mStorage != null) {
            result = migration.getString("platform");
            mStorage.putString("platform", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setLastLoginPhoneNum(String phoneNumber) {
    if (mStorage == null) return;
    {
      mStorage.putString("last_login_phone_num", phoneNumber);
      mStorage.apply();
    };
  }

  /**
   * An empty string means no phone number was stored or migrated.
   */
  @Override
  public String getLastLoginPhoneNum() {
    String result = "";
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("last_login_phone_num")) {
      result = mStorage.getString("last_login_phone_num");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("last_login_phone_num")) {
          if (mStorage != null) {
            result = migration.getString("last_login_phone_num");
            mStorage.putString("last_login_phone_num", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setLastLoginType(int type) {
    if (mStorage == null) return;
    {
      mStorage.putInt("last_login_type", type);
      mStorage.apply();
    };
  }

  /**
   * Returns 0 when neither storage nor any migration holds a login type.
   */
  @Override
  public int getLastLoginType() {
    int result = 0;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("last_login_type")) {
      result = mStorage.getInt("last_login_type");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("last_login_type")) {
          if (mStorage != null) {
            result = migration.getInt("last_login_type");
            mStorage.putInt("last_login_type", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setIsBannedAccount(boolean bSet) {
    if (mStorage == null) return;
    {
      mStorage.putBoolean("is_banned_account", bSet);
      mStorage.apply();
    };
  }

  /**
   * Migration booleans are read through MigrationUtils.getBoolean rather than directly from the
   * migration; otherwise the lookup matches the other getters and defaults to false.
   */
  @Override
  public boolean getIsBannedAccount() {
    boolean result = false;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("is_banned_account")) {
      result = mStorage.getBoolean("is_banned_account");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("is_banned_account")) {
          if (mStorage != null) {
            result = com.bytedance.news.common.settings.internal.MigrationUtils.getBoolean(migration, "is_banned_account");
            mStorage.putBoolean("is_banned_account", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setLastShowTimeWhenFollow(long millis) {
    if (mStorage == null) return;
    {
      mStorage.putLong("last_show_time_when_follow", millis);
      mStorage.apply();
    };
  }

  /**
   * A result of 0 means no time was stored or migrated for this key.
   */
  @Override
  public long getLastShowTimeWhenFollow() {
    long result = 0L;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("last_show_time_when_follow")) {
      result = mStorage.getLong("last_show_time_when_follow");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("last_show_time_when_follow")) {
          if (mStorage != null) {
            result = migration.getLong("last_show_time_when_follow");
            mStorage.putLong("last_show_time_when_follow", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setLastShowTimeWhenDownload(long millis) {
    if (mStorage == null) return;
    {
      mStorage.putLong("last_show_time_when_download", millis);
      mStorage.apply();
    };
  }

  /**
   * Same lookup as the follow time, on its own key, with 0 as the default.
   */
  @Override
  public long getLastShowTimeWhenDownload() {
    long result = 0L;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("last_show_time_when_download")) {
      result = mStorage.getLong("last_show_time_when_download");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("last_show_time_when_download")) {
          if (mStorage != null) {
            result = migration.getLong("last_show_time_when_download");
            mStorage.putLong("last_show_time_when_download", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setLastShowTimeWhenLaunch(long millis) {
    if (mStorage == null) return;
    {
      mStorage.putLong("last_show_time_when_launch", millis);
      mStorage.apply();
    };
  }

  /**
   * Same lookup again, on the launch key, with 0 as the default.
   */
  @Override
  public long getLastShowTimeWhenLaunch() {
    long result = 0L;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("last_show_time_when_launch")) {
      result = mStorage.getLong("last_show_time_when_launch");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("last_show_time_when_launch")) {
          if (mStorage != null) {
            result = migration.getLong("last_show_time_when_launch");
            mStorage.putLong("last_show_time_when_launch", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setEnablePassportTokenRetry(boolean enable) {
    if (mStorage == null) return;
    {
      mStorage.putBoolean("enable_passport_token_retry", enable);
      mStorage.apply();
    };
  }

  /**
   * Unlike most boolean keys here, this one defaults to true, so retry counts as enabled until
   * false is stored or migrated.
   */
  @Override
  public boolean getEnablePassportTokenRetry() {
    boolean result = true;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("enable_passport_token_retry")) {
      result = mStorage.getBoolean("enable_passport_token_retry");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("enable_passport_token_retry")) {
          if (mStorage != null) {
            result = com.bytedance.news.common.settings.internal.MigrationUtils.getBoolean(migration, "enable_passport_token_retry");
            mStorage.putBoolean("enable_passport_token_retry", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setEnableShowTwitterLogin(boolean enable) {
    if (mStorage == null) return;
    {
      mStorage.putBoolean("has_twitter_login", enable);
      mStorage.apply();
    };
  }

  /**
   * Also defaults to true. Its key, has_twitter_login, differs from the method name; the setter
   * and getter must keep using the same key.
   */
  @Override
  public boolean getEnableShowTwitterLogin() {
    boolean result = true;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("has_twitter_login")) {
      result = mStorage.getBoolean("has_twitter_login");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("has_twitter_login")) {
          if (mStorage != null) {
            result = com.bytedance.news.common.settings.internal.MigrationUtils.getBoolean(migration, "has_twitter_login");
            mStorage.putBoolean("has_twitter_login", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  /**
   * The cache entry is removed first, so even with null storage a later get stops returning the
   * old object. After the JSON is written, the generation bump and a second removal happen under
   * the lock. A getter that loaded the older value before this write then sees a changed
   * generation and does not cache it again.
   */
  @Override
  public void setLoginSavePhoneUserInfo(PhoneUserInfo info) {
    mCachedSettings.remove("login_save_phone_user_info");
    if (mStorage == null) return;
    {
      mStorage.putString("login_save_phone_user_info", GSON.toJson(info));
      mStorage.apply();
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        mCachedSettings.remove("login_save_phone_user_info");
      }
    };
  }

  /**
   * Returns the cached object if present. Otherwise it parses JSON from storage, or copies the raw
   * JSON from the first matching migration into storage and parses that. Example: a getter reads
   * generation 5 and parses the old JSON, then a setter bumps the count to 6; the getter sees 5 !=
   * 6 and returns its object without caching it.
   */
  @Override
  public PhoneUserInfo getLoginSavePhoneUserInfo() {
    int generation = mConfigGeneration;
    PhoneUserInfo result = null;
    if (mCachedSettings.containsKey("login_save_phone_user_info")) {
      result = (PhoneUserInfo) mCachedSettings.get("login_save_phone_user_info");
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null && storage.contains("login_save_phone_user_info")) {
        String json = mStorage.getString("login_save_phone_user_info");
        try {
          // A parse failure is printed and leaves the result null; that null is returned and not
          // cached, so the next call parses again.
          result = GSON.fromJson(json, new TypeToken<PhoneUserInfo>() {
          }.getType());
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        for (SettingsMigration migration : mMigrations) {
          if (migration.contains("login_save_phone_user_info")) {
            if (mStorage != null) {
              String json = migration.getString("login_save_phone_user_info");
              // The raw string is stored before it is parsed, so it stays in storage even if
              // parsing then fails.
              mStorage.putString("login_save_phone_user_info", json);
              mStorage.apply();
              try {
                result = GSON.fromJson(json, new TypeToken<PhoneUserInfo>() {
                }.getType());
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            break;
          }
        }
      }
      // Null results are never cached, so a missing or unparseable value is looked up again on
      // every call.
      if (result != null) {
        // The check and the put hold the same lock as the setters' bump and remove, so no setter
        // can run between them.
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("login_save_phone_user_info", result);
          }
        }
      }
    }

    return result;

  }

  /**
   * Same invalidation as the phone user info setter; its bump also blocks caching by a concurrent
   * load of either other JSON key.
   */
  @Override
  public void setLoginSaveThirdAuthUserInfo(PendingLoginRecord info) {
    mCachedSettings.remove("login_save_third_auth_user_info");
    if (mStorage == null) return;
    {
      mStorage.putString("login_save_third_auth_user_info", GSON.toJson(info));
      mStorage.apply();
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        mCachedSettings.remove("login_save_third_auth_user_info");
      }
    };
  }

  /**
   * Same cache, then storage, then migration lookup as the phone user info getter; the result is
   * null when nothing is found or nothing parses.
   */
  @Override
  public PendingLoginRecord getLoginSaveThirdAuthUserInfo() {
    int generation = mConfigGeneration;
    PendingLoginRecord result = null;
    if (mCachedSettings.containsKey("login_save_third_auth_user_info")) {
      // Callers get the cached instance itself, so changes made to it are seen by later calls
      // until a setter clears the entry.
      result = (PendingLoginRecord) mCachedSettings.get("login_save_third_auth_user_info");
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null && storage.contains("login_save_third_auth_user_info")) {
        String json = mStorage.getString("login_save_third_auth_user_info");
        try {
          result = GSON.fromJson(json, new TypeToken<PendingLoginRecord>() {
          }.getType());
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        for (SettingsMigration migration : mMigrations) {
          if (migration.contains("login_save_third_auth_user_info")) {
            if (mStorage != null) {
              String json = migration.getString("login_save_third_auth_user_info");
              mStorage.putString("login_save_third_auth_user_info", json);
              mStorage.apply();
              try {
                result = GSON.fromJson(json, new TypeToken<PendingLoginRecord>() {
                }.getType());
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            break;
          }
        }
      }
      if (result != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("login_save_third_auth_user_info", result);
          }
        }
      }
    }

    return result;

  }

  @Override
  public void setCanDeviceOneKeyLogin(boolean isSupport) {
    if (mStorage == null) return;
    {
      mStorage.putBoolean("can_device_one_key_login", isSupport);
      mStorage.apply();
    };
  }

  /**
   * Defaults to false when no source holds the key.
   */
  @Override
  public boolean getCanDeviceOneKeyLogin() {
    boolean result = false;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("can_device_one_key_login")) {
      result = mStorage.getBoolean("can_device_one_key_login");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("can_device_one_key_login")) {
          if (mStorage != null) {
            result = com.bytedance.news.common.settings.internal.MigrationUtils.getBoolean(migration, "can_device_one_key_login");
            mStorage.putBoolean("can_device_one_key_login", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setHasClosedOneKeyLogin(boolean isClosed) {
    if (mStorage == null) return;
    {
      mStorage.putBoolean("has_closed_one_key_login", isClosed);
      mStorage.apply();
    };
  }

  /**
   * Defaults to false, so the one-key login counts as not closed until true is stored or migrated.
   */
  @Override
  public boolean getHasClosedOneKeyLogin() {
    boolean result = false;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("has_closed_one_key_login")) {
      result = mStorage.getBoolean("has_closed_one_key_login");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("has_closed_one_key_login")) {
          if (mStorage != null) {
            result = com.bytedance.news.common.settings.internal.MigrationUtils.getBoolean(migration, "has_closed_one_key_login");
            mStorage.putBoolean("has_closed_one_key_login", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setLoginHasInputPhoneNumber(boolean hasInput) {
    if (mStorage == null) return;
    {
      mStorage.putBoolean("login_has_edit_phone_number", hasInput);
      mStorage.apply();
    };
  }

  @Override
  public boolean getLoginHasInputPhoneNumber() {
    boolean result = false;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("login_has_edit_phone_number")) {
      result = mStorage.getBoolean("login_has_edit_phone_number");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("login_has_edit_phone_number")) {
          if (mStorage != null) {
            result = com.bytedance.news.common.settings.internal.MigrationUtils.getBoolean(migration, "login_has_edit_phone_number");
            mStorage.putBoolean("login_has_edit_phone_number", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  /**
   * Stored under login_has_edit_code, a key that differs from the method name.
   */
  @Override
  public void setLoginHasInputCode(boolean hasInput) {
    if (mStorage == null) return;
    {
      mStorage.putBoolean("login_has_edit_code", hasInput);
      mStorage.apply();
    };
  }

  @Override
  public boolean getLoginHasInputCode() {
    boolean result = false;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("login_has_edit_code")) {
      result = mStorage.getBoolean("login_has_edit_code");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("login_has_edit_code")) {
          if (mStorage != null) {
            result = com.bytedance.news.common.settings.internal.MigrationUtils.getBoolean(migration, "login_has_edit_code");
            mStorage.putBoolean("login_has_edit_code", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  /**
   * Plain boolean flag; the value is not cached, and the getter defaults to false.
   */
  @Override
  public void setHasThirdAuthClick(boolean hasClick) {
    if (mStorage == null) return;
    {
      mStorage.putBoolean("has_third_auth_click", hasClick);
      mStorage.apply();
    };
  }

  @Override
  public boolean getHasThirdAuthClick() {
    boolean result = false;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("has_third_auth_click")) {
      result = mStorage.getBoolean("has_third_auth_click");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("has_third_auth_click")) {
          if (mStorage != null) {
            result = com.bytedance.news.common.settings.internal.MigrationUtils.getBoolean(migration, "has_third_auth_click");
            mStorage.putBoolean("has_third_auth_click", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  @Override
  public void setCreatorMediaSourceUploadTimesFromForceStoreRegion(int times) {
    if (mStorage == null) return;
    {
      mStorage.putInt("creator_source_upload_times_from_force_store_region", times);
      mStorage.apply();
    };
  }

  /**
   * The key drops the word media from the method name; the setter and getter share that key.
   */
  @Override
  public int getCreatorMediaSourceUploadTimesFromForceStoreRegion() {
    int result = 0;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("creator_source_upload_times_from_force_store_region")) {
      result = mStorage.getInt("creator_source_upload_times_from_force_store_region");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("creator_source_upload_times_from_force_store_region")) {
          if (mStorage != null) {
            result = migration.getInt("creator_source_upload_times_from_force_store_region");
            mStorage.putInt("creator_source_upload_times_from_force_store_region", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  /**
   * Stores whatever count the caller passes; nothing here increments it.
   */
  @Override
  public void setCreatorMediaSourceUploadTimes(int times) {
    if (mStorage == null) return;
    {
      mStorage.putInt("creator_source_upload_times", times);
      mStorage.apply();
    };
  }

  @Override
  public int getCreatorMediaSourceUploadTimes() {
    int result = 0;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("creator_source_upload_times")) {
      result = mStorage.getInt("creator_source_upload_times");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("creator_source_upload_times")) {
          if (mStorage != null) {
            result = migration.getInt("creator_source_upload_times");
            mStorage.putInt("creator_source_upload_times", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

  /**
   * The whole map is serialized as one JSON string when this is called, so later changes to the
   * passed map are not stored until this is called again.
   */
  @Override
  public void setSwitchPhoneNumTime(HashMap<Long, Long> switchMap) {
    mCachedSettings.remove("switch_phone_num_time");
    if (mStorage == null) return;
    {
      mStorage.putString("switch_phone_num_time", GSON.toJson(switchMap));
      mStorage.apply();
      synchronized (mCachedSettings) {
        mConfigGeneration++;
        mCachedSettings.remove("switch_phone_num_time");
      }
    };
  }

  @Override
  public HashMap<Long, Long> getSwitchPhoneNumTime() {
    int generation = mConfigGeneration;
    HashMap<Long, Long> result = null;
    if (mCachedSettings.containsKey("switch_phone_num_time")) {
      result = (HashMap<Long, Long>) mCachedSettings.get("switch_phone_num_time");
    } else {
      SettingsStorage storage = mStorage;
      if (storage != null && storage.contains("switch_phone_num_time")) {
        String json = mStorage.getString("switch_phone_num_time");
        try {
          // The TypeToken carries the Long key and value types, so Gson turns the JSON object's
          // string keys back into Long keys and reads the values as Long rather than as a map of
          // strings to doubles.
          result = GSON.fromJson(json, new TypeToken<HashMap<Long, Long>>() {
          }.getType());
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        for (SettingsMigration migration : mMigrations) {
          if (migration.contains("switch_phone_num_time")) {
            if (mStorage != null) {
              String json = migration.getString("switch_phone_num_time");
              mStorage.putString("switch_phone_num_time", json);
              mStorage.apply();
              try {
                result = GSON.fromJson(json, new TypeToken<HashMap<Long, Long>>() {
                }.getType());
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            break;
          }
        }
      }
      if (result != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("switch_phone_num_time", result);
          }
        }
      }
    }

    return result;

  }

  /**
   * The count is stored exactly as passed; the class never increments or resets it.
   */
  @Override
  public void setAutoGetPhoneFailCount(int count) {
    if (mStorage == null) return;
    {
      mStorage.putInt("auto_get_phone_fail_count", count);
      mStorage.apply();
    };
  }

  /**
   * Returns 0 until a failure count has been stored or migrated.
   */
  @Override
  public int getAutoGetPhoneFailCount() {
    int result = 0;
    SettingsStorage storage = mStorage;
    if (storage != null && storage.contains("auto_get_phone_fail_count")) {
      result = mStorage.getInt("auto_get_phone_fail_count");
    } else {
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("auto_get_phone_fail_count")) {
          if (mStorage != null) {
            result = migration.getInt("auto_get_phone_fail_count");
            mStorage.putInt("auto_get_phone_fail_count", result);
            mStorage.apply();
          }
          break;
        }
      }
    }

    return result;

  }

}
