/*
 * Serves a fixed set of remote settings, reading them lazily from a SettingsStorage and refreshing
 * them through updateSettings. Each getter first marks its key as exposed, then returns the value
 * pinned in mStickySettings if there is one; otherwise it reads storage. Booleans and the one
 * string come straight from storage, with a hard-coded default when missing. Config objects are
 * parsed from stored JSON with Gson and kept in mCachedSettings; when the JSON is missing or
 * unparsable, a default instance built through mInstanceCreator takes its place. updateSettings
 * picks incoming data or the local settings cache, copies each key it finds into storage, drops
 * stale parsed objects, applies the writes and saves the data's token.
 */
package com.bytedance.i18n.sdk.comment_component.temp_setting;

import com.bytedance.i18n.network.weaknetwork.WeakNetworkConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Each instance is built around one storage, which is both the fallback source for every getter
 * and the target that updateSettings writes into.
 */
public class ITempSetting$$Impl implements ITempSetting {
  /**
   * Compared with the version SettingsSpHolder recorded under this interface's key. When they
   * differ and updateSettings gets null data, the local settings cache is read and this value is
   * then recorded, so that path is not taken again once the version has been stored.
   */
  public static final int VERSION = 1227112847;

  /**
   * One Gson instance shared by every object getter. It is used only for reading, when a config
   * key is parsed from its stored JSON string.
   */
  public static final Gson GSON = new Gson();

  /**
   * May be null; getters then fall back to their defaults and updateSettings returns before
   * writing anything.
   */
  public SettingsStorage mStorage;

  /**
   * Holds the first value each getter returned, keyed by settings key. Nothing in this class
   * removes entries, so once a getter has answered, later updateSettings calls change storage but
   * not that getter's result on this instance. Example: if getEnableJatoScheduler first returns
   * false and an update then stores true, further calls still return false. Values are boxed, so
   * boolean getters unbox them on read.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

  /**
   * Holds parsed config objects by key, for object settings only. updateSettings removes a key's
   * entry when new JSON for it arrives, so a getter that has not yet pinned a value parses the
   * fresh string instead of reusing the old object.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

  /**
   * Builds default config instances for SettingsMigrationFactory; it is set once in the
   * constructor and shared by all object getters.
   */
  public final InstanceCreator mInstanceCreator;

  /**
   * Told on every getter call which key was read, before any cache lookup; updateSettings also
   * consults it through isUseOneSpForAppSettings.
   */
  public ExposedManager mExposedManager;

  /**
   * Error reporter obtained from ServiceManager. It may be null, so each report is guarded. It is
   * called when a getter falls back to a default after a null value or a parse failure, and when
   * isUseOneSpForAppSettings throws.
   */
  public IEnsure iEnsure;

  @Override
  public boolean androidGoForeUseDelayInit() {
    // Exposure is marked on every call, including calls answered from the pinned value, so each
    // repeated read reports the key again.
    mExposedManager.markExposed("android_go_force_use_delay_init");
    boolean _value;
    if(mStickySettings.containsKey("android_go_force_use_delay_init")) {
      // The map holds boxed Boolean values; the cast unboxes the one pinned below on an earlier
      // call.
      _value = (boolean)mStickySettings.get("android_go_force_use_delay_init");
    } else {
      // A null storage and a storage without the key both lead to the default. Checking presence
      // first means the hard-coded default applies rather than whatever getBoolean would give for
      // a missing key.
      if(mStorage != null && mStorage.contains("android_go_force_use_delay_init")) {
        _value = mStorage.getBoolean("android_go_force_use_delay_init");
      } else {
        _value = true;
      }
      // The value is pinned even when it is the default, so this getter does not read storage
      // again even if the key appears there later.
      mStickySettings.put("android_go_force_use_delay_init", _value);
    }
    return _value;
  }

