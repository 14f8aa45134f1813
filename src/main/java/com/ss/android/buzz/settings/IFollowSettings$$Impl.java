/*
 * Serves the follow settings from a key-value SettingsStorage. updateSettings copies each
 * recognized key from a settings JSON into storage, and each getter records an exposure for its
 * key, then reads the key back or returns a fixed default when it is absent. Plain booleans and
 * the user-category count are read from storage on every call, while the invite type is pinned in
 * mStickySettings on its first read. The three object settings are kept as JSON strings, parsed
 * with Gson on a cache miss and memoized in mCachedSettings. mConfigGeneration, raised by each
 * update under the cache lock, keeps a getter that overlaps an update from caching a parse of the
 * old string.
 */
package com.ss.android.buzz.settings;

import com.bytedance.i18n.business.follow.settings.model.ContactFriendsFunctionConfig;
import com.bytedance.i18n.business.follow.settings.model.FollowRecmdShowCategories;
import com.bytedance.i18n.business.follow.settings.model.FollowShowGuideConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.buzz.settings.business.DefaultBusinessConfigFactory;
import com.ss.android.buzz.settings.config.CommerceConfigProvider;
import com.ss.android.buzz.settings.config.CommerceFlagsProvider;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IFollowSettings$$Impl implements IFollowSettings {

  /**
   * Compared in updateSettings with the version stored under this class's key; a mismatch makes a
   * call with null data load the locally cached settings instead.
   */
  public static final int VERSION = 550304682;

  /**
   * One Gson instance is shared by the three object getters, which only read through it.
   */
  public static final Gson GSON = new Gson();

  /**
   * Values placed here stay fixed for this instance, because updateSettings never writes or clears
   * this map; only contactInviteType uses it.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings= new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings= new ConcurrentHashMap<>();

  /**
   * Memo of parsed object settings by key. ConcurrentHashMap rejects null values and getters only
   * put non-null results, so a null from get after containsKey means an update removed the entry
   * in between. The map is also the lock that pairs generation bumps with cache writes.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings= new ConcurrentHashMap<>();
  /**
   * Getters snapshot this before reading storage and cache their parse only if it is unchanged.
   * Example: a getter reads 3, an update raises it to 4 while the getter parses the old JSON, so
   * the put is skipped and the next call parses the new string.
   */
  private volatile int mConfigGeneration;

  /**
   * Hands SettingsMigrationFactory a new default-value factory chosen by exact class identity; any
   * other class yields null.
   */
  public final InstanceCreator mInstanceCreator= new InstanceCreator() {
    @Override
    public <T> T create(Class<T> type) {
      if(type == DefaultBusinessConfigFactory.class) {
        return (T)new DefaultBusinessConfigFactory();
      } else if(type == CommerceConfigProvider.class) {
        return (T)new CommerceConfigProvider();
      } else if(type == CommerceFlagsProvider.class) {
        return (T)new CommerceFlagsProvider();
      }
      return null;
    }
  };

  /**
   * May be null, in which case every getter returns its default and updateSettings writes nothing.
   */
  public SettingsStorage mStorage;

  /**
   * Looked up once in the constructor and null-checked before each use, so without the service,
   * error reports are simply dropped.
   */
  public IEnsure iEnsure;

  public ExposedManager mExposedManager;

  /**
   * Like the other primitive getters except contactInviteType, this reads storage on every call,
   * so a value written by updateSettings shows on the next call. The exposure is recorded even
   * when storage is null.
   */
  @Override
  public boolean enableAutoRemoveUnFollowUser() {
    mExposedManager.recordExposure("enable_auto_remove_unfollow_user");
    boolean value;
    if (mStorage != null && mStorage.contains("enable_auto_remove_unfollow_user")) {
      value = mStorage.getBoolean("enable_auto_remove_unfollow_user");
    } else {
      value = false;
    }
    return value;
  }

  @Override
  public boolean enableUserRelationListItemView() {
    mExposedManager.recordExposure("enable_user_relation_list_item");
    boolean value;
    if (mStorage != null && mStorage.contains("enable_user_relation_list_item")) {
      value = mStorage.getBoolean("enable_user_relation_list_item");
    } else {
      value = false;
    }
    return value;
  }

  @Override
  public boolean enableVerticalRecommendCard() {
    mExposedManager.recordExposure("enable_vertical_recommend_card");
    boolean value;
    if (mStorage != null && mStorage.contains("enable_vertical_recommend_card")) {
      value = mStorage.getBoolean("enable_vertical_recommend_card");
    } else {
      value = false;
    }
    return value;
  }

  /**
   * Returns 5 when the key was never written. A stored value came from optInt, so a non-numeric
   * JSON value would have been saved as 0, not skipped.
   */
  @Override
  public int getCountToShowUserCategory() {
    mExposedManager.recordExposure("pull_count_to_show_user_category");
    int value;
    if (mStorage != null && mStorage.contains("pull_count_to_show_user_category")) {
      value = mStorage.getInt("pull_count_to_show_user_category");
    } else {
      value = 5;
    }
    return value;
  }

  @Override
  public boolean hideFollowRecommendEntrance() {
    mExposedManager.recordExposure("hide_follow_recommend_entrance");
    boolean value;
    if (mStorage != null && mStorage.contains("hide_follow_recommend_entrance")) {
      value = mStorage.getBoolean("hide_follow_recommend_entrance");
    } else {
      value = false;
    }
    return value;
  }

  @Override
  public boolean isFollowChannelAutoRefreshEnable() {
    mExposedManager.recordExposure("buzz_follow_channel_auto_refresh");
    boolean value;
    if (mStorage != null && mStorage.contains("buzz_follow_channel_auto_refresh")) {
      value = mStorage.getBoolean("buzz_follow_channel_auto_refresh");
    } else {
      value = false;
    }
    return value;
  }

  @Override
  public boolean isFollowComponentRefactorEnable() {
    mExposedManager.recordExposure("follow_component_refactor");
    boolean value;
    if (mStorage != null && mStorage.contains("follow_component_refactor")) {
      value = mStorage.getBoolean("follow_component_refactor");
    } else {
      value = false;
    }
    return value;
  }

  @Override
  public boolean useFollowComponentNewAbnormalPageState() {
    mExposedManager.recordExposure("follow_component_abnormal_page_state");
    boolean value;
    if (mStorage != null && mStorage.contains("follow_component_abnormal_page_state")) {
      value = mStorage.getBoolean("follow_component_abnormal_page_state");
    } else {
      value = false;
    }
    return value;
  }

  /**
   * The first result, either the stored value or the default 1, is pinned in mStickySettings, so
   * later updates change storage but not what this instance returns. The cast unboxes the Integer
   * put below.
   */
  @Override
  public int contactInviteType() {
    mExposedManager.recordExposure("contact_invite_type");
    int value;
    if (mStickySettings.containsKey("contact_invite_type")) {
      value = (int) mStickySettings.get("contact_invite_type");
    } else {
      if (mStorage != null && mStorage.contains("contact_invite_type")) {
        value = mStorage.getInt("contact_invite_type");
      } else {
        value = 1;
      }
      mStickySettings.put("contact_invite_type",value);
    }
    return value;
  }

  /**
   * A cache hit returns the memoized object. On a miss the stored JSON is parsed, with
   * DefaultBusinessConfigFactory's business config used when the key is missing or parsing throws,
   * and the result is cached only if it is non-null and no update has bumped mConfigGeneration
   * since the snapshot.
   */
  @Override
  public ContactFriendsFunctionConfig contactFriendsFunctionConfig() {
    // Taken before storage is read, so an update that lands during the parse is caught at the put.
    int generation = mConfigGeneration;
    mExposedManager.recordExposure("contact_friends_function_config");
    ContactFriendsFunctionConfig value;
    if (mCachedSettings.containsKey("contact_friends_function_config")) {
      value = (ContactFriendsFunctionConfig) mCachedSettings.get("contact_friends_function_config");
      // Reached only when an update removed the entry between containsKey and get; the default is
      // returned without being cached.
      if (value == null) {
        value = SettingsMigrationFactory.create(DefaultBusinessConfigFactory.class, mInstanceCreator).createBusinessConfig();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + "contact_friends_function_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("contact_friends_function_config")) {
        // 从Storage中取出配置项的值
        String str = mStorage.getString("contact_friends_function_config");
        try {
          Type valueType = new TypeToken<ContactFriendsFunctionConfig>() {
          }.getType();
          value = (ContactFriendsFunctionConfig) GSON.fromJson(str, valueType);
        } catch (Exception e) {
          value = SettingsMigrationFactory.create(DefaultBusinessConfigFactory.class, mInstanceCreator).createBusinessConfig();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + str);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.create(DefaultBusinessConfigFactory.class, mInstanceCreator).createBusinessConfig();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("contact_friends_function_config",value);
          }
        }
      } else {
        value = SettingsMigrationFactory.create(DefaultBusinessConfigFactory.class, mInstanceCreator).createBusinessConfig();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null" + " key = " + "contact_friends_function_config");
        }
      }
    }
    return value;
  }

  /**
   * Follows the same cache, parse and generation path as contactFriendsFunctionConfig, with
   * CommerceConfigProvider.createDefault supplying the value for a missing key, a parse error or a
   * null result.
   */
  @Override
  public FollowRecmdShowCategories getFollowRecmdShowCategories() {
    int generation = mConfigGeneration;
    mExposedManager.recordExposure("follow_recommend_view_show_categories");
    FollowRecmdShowCategories value;
    if (mCachedSettings.containsKey("follow_recommend_view_show_categories")) {
      value = (FollowRecmdShowCategories) mCachedSettings.get("follow_recommend_view_show_categories");
      if (value == null) {
        value = SettingsMigrationFactory.create(CommerceConfigProvider.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + "follow_recommend_view_show_categories");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("follow_recommend_view_show_categories")) {
        // 从Storage中取出配置项的值
        String str = mStorage.getString("follow_recommend_view_show_categories");
        try {
          Type valueType = new TypeToken<FollowRecmdShowCategories>() {
          }.getType();
          value = (FollowRecmdShowCategories) GSON.fromJson(str, valueType);
        } catch (Exception e) {
          value = SettingsMigrationFactory.create(CommerceConfigProvider.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + str);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.create(CommerceConfigProvider.class, mInstanceCreator).createDefault();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("follow_recommend_view_show_categories",value);
          }
        }
      } else {
        value = SettingsMigrationFactory.create(CommerceConfigProvider.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null" + " key = " + "follow_recommend_view_show_categories");
        }
      }
    }
    return value;
  }

  /**
   * Follows the same cache, parse and generation path as contactFriendsFunctionConfig, with
   * CommerceFlagsProvider.createDefault supplying the value for a missing key, a parse error or a
   * null result.
   */
  @Override
  public FollowShowGuideConfig getFollowShowGuideConfig() {
    int generation = mConfigGeneration;
    mExposedManager.recordExposure("follow_show_guide_config");
    FollowShowGuideConfig value;
    if (mCachedSettings.containsKey("follow_show_guide_config")) {
      value = (FollowShowGuideConfig) mCachedSettings.get("follow_show_guide_config");
      if (value == null) {
        value = SettingsMigrationFactory.create(CommerceFlagsProvider.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + "follow_show_guide_config");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("follow_show_guide_config")) {
        // 从Storage中取出配置项的值
        String str = mStorage.getString("follow_show_guide_config");
        try {
          Type valueType = new TypeToken<FollowShowGuideConfig>() {
          }.getType();
          value = (FollowShowGuideConfig) GSON.fromJson(str, valueType);
        } catch (Exception e) {
          value = SettingsMigrationFactory.create(CommerceFlagsProvider.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + str);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.create(CommerceFlagsProvider.class, mInstanceCreator).createDefault();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("follow_show_guide_config",value);
          }
        }
      } else {
        value = SettingsMigrationFactory.create(CommerceFlagsProvider.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null" + " key = " + "follow_show_guide_config");
        }
      }
    }
    return value;
  }


  /**
   * Keeps the given storage, which may be null, and resolves the exposure manager that every
   * getter calls and the optional error-report service.
   */
  public IFollowSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
    mExposedManager =ExposedManager.create(SettingsContextHolder.get());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

    /**
     * With null data this first decides whether to load the locally cached settings instead. Any
     * data present is then copied key by key into storage, committed with apply, and the object
     * caches are invalidated. Keys absent from the JSON keep their stored values, so an update can
     * be partial.
     */
    @Override
    public void updateSettings(SettingsData data) {
        SettingsSpHolder settingsSpHolder = SettingsSpHolder.create(SettingsContextHolder.get());
        // Without fresh data, fall back to the locally cached settings
        if(data == null) {
            int oldVersion = settingsSpHolder.getInt("follow_local_model_com.ss.android.buzz.settings.IFollowSettings");
            // On a version mismatch the cache is loaded. With exposure enabled the new version is
            // recorded only if the load returned data, so a failed load is tried again on the next
            // call; otherwise it is recorded either way.
            if (VERSION != oldVersion) {
                data = SettingsCacheFactory.create(SettingsContextHolder.get()).load("");
                try {
                    if (mExposedManager.isEnabled()) {
                        if (data != null) {
                            settingsSpHolder.putInt("follow_local_model_com.ss.android.buzz.settings.IFollowSettings",VERSION);

                        }
                    } else {
                        settingsSpHolder.putInt("follow_local_model_com.ss.android.buzz.settings.IFollowSettings",VERSION);
                    }
                } catch (Throwable throwable) {
                    if (data != null) {
                        settingsSpHolder.putInt("follow_local_model_com.ss.android.buzz.settings.IFollowSettings",VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (settingsSpHolder.checkFlag("follow_local_model_com.ss.android.buzz.settings.IFollowSettings","")){
                data = SettingsCacheFactory.create(SettingsContextHolder.get()).load("");
            }else {
                try {
                    // The mark is set right after the load, so this fallback load runs at most
                    // once while the mark stays set.
                    if(data == null && mExposedManager.isEnabled() && !settingsSpHolder.isMarked("follow_local_model_com.ss.android.buzz.settings.IFollowSettings")) {
                        data = SettingsCacheFactory.create(SettingsContextHolder.get()).load("");
                        settingsSpHolder.mark("follow_local_model_com.ss.android.buzz.settings.IFollowSettings");
                    }
                } catch (Throwable throwable) {
                    if(iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Both are required; with storage null nothing is written, not even the raw settings.
        if (data != null && mStorage != null) {
            JSONObject jSONObject = data.getJsonObject();
            if (jSONObject != null) {
                // Booleans go through SettingsJsonReader, ints through optInt, and the object
                // settings are kept as raw JSON strings for the getters to parse; each object
                // key's cache entry is dropped as soon as its string is written.
                if (jSONObject.has("buzz_follow_channel_auto_refresh")) {
                    mStorage.put("buzz_follow_channel_auto_refresh", SettingsJsonReader.readBoolean(jSONObject, "buzz_follow_channel_auto_refresh"));
                }
                if (jSONObject.has("follow_component_refactor")) {
                    mStorage.put("follow_component_refactor", SettingsJsonReader.readBoolean(jSONObject, "follow_component_refactor"));
                }
                if (jSONObject.has("follow_component_abnormal_page_state")) {
                    mStorage.put("follow_component_abnormal_page_state", SettingsJsonReader.readBoolean(jSONObject, "follow_component_abnormal_page_state"));
                }
                if (jSONObject.has("contact_friends_function_config")) {
                    mStorage.put("contact_friends_function_config", jSONObject.optString("contact_friends_function_config"));
                    mCachedSettings.remove("contact_friends_function_config");
                }
                if (jSONObject.has("contact_invite_type")) {
                    // optInt gives 0 for a non-numeric value, so "contact_invite_type": "x" is
                    // stored as 0 and the default 1 no longer applies.
                    mStorage.put("contact_invite_type", jSONObject.optInt("contact_invite_type"));
                }
                if (jSONObject.has("pull_count_to_show_user_category")) {
                    mStorage.put("pull_count_to_show_user_category", jSONObject.optInt("pull_count_to_show_user_category"));
                }
                if (jSONObject.has("follow_recommend_view_show_categories")) {
                    mStorage.put("follow_recommend_view_show_categories", jSONObject.optString("follow_recommend_view_show_categories"));
                    mCachedSettings.remove("follow_recommend_view_show_categories");
                }
                if (jSONObject.has("follow_show_guide_config")) {
                    mStorage.put("follow_show_guide_config", jSONObject.optString("follow_show_guide_config"));
                    mCachedSettings.remove("follow_show_guide_config");
                }
                if (jSONObject.has("enable_auto_remove_unfollow_user")) {
                    mStorage.put("enable_auto_remove_unfollow_user", SettingsJsonReader.readBoolean(jSONObject, "enable_auto_remove_unfollow_user"));
                }
                if (jSONObject.has("enable_user_relation_list_item")) {
                    mStorage.put("enable_user_relation_list_item", SettingsJsonReader.readBoolean(jSONObject, "enable_user_relation_list_item"));
                }
                if (jSONObject.has("enable_vertical_recommend_card")) {
                    mStorage.put("enable_vertical_recommend_card", SettingsJsonReader.readBoolean(jSONObject, "enable_vertical_recommend_card"));
                }
                if (jSONObject.has("hide_follow_recommend_entrance")) {
                    mStorage.put("hide_follow_recommend_entrance", SettingsJsonReader.readBoolean(jSONObject, "hide_follow_recommend_entrance"));
                }
            }
            // Commits even when the JSON object is null; in that case the generation below stays
            // unchanged.
            mStorage.apply();
            if (jSONObject != null) {
              // A getter running between the first removal and apply could parse the old string
              // and cache it with a still-matching generation; removing again here discards that
              // entry. The bump makes any getter whose snapshot predates it skip its put.
              synchronized (mCachedSettings) {
                mConfigGeneration++;
                if (jSONObject.has("contact_friends_function_config")) {
                  mCachedSettings.remove("contact_friends_function_config");
                }
                if (jSONObject.has("follow_recommend_view_show_categories")) {
                  mCachedSettings.remove("follow_recommend_view_show_categories");
                }
                if (jSONObject.has("follow_show_guide_config")) {
                  mCachedSettings.remove("follow_show_guide_config");
                }
              }
            }
            // Saves the raw settings under the class key after storage is committed, including
            // when no JSON object was present.
            settingsSpHolder.putString("follow_local_model_com.ss.android.buzz.settings.IFollowSettings",data.getRawSettings());
        }
    }
}