  @Override
  public boolean enableForbidPushProcessInitTask() {
    mExposedManager.markExposed("enable_forbid_push_process_init_task");
    boolean _value;
    if(mStickySettings.containsKey("enable_forbid_push_process_init_task")) {
      _value = (boolean)mStickySettings.get("enable_forbid_push_process_init_task");
    } else {
      if(mStorage != null && mStorage.contains("enable_forbid_push_process_init_task")) {
        _value = mStorage.getBoolean("enable_forbid_push_process_init_task");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_forbid_push_process_init_task", _value);
    }
    return _value;
  }

  @Override
  public String getInviteUrl() {
    mExposedManager.markExposed("invite_url");
    String _value;
    if(mStickySettings.containsKey("invite_url")) {
      _value = (String)mStickySettings.get("invite_url");
    } else {
      if(mStorage != null && mStorage.contains("invite_url")) {
        _value = mStorage.getString("invite_url");
      } else {
        // The default is pinned like a stored value, so if storage lacked the key at the first
        // call, this getter returns the empty string for the life of the instance.
        _value = "";
      }
      mStickySettings.put("invite_url", _value);
    }
    return _value;
  }

  @Override
  public boolean enableGeckoHitCacheEvent() {
    mExposedManager.markExposed("enable_gecko_hit_cache_event");
    boolean _value;
    if(mStickySettings.containsKey("enable_gecko_hit_cache_event")) {
      _value = (boolean)mStickySettings.get("enable_gecko_hit_cache_event");
    } else {
      if(mStorage != null && mStorage.contains("enable_gecko_hit_cache_event")) {
        _value = mStorage.getBoolean("enable_gecko_hit_cache_event");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_gecko_hit_cache_event", _value);
    }
    return _value;
  }

  @Override
  public boolean enablePushFilterLocationRegionRequest() {
    mExposedManager.markExposed("enable_push_filter_location_region_request");
    boolean _value;
    if(mStickySettings.containsKey("enable_push_filter_location_region_request")) {
      _value = (boolean)mStickySettings.get("enable_push_filter_location_region_request");
    } else {
      if(mStorage != null && mStorage.contains("enable_push_filter_location_region_request")) {
        _value = mStorage.getBoolean("enable_push_filter_location_region_request");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_push_filter_location_region_request", _value);
    }
    return _value;
  }

  @Override
  public boolean enableReplaceRecycleViewItemStateOwner() {
    mExposedManager.markExposed("enable_replace_recycle_view_item_state_owner");
    boolean _value;
    if(mStickySettings.containsKey("enable_replace_recycle_view_item_state_owner")) {
      _value = (boolean)mStickySettings.get("enable_replace_recycle_view_item_state_owner");
    } else {
      if(mStorage != null && mStorage.contains("enable_replace_recycle_view_item_state_owner")) {
        _value = mStorage.getBoolean("enable_replace_recycle_view_item_state_owner");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_replace_recycle_view_item_state_owner", _value);
    }
    return _value;
  }

  @Override
  public boolean enableSnapBoostTopicPreload() {
    mExposedManager.markExposed("enable_topic_page_snap_boost");
    boolean _value;
    if(mStickySettings.containsKey("enable_topic_page_snap_boost")) {
      _value = (boolean)mStickySettings.get("enable_topic_page_snap_boost");
    } else {
      if(mStorage != null && mStorage.contains("enable_topic_page_snap_boost")) {
        _value = mStorage.getBoolean("enable_topic_page_snap_boost");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_topic_page_snap_boost", _value);
    }
    return _value;
  }

  @Override
  public boolean getEnableGodzillaInitEarly() {
    mExposedManager.markExposed("enable_godzilla_init_early");
    boolean _value;
    if(mStickySettings.containsKey("enable_godzilla_init_early")) {
      _value = (boolean)mStickySettings.get("enable_godzilla_init_early");
    } else {
      if(mStorage != null && mStorage.contains("enable_godzilla_init_early")) {
        _value = mStorage.getBoolean("enable_godzilla_init_early");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_godzilla_init_early", _value);
    }
    return _value;
  }

  @Override
  public boolean getEnableJatoScheduler() {
    mExposedManager.markExposed("enable_jato_scheduler");
    boolean _value;
    if(mStickySettings.containsKey("enable_jato_scheduler")) {
      _value = (boolean)mStickySettings.get("enable_jato_scheduler");
    } else {
      if(mStorage != null && mStorage.contains("enable_jato_scheduler")) {
        _value = mStorage.getBoolean("enable_jato_scheduler");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_jato_scheduler", _value);
    }
    return _value;
  }

  @Override
  public boolean getEnableOptJigsawEngineResultInterceptor() {
    mExposedManager.markExposed("enable_opt_jigsaw_data_transformer");
    boolean _value;
    if(mStickySettings.containsKey("enable_opt_jigsaw_data_transformer")) {
      _value = (boolean)mStickySettings.get("enable_opt_jigsaw_data_transformer");
    } else {
      if(mStorage != null && mStorage.contains("enable_opt_jigsaw_data_transformer")) {
        _value = mStorage.getBoolean("enable_opt_jigsaw_data_transformer");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_opt_jigsaw_data_transformer", _value);
    }
    return _value;
  }

  @Override
  public boolean getEnableSettingsRequestEarly() {
    mExposedManager.markExposed("enable_settings_request_early");
    boolean _value;
    if(mStickySettings.containsKey("enable_settings_request_early")) {
      _value = (boolean)mStickySettings.get("enable_settings_request_early");
    } else {
      if(mStorage != null && mStorage.contains("enable_settings_request_early")) {
        _value = mStorage.getBoolean("enable_settings_request_early");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_settings_request_early", _value);
    }
    return _value;
  }

  @Override
  public boolean getEnableTextViewLineHeightOpt() {
    mExposedManager.markExposed("enable_helo_text_view_line_opt");
    boolean _value;
    if(mStickySettings.containsKey("enable_helo_text_view_line_opt")) {
      _value = (boolean)mStickySettings.get("enable_helo_text_view_line_opt");
    } else {
      if(mStorage != null && mStorage.contains("enable_helo_text_view_line_opt")) {
        _value = mStorage.getBoolean("enable_helo_text_view_line_opt");
      } else {
        _value = false;
      }
      mStickySettings.put("enable_helo_text_view_line_opt", _value);
    }
    return _value;
  }

  @Override
  public AndroidGoPreInstallConfig androidGoPreInstallConfig() {
    mExposedManager.markExposed("android_go_pre_install");
    AndroidGoPreInstallConfig _value;
    if(mStickySettings.containsKey("android_go_pre_install")) {
      _value = (AndroidGoPreInstallConfig)mStickySettings.get("android_go_pre_install");
    } else {
      // A parsed object kept in mCachedSettings is reused without touching storage or Gson.
      if(mCachedSettings.containsKey("android_go_pre_install")) {
        _value = (AndroidGoPreInstallConfig)mCachedSettings.get("android_go_pre_install");
        // A null here triggers a default instance and a report naming the key; that default is not
        // written back to mCachedSettings.
        if(_value == null) {
          _value = SettingsMigrationFactory.from(AndroidGoPreInstallConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "android_go_pre_install");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("android_go_pre_install")) {
          // The stored value is the raw JSON text that updateSettings copied from the app settings
          // with optString.
          String json = mStorage.getString("android_go_pre_install");
          try {
            // The anonymous TypeToken subclass carries the declared type AndroidGoPreInstallConfig
            // to Gson at run time.
            _value = GSON.fromJson(json, new TypeToken<AndroidGoPreInstallConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(AndroidGoPreInstallConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          // With no storage or no stored key, the default is built directly and, being non-null,
          // is cached like a parsed value.
          _value = SettingsMigrationFactory.from(AndroidGoPreInstallConfigImpl.class, mInstanceCreator).newInstance();
        }
        // Only non-null values enter mCachedSettings; ConcurrentHashMap does not accept null
        // values.
        if(_value != null) {
          mCachedSettings.put("android_go_pre_install", _value);
        } else {
          // A null parse result is replaced by a default and reported. This default is not cached,
          // so only the pinned copy keeps it.
          _value = SettingsMigrationFactory.from(AndroidGoPreInstallConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = android_go_pre_install");
          }
        }
      }
      // Pinning the object means later refreshes of android_go_pre_install in storage do not reach
      // callers of this instance.
      if(_value != null) {
        mStickySettings.put("android_go_pre_install", _value);
      }
    }
    return _value;
  }

  @Override
  public ConfigDecoder enableFeedShowTaskDelayConfig() {
    mExposedManager.markExposed("enable_feed_show_task_delay");
    ConfigDecoder _value;
    if(mStickySettings.containsKey("enable_feed_show_task_delay")) {
      _value = (ConfigDecoder)mStickySettings.get("enable_feed_show_task_delay");
    } else {
      if(mCachedSettings.containsKey("enable_feed_show_task_delay")) {
        _value = (ConfigDecoder)mCachedSettings.get("enable_feed_show_task_delay");
        if(_value == null) {
          // FeedShowTaskDelayConfigImpl must be assignable to ConfigDecoder for this default to
          // compile, so the fallback and the parsed value share that type.
          _value = SettingsMigrationFactory.from(FeedShowTaskDelayConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "enable_feed_show_task_delay");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("enable_feed_show_task_delay")) {
          String json = mStorage.getString("enable_feed_show_task_delay");
          try {
            _value = GSON.fromJson(json, new TypeToken<ConfigDecoder>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(FeedShowTaskDelayConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(FeedShowTaskDelayConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("enable_feed_show_task_delay", _value);
        } else {
          _value = SettingsMigrationFactory.from(FeedShowTaskDelayConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = enable_feed_show_task_delay");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("enable_feed_show_task_delay", _value);
      }
    }
    return _value;
  }

  @Override
  public GeckoOptConfig geckoOptConfig() {
    mExposedManager.markExposed("gecko_opt_config");
    GeckoOptConfig _value;
    if(mStickySettings.containsKey("gecko_opt_config")) {
      _value = (GeckoOptConfig)mStickySettings.get("gecko_opt_config");
    } else {
      if(mCachedSettings.containsKey("gecko_opt_config")) {
        _value = (GeckoOptConfig)mCachedSettings.get("gecko_opt_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(GeckoOptConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "gecko_opt_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("gecko_opt_config")) {
          String json = mStorage.getString("gecko_opt_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<GeckoOptConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(GeckoOptConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(GeckoOptConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("gecko_opt_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(GeckoOptConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = gecko_opt_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("gecko_opt_config", _value);
      }
    }
    return _value;
  }

  @Override
  public BaseMusicPlayer getDeepFollowConfig() {
    mExposedManager.markExposed("deep_follow_config");
    BaseMusicPlayer _value;
    if(mStickySettings.containsKey("deep_follow_config")) {
      _value = (BaseMusicPlayer)mStickySettings.get("deep_follow_config");
    } else {
      if(mCachedSettings.containsKey("deep_follow_config")) {
        _value = (BaseMusicPlayer)mCachedSettings.get("deep_follow_config");
        if(_value == null) {
          // As with the other defaults, DeepFollowConfigImpl is returned through the
          // BaseMusicPlayer type declared by this getter.
          _value = SettingsMigrationFactory.from(DeepFollowConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "deep_follow_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("deep_follow_config")) {
          String json = mStorage.getString("deep_follow_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<BaseMusicPlayer>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(DeepFollowConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(DeepFollowConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("deep_follow_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(DeepFollowConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = deep_follow_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("deep_follow_config", _value);
      }
    }
    return _value;
  }

  @Override
  public FbRelationConfig getFbRelationConfig() {
    mExposedManager.markExposed("enable_fb_relation");
    FbRelationConfig _value;
    if(mStickySettings.containsKey("enable_fb_relation")) {
      _value = (FbRelationConfig)mStickySettings.get("enable_fb_relation");
    } else {
      if(mCachedSettings.containsKey("enable_fb_relation")) {
        _value = (FbRelationConfig)mCachedSettings.get("enable_fb_relation");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(FbRelationConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "enable_fb_relation");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("enable_fb_relation")) {
          String json = mStorage.getString("enable_fb_relation");
          try {
            _value = GSON.fromJson(json, new TypeToken<FbRelationConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(FbRelationConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(FbRelationConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("enable_fb_relation", _value);
        } else {
          _value = SettingsMigrationFactory.from(FbRelationConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = enable_fb_relation");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("enable_fb_relation", _value);
      }
    }
    return _value;
  }

  @Override
  public FbPermissionConfig getFbPermissionConfig() {
    mExposedManager.markExposed("fb_permission_config");
    FbPermissionConfig _value;
    if(mStickySettings.containsKey("fb_permission_config")) {
      _value = (FbPermissionConfig)mStickySettings.get("fb_permission_config");
    } else {
      if(mCachedSettings.containsKey("fb_permission_config")) {
        _value = (FbPermissionConfig)mCachedSettings.get("fb_permission_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(FbPermissionConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "fb_permission_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("fb_permission_config")) {
          String json = mStorage.getString("fb_permission_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<FbPermissionConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(FbPermissionConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(FbPermissionConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("fb_permission_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(FbPermissionConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = fb_permission_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("fb_permission_config", _value);
      }
    }
    return _value;
  }

  @Override
  public ProfileFollowGuideConfig getFollowGuideConfig() {
    mExposedManager.markExposed("profile_follow_guide_config");
    ProfileFollowGuideConfig _value;
    if(mStickySettings.containsKey("profile_follow_guide_config")) {
      _value = (ProfileFollowGuideConfig)mStickySettings.get("profile_follow_guide_config");
    } else {
      if(mCachedSettings.containsKey("profile_follow_guide_config")) {
        _value = (ProfileFollowGuideConfig)mCachedSettings.get("profile_follow_guide_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(ProfileFollowGuideConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "profile_follow_guide_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("profile_follow_guide_config")) {
          String json = mStorage.getString("profile_follow_guide_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<ProfileFollowGuideConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(ProfileFollowGuideConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(ProfileFollowGuideConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("profile_follow_guide_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(ProfileFollowGuideConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = profile_follow_guide_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("profile_follow_guide_config", _value);
      }
    }
    return _value;
  }

  @Override
  public LowLevelMachineOptRecyclerViewConfig getLLMOptRecyclerViewConfig() {
    mExposedManager.markExposed("low_level_machine_opt_recyclerview_config");
    LowLevelMachineOptRecyclerViewConfig _value;
    if(mStickySettings.containsKey("low_level_machine_opt_recyclerview_config")) {
      _value = (LowLevelMachineOptRecyclerViewConfig)mStickySettings.get("low_level_machine_opt_recyclerview_config");
    } else {
      if(mCachedSettings.containsKey("low_level_machine_opt_recyclerview_config")) {
        _value = (LowLevelMachineOptRecyclerViewConfig)mCachedSettings.get("low_level_machine_opt_recyclerview_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(LowLevelMachineOptRecyclerViewConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "low_level_machine_opt_recyclerview_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("low_level_machine_opt_recyclerview_config")) {
          String json = mStorage.getString("low_level_machine_opt_recyclerview_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<LowLevelMachineOptRecyclerViewConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(LowLevelMachineOptRecyclerViewConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(LowLevelMachineOptRecyclerViewConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("low_level_machine_opt_recyclerview_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(LowLevelMachineOptRecyclerViewConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = low_level_machine_opt_recyclerview_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("low_level_machine_opt_recyclerview_config", _value);
      }
    }
    return _value;
  }

  @Override
  public OsAutoBootConfig getOsAutoBootConfig() {
    mExposedManager.markExposed("os_auto_boot_config");
    OsAutoBootConfig _value;
    if(mStickySettings.containsKey("os_auto_boot_config")) {
      _value = (OsAutoBootConfig)mStickySettings.get("os_auto_boot_config");
    } else {
      if(mCachedSettings.containsKey("os_auto_boot_config")) {
        _value = (OsAutoBootConfig)mCachedSettings.get("os_auto_boot_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(OsAutoBootConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "os_auto_boot_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("os_auto_boot_config")) {
          String json = mStorage.getString("os_auto_boot_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<OsAutoBootConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(OsAutoBootConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(OsAutoBootConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("os_auto_boot_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(OsAutoBootConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = os_auto_boot_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("os_auto_boot_config", _value);
      }
    }
    return _value;
  }

  @Override
  public StreamChunkConfig getStreamChunkConfig() {
    mExposedManager.markExposed("stream_chunk_config");
    StreamChunkConfig _value;
    if(mStickySettings.containsKey("stream_chunk_config")) {
      _value = (StreamChunkConfig)mStickySettings.get("stream_chunk_config");
    } else {
      if(mCachedSettings.containsKey("stream_chunk_config")) {
        _value = (StreamChunkConfig)mCachedSettings.get("stream_chunk_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(StreamChunkConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "stream_chunk_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("stream_chunk_config")) {
          String json = mStorage.getString("stream_chunk_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<StreamChunkConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(StreamChunkConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(StreamChunkConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("stream_chunk_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(StreamChunkConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = stream_chunk_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("stream_chunk_config", _value);
      }
    }
    return _value;
  }

  @Override
  public WeakNetworkConfig getWeakNetworkConfig() {
    mExposedManager.markExposed("weak_network_config");
    WeakNetworkConfig _value;
    if(mStickySettings.containsKey("weak_network_config")) {
      _value = (WeakNetworkConfig)mStickySettings.get("weak_network_config");
    } else {
      if(mCachedSettings.containsKey("weak_network_config")) {
        _value = (WeakNetworkConfig)mCachedSettings.get("weak_network_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(WeakNetworkConfigDefault.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "weak_network_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("weak_network_config")) {
          String json = mStorage.getString("weak_network_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<WeakNetworkConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(WeakNetworkConfigDefault.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(WeakNetworkConfigDefault.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("weak_network_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(WeakNetworkConfigDefault.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = weak_network_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("weak_network_config", _value);
      }
    }
    return _value;
  }

  @Override
  public ImmersiveVerticalCodeOptConfig immersiveVerticalCodeOptConfig() {
    mExposedManager.markExposed("immersive_vertical_code_opt_config");
    ImmersiveVerticalCodeOptConfig _value;
    if(mStickySettings.containsKey("immersive_vertical_code_opt_config")) {
      _value = (ImmersiveVerticalCodeOptConfig)mStickySettings.get("immersive_vertical_code_opt_config");
    } else {
      if(mCachedSettings.containsKey("immersive_vertical_code_opt_config")) {
        _value = (ImmersiveVerticalCodeOptConfig)mCachedSettings.get("immersive_vertical_code_opt_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(ImmersiveVerticalCodeOptConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "immersive_vertical_code_opt_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("immersive_vertical_code_opt_config")) {
          String json = mStorage.getString("immersive_vertical_code_opt_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<ImmersiveVerticalCodeOptConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(ImmersiveVerticalCodeOptConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(ImmersiveVerticalCodeOptConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("immersive_vertical_code_opt_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(ImmersiveVerticalCodeOptConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = immersive_vertical_code_opt_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("immersive_vertical_code_opt_config", _value);
      }
    }
    return _value;
  }

  @Override
  public ImmersiveVerticalKitaConfig immersiveVerticalKitaConfig() {
    mExposedManager.markExposed("immersive_vertical_kita_config");
    ImmersiveVerticalKitaConfig _value;
    if(mStickySettings.containsKey("immersive_vertical_kita_config")) {
      _value = (ImmersiveVerticalKitaConfig)mStickySettings.get("immersive_vertical_kita_config");
    } else {
      if(mCachedSettings.containsKey("immersive_vertical_kita_config")) {
        _value = (ImmersiveVerticalKitaConfig)mCachedSettings.get("immersive_vertical_kita_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(ImmersiveVerticalKitaConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "immersive_vertical_kita_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("immersive_vertical_kita_config")) {
          String json = mStorage.getString("immersive_vertical_kita_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<ImmersiveVerticalKitaConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(ImmersiveVerticalKitaConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(ImmersiveVerticalKitaConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("immersive_vertical_kita_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(ImmersiveVerticalKitaConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = immersive_vertical_kita_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("immersive_vertical_kita_config", _value);
      }
    }
    return _value;
  }

  @Override
  public JatoActivityGCConfig jatoActivityGCConfig() {
    mExposedManager.markExposed("jato_activity_gc_config");
    JatoActivityGCConfig _value;
    if(mStickySettings.containsKey("jato_activity_gc_config")) {
      _value = (JatoActivityGCConfig)mStickySettings.get("jato_activity_gc_config");
    } else {
      if(mCachedSettings.containsKey("jato_activity_gc_config")) {
        _value = (JatoActivityGCConfig)mCachedSettings.get("jato_activity_gc_config");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(JatoActivityGCConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "jato_activity_gc_config");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("jato_activity_gc_config")) {
          String json = mStorage.getString("jato_activity_gc_config");
          try {
            _value = GSON.fromJson(json, new TypeToken<JatoActivityGCConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(JatoActivityGCConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(JatoActivityGCConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("jato_activity_gc_config", _value);
        } else {
          _value = SettingsMigrationFactory.from(JatoActivityGCConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = jato_activity_gc_config");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("jato_activity_gc_config", _value);
      }
    }
    return _value;
  }

  @Override
  public JatoDexTrimOptConfig jatoDexTrimOptConfig() {
    mExposedManager.markExposed("enable_jato_dex_opt");
    JatoDexTrimOptConfig _value;
    if(mStickySettings.containsKey("enable_jato_dex_opt")) {
      _value = (JatoDexTrimOptConfig)mStickySettings.get("enable_jato_dex_opt");
    } else {
      if(mCachedSettings.containsKey("enable_jato_dex_opt")) {
        _value = (JatoDexTrimOptConfig)mCachedSettings.get("enable_jato_dex_opt");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(JatoDexTrimOptConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "enable_jato_dex_opt");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("enable_jato_dex_opt")) {
          String json = mStorage.getString("enable_jato_dex_opt");
          try {
            _value = GSON.fromJson(json, new TypeToken<JatoDexTrimOptConfig>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(JatoDexTrimOptConfigImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(JatoDexTrimOptConfigImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("enable_jato_dex_opt", _value);
        } else {
          _value = SettingsMigrationFactory.from(JatoDexTrimOptConfigImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = enable_jato_dex_opt");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("enable_jato_dex_opt", _value);
      }
    }
    return _value;
  }

  @Override
  public LaunchOptSetting launchOptSetting() {
    mExposedManager.markExposed("launch_opt_setting");
    LaunchOptSetting _value;
    if(mStickySettings.containsKey("launch_opt_setting")) {
      _value = (LaunchOptSetting)mStickySettings.get("launch_opt_setting");
    } else {
      if(mCachedSettings.containsKey("launch_opt_setting")) {
        _value = (LaunchOptSetting)mCachedSettings.get("launch_opt_setting");
        if(_value == null) {
          _value = SettingsMigrationFactory.from(LaunchOptSettingImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "launch_opt_setting");
          }
        }
      } else {
        if(mStorage != null && mStorage.contains("launch_opt_setting")) {
          String json = mStorage.getString("launch_opt_setting");
          try {
            _value = GSON.fromJson(json, new TypeToken<LaunchOptSetting>() {}.getType());
          } catch(Exception e) {
            _value = SettingsMigrationFactory.from(LaunchOptSettingImpl.class, mInstanceCreator).newInstance();
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        } else {
          _value = SettingsMigrationFactory.from(LaunchOptSettingImpl.class, mInstanceCreator).newInstance();
        }
        if(_value != null) {
          mCachedSettings.put("launch_opt_setting", _value);
        } else {
          _value = SettingsMigrationFactory.from(LaunchOptSettingImpl.class, mInstanceCreator).newInstance();
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere("value == null " + "key = launch_opt_setting");
          }
        }
      }
      if(_value != null) {
        mStickySettings.put("launch_opt_setting", _value);
      }
    }
    return _value;
  }

  /**
   * Sets up the instance creator, the exposure tracker and the error reporter, then keeps the
   * given storage. The storage may be null, which the getters and updateSettings tolerate.
   */
  public ITempSetting$$Impl(SettingsStorage storage) {
    mInstanceCreator = new InstanceCreator() {
      @Override
      public <T> T create(Class<T> clazz) {
        if(FeedShowTaskDelayConfigImpl.class == clazz)return (T) new FeedShowTaskDelayConfigImpl();

        if(JatoActivityGCConfigImpl.class == clazz)return (T) new JatoActivityGCConfigImpl();

        if(AndroidGoPreInstallConfigImpl.class == clazz)return (T) new AndroidGoPreInstallConfigImpl();

        if(JatoDexTrimOptConfigImpl.class == clazz)return (T) new JatoDexTrimOptConfigImpl();

        if(LaunchOptSettingImpl.class == clazz)return (T) new LaunchOptSettingImpl();

        if(GeckoOptConfigImpl.class == clazz)return (T) new GeckoOptConfigImpl();

        if(FbRelationConfigImpl.class == clazz)return (T) new FbRelationConfigImpl();

        if(DeepFollowConfigImpl.class == clazz)return (T) new DeepFollowConfigImpl();

        if(ImmersiveVerticalCodeOptConfigImpl.class == clazz)return (T) new ImmersiveVerticalCodeOptConfigImpl();

        if(ImmersiveVerticalKitaConfigImpl.class == clazz)return (T) new ImmersiveVerticalKitaConfigImpl();

        if(OsAutoBootConfigImpl.class == clazz)return (T) new OsAutoBootConfigImpl();

        if(LowLevelMachineOptRecyclerViewConfigImpl.class == clazz)return (T) new LowLevelMachineOptRecyclerViewConfigImpl();

        if(StreamChunkConfigImpl.class == clazz)return (T) new StreamChunkConfigImpl();

        if(WeakNetworkConfigDefault.class == clazz)return (T) new WeakNetworkConfigDefault();

        // Classes not matched above get null.
        return null;
      }
    };
    // The exposure tracker comes from the context held by SettingsContextHolder; getters call it
    // without a null check.
    mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    // The service lookup may yield null, which is why each report is guarded.
    this.iEnsure = ServiceManager.getService(IEnsure.class);
    mStorage = storage;
  }

  @Override
  public void updateSettings(SettingsData data) {
    // This holder keeps the per-interface version, the read-cache state, the migration flag and
    // the token. All of them sit under the key launch_opt_settings_ followed by the interface's
    // full name.
    SettingsSpHolder spHolder = SettingsSpHolder.of(SettingsContextHolder.getContext());
    // Without fresh data, fall back to the locally cached settings when the stored version or state requires it
    if(data == null) {
      // A stored version different from VERSION forces a read of the local settings cache. If that
      // read returns null, data stays null and the method ends at the early return below.
      if(VERSION != spHolder.getVersion("launch_opt_settings_" + "com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting")) {
        data = SettingsCacheFactory.get(SettingsContextHolder.getContext()).readCache("");
        try {
          // When isUseOneSpForAppSettings is false, the version is recorded at once. When it is
          // true, the version is recorded only if the cache read returned data, so an empty cache
          // is read again on the next null-data call.
          if(!mExposedManager.isUseOneSpForAppSettings()) {
            spHolder.setVersion("launch_opt_settings_" + "com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting", VERSION);
          } else if(data != null) {
            spHolder.setVersion("launch_opt_settings_" + "com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting", VERSION);
          }
        } catch(Throwable e) {
          // If isUseOneSpForAppSettings throws, the version is still recorded provided data was
          // read, and the failure is reported.
          if(data != null) {
            spHolder.setVersion("launch_opt_settings_" + "com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting", VERSION);
          }
          if(iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
          }
        }
      } else {
        // With a matching version, SettingsSpHolder may still ask for a cache read; otherwise data
        // stays null unless the one-time migration below applies.
        if(spHolder.shouldReadCache("launch_opt_settings_" + "com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting", "")) {
          data = SettingsCacheFactory.get(SettingsContextHolder.getContext()).readCache("");
        } else {
          try {
            // Reads the cache once when isUseOneSpForAppSettings is true and the key is not yet
            // marked migrated, then marks it so later null-data calls skip this read.
            if(data == null && mExposedManager.isUseOneSpForAppSettings() && !spHolder.isOneSpMigrated("launch_opt_settings_" + "com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting")) {
              data = SettingsCacheFactory.get(SettingsContextHolder.getContext()).readCache("");
              spHolder.markOneSpMigrated("launch_opt_settings_" + "com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting");
            }
          } catch(Throwable e) {
            // A throw here is reported; any data read before the throw is still applied below.
            if(iEnsure != null) {
              iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettings error");
            }
          }
        }
      }
    }
    // Without data or storage, nothing is written or applied and no token is saved, so the
    // previous stored values and token stay in place.
    if(data == null || mStorage == null) {
      return;
    }
    JSONObject jsonData = data.getAppSettings();
    // Only the keys tested below are copied; any other entry in the app settings is ignored. A
    // null app-settings object skips every write but still reaches apply and the token save.
    if(jsonData != null) {
      if(jsonData.has("enable_replace_recycle_view_item_state_owner")) {
        // Boolean keys are read with SettingsJsonReader.readBoolean. Keys absent from the JSON
        // keep their old stored value, since nothing is removed from storage.
        mStorage.putBoolean("enable_replace_recycle_view_item_state_owner", SettingsJsonReader.readBoolean(jsonData, "enable_replace_recycle_view_item_state_owner"));
      }
      if(jsonData.has("enable_feed_show_task_delay")) {
        // Object keys are stored as their raw JSON text via optString, and parsing waits until a
        // getter asks. Removing the cached parse makes the next unpinned read parse the new text;
        // if the getter has already pinned a value, the removal has no visible effect on this
        // instance.
        mStorage.putString("enable_feed_show_task_delay", jsonData.optString("enable_feed_show_task_delay"));
        mCachedSettings.remove("enable_feed_show_task_delay");
      }
      if(jsonData.has("jato_activity_gc_config")) {
        mStorage.putString("jato_activity_gc_config", jsonData.optString("jato_activity_gc_config"));
        mCachedSettings.remove("jato_activity_gc_config");
      }
      if(jsonData.has("android_go_pre_install")) {
        mStorage.putString("android_go_pre_install", jsonData.optString("android_go_pre_install"));
        mCachedSettings.remove("android_go_pre_install");
      }
      if(jsonData.has("enable_topic_page_snap_boost")) {
        mStorage.putBoolean("enable_topic_page_snap_boost", SettingsJsonReader.readBoolean(jsonData, "enable_topic_page_snap_boost"));
      }
      if(jsonData.has("enable_forbid_push_process_init_task")) {
        mStorage.putBoolean("enable_forbid_push_process_init_task", SettingsJsonReader.readBoolean(jsonData, "enable_forbid_push_process_init_task"));
      }
      if(jsonData.has("android_go_force_use_delay_init")) {
        mStorage.putBoolean("android_go_force_use_delay_init", SettingsJsonReader.readBoolean(jsonData, "android_go_force_use_delay_init"));
      }
      if(jsonData.has("enable_jato_dex_opt")) {
        mStorage.putString("enable_jato_dex_opt", jsonData.optString("enable_jato_dex_opt"));
        mCachedSettings.remove("enable_jato_dex_opt");
      }
      if(jsonData.has("launch_opt_setting")) {
        mStorage.putString("launch_opt_setting", jsonData.optString("launch_opt_setting"));
        mCachedSettings.remove("launch_opt_setting");
      }
      if(jsonData.has("gecko_opt_config")) {
        mStorage.putString("gecko_opt_config", jsonData.optString("gecko_opt_config"));
        mCachedSettings.remove("gecko_opt_config");
      }
      if(jsonData.has("enable_gecko_hit_cache_event")) {
        mStorage.putBoolean("enable_gecko_hit_cache_event", SettingsJsonReader.readBoolean(jsonData, "enable_gecko_hit_cache_event"));
      }
      if(jsonData.has("invite_url")) {
        // invite_url is written as a plain string; having no parsed form, it has no cache entry to
        // drop.
        mStorage.putString("invite_url", jsonData.optString("invite_url"));
      }
      if(jsonData.has("enable_fb_relation")) {
        mStorage.putString("enable_fb_relation", jsonData.optString("enable_fb_relation"));
        mCachedSettings.remove("enable_fb_relation");
      }
      if(jsonData.has("fb_permission_config")) {
        mStorage.putString("fb_permission_config", jsonData.optString("fb_permission_config"));
        mCachedSettings.remove("fb_permission_config");
      }
      if(jsonData.has("profile_follow_guide_config")) {
        mStorage.putString("profile_follow_guide_config", jsonData.optString("profile_follow_guide_config"));
        mCachedSettings.remove("profile_follow_guide_config");
      }
      if(jsonData.has("deep_follow_config")) {
        mStorage.putString("deep_follow_config", jsonData.optString("deep_follow_config"));
        mCachedSettings.remove("deep_follow_config");
      }
      if(jsonData.has("immersive_vertical_code_opt_config")) {
        mStorage.putString("immersive_vertical_code_opt_config", jsonData.optString("immersive_vertical_code_opt_config"));
        mCachedSettings.remove("immersive_vertical_code_opt_config");
      }
      if(jsonData.has("immersive_vertical_kita_config")) {
        mStorage.putString("immersive_vertical_kita_config", jsonData.optString("immersive_vertical_kita_config"));
        mCachedSettings.remove("immersive_vertical_kita_config");
      }
      if(jsonData.has("enable_push_filter_location_region_request")) {
        mStorage.putBoolean("enable_push_filter_location_region_request", SettingsJsonReader.readBoolean(jsonData, "enable_push_filter_location_region_request"));
      }
      if(jsonData.has("os_auto_boot_config")) {
        mStorage.putString("os_auto_boot_config", jsonData.optString("os_auto_boot_config"));
        mCachedSettings.remove("os_auto_boot_config");
      }
      if(jsonData.has("enable_godzilla_init_early")) {
        mStorage.putBoolean("enable_godzilla_init_early", SettingsJsonReader.readBoolean(jsonData, "enable_godzilla_init_early"));
      }
      if(jsonData.has("enable_opt_jigsaw_data_transformer")) {
        mStorage.putBoolean("enable_opt_jigsaw_data_transformer", SettingsJsonReader.readBoolean(jsonData, "enable_opt_jigsaw_data_transformer"));
      }
      if(jsonData.has("enable_settings_request_early")) {
        mStorage.putBoolean("enable_settings_request_early", SettingsJsonReader.readBoolean(jsonData, "enable_settings_request_early"));
      }
      if(jsonData.has("low_level_machine_opt_recyclerview_config")) {
        mStorage.putString("low_level_machine_opt_recyclerview_config", jsonData.optString("low_level_machine_opt_recyclerview_config"));
        mCachedSettings.remove("low_level_machine_opt_recyclerview_config");
      }
      if(jsonData.has("enable_helo_text_view_line_opt")) {
        mStorage.putBoolean("enable_helo_text_view_line_opt", SettingsJsonReader.readBoolean(jsonData, "enable_helo_text_view_line_opt"));
      }
      if(jsonData.has("enable_jato_scheduler")) {
        mStorage.putBoolean("enable_jato_scheduler", SettingsJsonReader.readBoolean(jsonData, "enable_jato_scheduler"));
      }
      if(jsonData.has("stream_chunk_config")) {
        mStorage.putString("stream_chunk_config", jsonData.optString("stream_chunk_config"));
        mCachedSettings.remove("stream_chunk_config");
      }
      if(jsonData.has("weak_network_config")) {
        mStorage.putString("weak_network_config", jsonData.optString("weak_network_config"));
        mCachedSettings.remove("weak_network_config");
      }
    }
    // Commits the puts above in one step, after every key has been handled.
    mStorage.apply();
    // The token is saved after the writes, under the same bookkeeping key as the version; data is
    // non-null here because of the early return.
    spHolder.saveToken("launch_opt_settings_" + "com.bytedance.i18n.sdk.comment_component.temp_setting.ITempSetting", data.getToken());
  }

}
