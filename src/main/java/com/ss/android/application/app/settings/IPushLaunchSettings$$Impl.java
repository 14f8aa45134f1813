/*
 * Serves push-related launch settings from a SettingsStorage with hard-coded fallbacks, and
 * refreshes that storage from incoming settings JSON. Every getter first reports its key through
 * mExposedManager and then reads storage. Three boolean getters and all four object getters also
 * pin their first result in mStickySettings, so later calls on the same instance keep returning
 * it. Object settings live in storage as JSON text and are parsed with Gson into mCachedSettings
 * on first use. updateSettings writes new values into storage and drops the matching parsed
 * objects from mCachedSettings, but it never touches mStickySettings.
 */
package com.ss.android.application.app.settings;

import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.settings.model.FbRelationConfigImpl;
import com.ss.android.application.app.settings.model.FeedShowTaskDelayConfigImpl;
import com.ss.android.application.app.settings.model.GeckoOptConfig;
import com.ss.android.application.app.settings.model.GeckoOptConfigImpl;
import com.ss.android.application.app.settings.model.VerticalVideoPlaybackSlice;
import com.ss.android.application.app.settings.model.PlaybackListener;
import com.ss.android.application.app.settings.model.ImmersiveVerticalCodeOptConfig;
import com.ss.android.application.app.settings.model.PushNormalSetting;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IPushLaunchSettings$$Impl
  implements IPushLaunchSettings
{
  /**
   * Compared in updateSettings against the version held by SettingsSpHolder; that method repeats
   * the same number as a literal, so the constant and the literals must change together.
   */
  public static final int VERSION = 1380196971;
  /**
   * One Gson instance shared by the four object getters to turn stored JSON text into model
   * objects.
   */
  public static final Gson GSON = new Gson();
  
  /**
   * Holds values pinned on first read. Once a key is here, its getter returns this value for the
   * life of the instance, even after updateSettings stores a newer one.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
  /**
   * Holds parsed objects keyed by setting name. updateSettings removes an entry whenever it stores
   * new JSON for that key, so the next read that is not pinned parses the text again.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
  /**
   * Builds default instances of the four listed model classes by plain construction and returns
   * null for any other class. It is passed to SettingsMigrationFactory whenever an object getter
   * needs a fallback.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator()
  {
    @Override
    public <T> T create(Class<T> clazz)
    {
      if (clazz == PlaybackListener.class) {
        return (T) new PlaybackListener();
      }
      if (clazz == ImmersiveVerticalCodeOptConfig.class) {
        return (T) new ImmersiveVerticalCodeOptConfig();
      }
      if (clazz == GeckoOptConfigImpl.class) {
        return (T) new GeckoOptConfigImpl();
      }
      if (clazz == FbRelationConfigImpl.class) {
        return (T) new FbRelationConfigImpl();
      }
      return null;
    }
  };
  /**
   * May be null. Every getter then returns its hard-coded default, and updateSettings writes
   * nothing, not even the raw data.
   */
  public SettingsStorage mStorage;
  
  public ExposedManager mExposedManager;
  
  /**
   * Obtained from ServiceManager and possibly null, so every report through it is guarded by a
   * null check.
   */
  public IEnsure iEnsure;
  
  /**
   * Reads default_local_push_interval as a long and returns 0 when storage is null or lacks the
   * key. Nothing is cached, so each call sees the latest value written by updateSettings.
   */
  @Override
  public long getDefaultLocalPullInterval()
  {
    this.mExposedManager.expose("default_local_push_interval");
    if ((this.mStorage != null) && (this.mStorage.contains("default_local_push_interval"))) {
      return this.mStorage.getLong("default_local_push_interval");
    }
    return 0L;
  }
  
  /**
   * The default of 1800 applies only when the key is absent. A stored 0 comes back as 0 and is not
   * replaced by the default.
   */
  @Override
  public long getDefaultLocalPushRetryInterval()
  {
    this.mExposedManager.expose("default_local_push_retry_interval");
    if ((this.mStorage != null) && (this.mStorage.contains("default_local_push_retry_interval"))) {
      return this.mStorage.getLong("default_local_push_retry_interval");
    }
    return 1800L;
  }
  
  /**
   * Read fresh on every call and false when unset, so a value stored by updateSettings takes
   * effect on the next call.
   */
  @Override
  public boolean getEnableBusinessSendToken()
  {
    this.mExposedManager.expose("push_enable_business_send_token");
    if ((this.mStorage != null) && (this.mStorage.contains("push_enable_business_send_token"))) {
      return this.mStorage.getBoolean("push_enable_business_send_token");
    }
    return false;
  }
  
  @Override
  public boolean getEnableFilterMutiPushReach()
  {
    this.mExposedManager.expose("enable_filter_muti_push_reach");
    if ((this.mStorage != null) && (this.mStorage.contains("enable_filter_muti_push_reach"))) {
      return this.mStorage.getBoolean("enable_filter_muti_push_reach");
    }
    return false;
  }
  
  @Override
  public boolean getEnableLocalPull()
  {
    this.mExposedManager.expose("enable_local_push");
    if ((this.mStorage != null) && (this.mStorage.contains("enable_local_push"))) {
      return this.mStorage.getBoolean("enable_local_push");
    }
    return false;
  }
  
  @Override
  public boolean getEnableNotDisturbUserAtNight()
  {
    this.mExposedManager.expose("enable_not_disturb_user_at_night");
    if ((this.mStorage != null) && (this.mStorage.contains("enable_not_disturb_user_at_night"))) {
      return this.mStorage.getBoolean("enable_not_disturb_user_at_night");
    }
    return false;
  }
  
  @Override
  public boolean getEnablePushSDKDomainSwitch()
  {
    this.mExposedManager.expose("enable_push_domin_switch");
    if ((this.mStorage != null) && (this.mStorage.contains("enable_push_domin_switch"))) {
      return this.mStorage.getBoolean("enable_push_domin_switch");
    }
    return false;
  }
  
  /**
   * Returns -1 rather than 0 when no value is stored, which keeps an unset interval distinct from
   * a stored 0.
   */
  @Override
  public int getGcmWakeJobIntervalSeconds()
  {
    this.mExposedManager.expose("gcm_wake_job_interval");
    if ((this.mStorage != null) && (this.mStorage.contains("gcm_wake_job_interval"))) {
      return this.mStorage.getInt("gcm_wake_job_interval");
    }
    return -1;
  }
  
  /**
   * Reads the key spelled muti_push_reach_filter_interval, the same spelling updateSettings
   * writes; returns 180 when it is absent.
   */
  @Override
  public long getMultiPushReachFilterInterval()
  {
    this.mExposedManager.expose("muti_push_reach_filter_interval");
    if ((this.mStorage != null) && (this.mStorage.contains("muti_push_reach_filter_interval"))) {
      return this.mStorage.getLong("muti_push_reach_filter_interval");
    }
    return 180L;
  }
  
  @Override
  public int getRefreshTokenJobIntervalSeconds()
  {
    this.mExposedManager.expose("refresh_token_job_interval");
    if ((this.mStorage != null) && (this.mStorage.contains("refresh_token_job_interval"))) {
      return this.mStorage.getInt("refresh_token_job_interval");
    }
    return -1;
  }
  
  /**
   * Returns 2 when the key is missing. Any other value is whatever int updateSettings last stored.
   */
  @Override
  public int pushDarkModeControlType()
  {
    this.mExposedManager.expose("push_dark_mode_control_type");
    if ((this.mStorage != null) && (this.mStorage.contains("push_dark_mode_control_type"))) {
      return this.mStorage.getInt("push_dark_mode_control_type");
    }
    return 2;
  }
  
  @Override
  public boolean showPushPermissionGuide()
  {
    this.mExposedManager.expose("show_push_permission_guide");
    if ((this.mStorage != null) && (this.mStorage.contains("show_push_permission_guide"))) {
      return this.mStorage.getBoolean("show_push_permission_guide");
    }
    return false;
  }
  
  /**
   * The first call reads storage, using false when the key or storage is missing, and pins the
   * result in mStickySettings. Later calls return the pinned value, so a change applied by
   * updateSettings shows only in a new instance.
   */
  @Override
  public boolean getEnableCustomPushAboveAndroid12()
  {
    this.mExposedManager.expose("enable_custom_push_style_above_android_12");
    boolean value;
    if (this.mStickySettings.containsKey("enable_custom_push_style_above_android_12"))
    {
      // This key is only ever put from the else branch below, as a non-null Boolean, so the cast
      // and unboxing hold.
      boolean stickyValue = ((Boolean)this.mStickySettings.get("enable_custom_push_style_above_android_12")).booleanValue();
      value = stickyValue;
    }
    else
    {
      boolean storedValue;
      if ((this.mStorage != null) && (this.mStorage.contains("enable_custom_push_style_above_android_12"))) {
        storedValue = this.mStorage.getBoolean("enable_custom_push_style_above_android_12");
      } else {
        storedValue = false;
      }
      value = storedValue;
      this.mStickySettings.put("enable_custom_push_style_above_android_12", Boolean.valueOf(storedValue));
    }
    return value;
  }
  
  /**
   * Uses the same pin-on-first-read pattern as getEnableCustomPushAboveAndroid12, keyed by
   * enable_push_feature_collect.
   */
  @Override
  public boolean getEnablePushFeatureCollect()
  {
    this.mExposedManager.expose("enable_push_feature_collect");
    boolean value;
    if (this.mStickySettings.containsKey("enable_push_feature_collect"))
    {
      boolean stickyValue = ((Boolean)this.mStickySettings.get("enable_push_feature_collect")).booleanValue();
      value = stickyValue;
    }
    else
    {
      boolean storedValue;
      if ((this.mStorage != null) && (this.mStorage.contains("enable_push_feature_collect"))) {
        storedValue = this.mStorage.getBoolean("enable_push_feature_collect");
      } else {
        storedValue = false;
      }
      value = storedValue;
      this.mStickySettings.put("enable_push_feature_collect", Boolean.valueOf(storedValue));
    }
    return value;
  }
  
  /**
   * Uses the same pin-on-first-read pattern, keyed by enable_vivo_push_group_split; false is
   * pinned when nothing is stored.
   */
  @Override
  public boolean getEnableVivoPushGroupSplit()
  {
    this.mExposedManager.expose("enable_vivo_push_group_split");
    boolean value;
    if (this.mStickySettings.containsKey("enable_vivo_push_group_split"))
    {
      boolean stickyValue = ((Boolean)this.mStickySettings.get("enable_vivo_push_group_split")).booleanValue();
      value = stickyValue;
    }
    else
    {
      boolean storedValue;
      if ((this.mStorage != null) && (this.mStorage.contains("enable_vivo_push_group_split"))) {
        storedValue = this.mStorage.getBoolean("enable_vivo_push_group_split");
      } else {
        storedValue = false;
      }
      value = storedValue;
      this.mStickySettings.put("enable_vivo_push_group_split", Boolean.valueOf(storedValue));
    }
    return value;
  }
  
  /**
   * Looks in mStickySettings first, then mCachedSettings, then parses the stored JSON, and falls
   * back to a default built from GeckoOptConfigImpl. Example: storage holds text written by
   * updateSettings; the first call finds neither map entry, parses the text, stores the object in
   * both maps, and every later call returns that same object from mStickySettings.
   */
  @Override
  public GeckoOptConfig getPullBadgeConfig()
  {
    this.mExposedManager.expose("pull_badge_config");
    GeckoOptConfig config;
    if (this.mStickySettings.containsKey("pull_badge_config"))
    {
      config = (GeckoOptConfig)this.mStickySettings.get("pull_badge_config");
    }
    else
    {
      if (this.mCachedSettings.containsKey("pull_badge_config"))
      {
        config = (GeckoOptConfig)this.mCachedSettings.get("pull_badge_config");
        // ConcurrentHashMap rejects null values, so a null here means the entry was removed
        // between containsKey and get, for instance by updateSettings on another thread.
        if (config == null)
        {
          config = SettingsMigrationFactory.create(GeckoOptConfigImpl.class, this.mInstanceCreator).get();
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("value == null pull_badge_config");
          }
        }
      }
      else
      {
        if ((this.mStorage != null) && (this.mStorage.contains("pull_badge_config")))
        {
          String json = this.mStorage.getString("pull_badge_config");
          try
          {
            // The anonymous TypeToken captures the declared GeckoOptConfig type for Gson.
            config = (GeckoOptConfig)GSON.fromJson(json, new TypeToken<GeckoOptConfig>() {}.getType());
          }
          catch (Exception e)
          {
            // Malformed text yields a default object instead of an exception. The failure and the
            // offending text go to iEnsure, and the stack trace is printed.
            config = SettingsMigrationFactory.create(GeckoOptConfigImpl.class, this.mInstanceCreator).get();
            if (this.iEnsure != null) {
              this.iEnsure.ensureNotReachHere(e, "gson from json error" + json);
            }
            e.printStackTrace();
          }
        }
        else
        {
          // With no stored text the default object is used and cached like a parsed one, so
          // storage is not consulted again until updateSettings clears the cache entry.
          config = SettingsMigrationFactory.create(GeckoOptConfigImpl.class, this.mInstanceCreator).get();
        }
        // A null result, such as Gson returns for empty input, is not cached. A fresh default is
        // substituted and reported instead.
        if (config != null)
        {
          this.mCachedSettings.put("pull_badge_config", config);
        }
        else
        {
          config = SettingsMigrationFactory.create(GeckoOptConfigImpl.class, this.mInstanceCreator).get();
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("value == null key = pull_badge_config");
          }
        }
      }
      // The result is pinned unless even the fallback came back null. In that case null is
      // returned and the next call starts over.
      if (config != null) {
        this.mStickySettings.put("pull_badge_config", config);
      }
    }
    return config;
  }
  
  /**
   * Follows the same lookup order as getPullBadgeConfig. Parsing targets
   * VerticalVideoPlaybackSlice, while every fallback is built from PlaybackListener through
   * mInstanceCreator.
   */
  @Override
  public VerticalVideoPlaybackSlice getPushFrontierSetting()
  {
    this.mExposedManager.expose("push_frontier_setting");
    VerticalVideoPlaybackSlice setting;
    if (this.mStickySettings.containsKey("push_frontier_setting"))
    {
      setting = (VerticalVideoPlaybackSlice)this.mStickySettings.get("push_frontier_setting");
    }
    else
    {
      // Reached only until a value is pinned; after that, the mStickySettings check above answers
      // first.
      if (this.mCachedSettings.containsKey("push_frontier_setting"))
      {
        setting = (VerticalVideoPlaybackSlice)this.mCachedSettings.get("push_frontier_setting");
        if (setting == null)
        {
          setting = SettingsMigrationFactory.create(PlaybackListener.class, this.mInstanceCreator).get();
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("value == null push_frontier_setting");
          }
        }
      }
      else
      {
        if ((this.mStorage != null) && (this.mStorage.contains("push_frontier_setting")))
        {
          String str = this.mStorage.getString("push_frontier_setting");
          try
          {
            setting = (VerticalVideoPlaybackSlice)GSON.fromJson(str, new TypeToken<VerticalVideoPlaybackSlice>() {}.getType());
          }
          catch (Exception e)
          {
            setting = SettingsMigrationFactory.create(PlaybackListener.class, this.mInstanceCreator).get();
            if (this.iEnsure != null) {
              this.iEnsure.ensureNotReachHere(e, "gson from json error" + str);
            }
            e.printStackTrace();
          }
        }
        else
        {
          setting = SettingsMigrationFactory.create(PlaybackListener.class, this.mInstanceCreator).get();
        }
        // Only non-null parse or default results enter mCachedSettings, keeping the null case in
        // the else branch.
        if (setting != null)
        {
          this.mCachedSettings.put("push_frontier_setting", setting);
        }
        else
        {
          setting = SettingsMigrationFactory.create(PlaybackListener.class, this.mInstanceCreator).get();
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("value == null key = push_frontier_setting");
          }
        }
      }
      if (setting != null) {
        this.mStickySettings.put("push_frontier_setting", setting);
      }
    }
    return setting;
  }
  
  /**
   * Follows the same lookup order as getPullBadgeConfig. Parsing targets PushNormalSetting, while
   * fallbacks are built from ImmersiveVerticalCodeOptConfig.
   */
  @Override
  public PushNormalSetting getPushNormalSetting()
  {
    this.mExposedManager.expose("push_normal_settings");
    PushNormalSetting setting;
    if (this.mStickySettings.containsKey("push_normal_settings"))
    {
      setting = (PushNormalSetting)this.mStickySettings.get("push_normal_settings");
    }
    else
    {
      if (this.mCachedSettings.containsKey("push_normal_settings"))
      {
        setting = (PushNormalSetting)this.mCachedSettings.get("push_normal_settings");
        if (setting == null)
        {
          setting = SettingsMigrationFactory.create(ImmersiveVerticalCodeOptConfig.class, this.mInstanceCreator).get();
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("value == null push_normal_settings");
          }
        }
      }
      else
      {
        if ((this.mStorage != null) && (this.mStorage.contains("push_normal_settings")))
        {
          String str = this.mStorage.getString("push_normal_settings");
          try
          {
            // Text that parses to a different shape than PushNormalSetting is not rejected here.
            // Only an exception thrown by Gson leads to the default.
            setting = (PushNormalSetting)GSON.fromJson(str, new TypeToken<PushNormalSetting>() {}.getType());
          }
          catch (Exception e)
          {
            setting = SettingsMigrationFactory.create(ImmersiveVerticalCodeOptConfig.class, this.mInstanceCreator).get();
            if (this.iEnsure != null) {
              this.iEnsure.ensureNotReachHere(e, "gson from json error" + str);
            }
            e.printStackTrace();
          }
        }
        else
        {
          setting = SettingsMigrationFactory.create(ImmersiveVerticalCodeOptConfig.class, this.mInstanceCreator).get();
        }
        if (setting != null)
        {
          this.mCachedSettings.put("push_normal_settings", setting);
        }
        else
        {
          setting = SettingsMigrationFactory.create(ImmersiveVerticalCodeOptConfig.class, this.mInstanceCreator).get();
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("value == null key = push_normal_settings");
          }
        }
      }
      if (setting != null) {
        this.mStickySettings.put("push_normal_settings", setting);
      }
    }
    return setting;
  }
  
  /**
   * Follows the same lookup order as getPullBadgeConfig. Parsing targets
   * FeedShowTaskDelayConfigImpl, while fallbacks are built from FbRelationConfigImpl.
   */
  @Override
  public FeedShowTaskDelayConfigImpl nativePushStyleAfterAndroid12Config()
  {
    this.mExposedManager.expose("native_push_style_after_android_12_config");
    FeedShowTaskDelayConfigImpl config;
    if (this.mStickySettings.containsKey("native_push_style_after_android_12_config"))
    {
      config = (FeedShowTaskDelayConfigImpl)this.mStickySettings.get("native_push_style_after_android_12_config");
    }
    else
    {
      if (this.mCachedSettings.containsKey("native_push_style_after_android_12_config"))
      {
        config = (FeedShowTaskDelayConfigImpl)this.mCachedSettings.get("native_push_style_after_android_12_config");
        if (config == null)
        {
          config = SettingsMigrationFactory.create(FbRelationConfigImpl.class, this.mInstanceCreator).get();
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("value == null native_push_style_after_android_12_config");
          }
        }
      }
      else
      {
        if ((this.mStorage != null) && (this.mStorage.contains("native_push_style_after_android_12_config")))
        {
          String str = this.mStorage.getString("native_push_style_after_android_12_config");
          try
          {
            config = (FeedShowTaskDelayConfigImpl)GSON.fromJson(str, new TypeToken<FeedShowTaskDelayConfigImpl>() {}.getType());
          }
          catch (Exception e)
          {
            config = SettingsMigrationFactory.create(FbRelationConfigImpl.class, this.mInstanceCreator).get();
            if (this.iEnsure != null) {
              this.iEnsure.ensureNotReachHere(e, "gson from json error" + str);
            }
            e.printStackTrace();
          }
        }
        else
        {
          config = SettingsMigrationFactory.create(FbRelationConfigImpl.class, this.mInstanceCreator).get();
        }
        if (config != null)
        {
          this.mCachedSettings.put("native_push_style_after_android_12_config", config);
        }
        else
        {
          config = SettingsMigrationFactory.create(FbRelationConfigImpl.class, this.mInstanceCreator).get();
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere("value == null key = native_push_style_after_android_12_config");
          }
        }
      }
      if (config != null) {
        this.mStickySettings.put("native_push_style_after_android_12_config", config);
      }
    }
    return config;
  }
  
  /**
   * Keeps storage as given, which may be null. ExposedManager and IEnsure are resolved once here
   * from SettingsContextHolder and ServiceManager.
   */
  public IPushLaunchSettings$$Impl(SettingsStorage storage)
  {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.get(SettingsContextHolder.get());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }
  
  /**
   * Non-null settingsData is written straight into storage. With null, the method decides whether
   * to reload cached data from SettingsCacheFactory, based on a stored version, a boolean flag and
   * a one-time flag in SettingsSpHolder. All three are keyed by launch_opt_settings_ followed by
   * the interface's full name.
   */
  @Override
  public void updateSettings(SettingsData settingsData)
  {
    SettingsSpHolder spHolder = SettingsSpHolder.get(SettingsContextHolder.get());
    if (settingsData == null)
    {
      // Reload the cached settings when the stored version differs or a reload is pending
      if (1380196971 != spHolder.getVersion("launch_opt_settings_com.ss.android.application.app.settings.IPushLaunchSettings"))
      {
        // The version is recorded only after the reload attempt. With exposure enabled it is
        // recorded only when data actually loaded, so a failed load is retried on the next null
        // call; with exposure disabled it is recorded regardless.
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.get()).load("");
        try
        {
          if (this.mExposedManager.isExposeEnabled())
          {
            if (settingsData != null) {
              spHolder.putVersion("launch_opt_settings_com.ss.android.application.app.settings.IPushLaunchSettings", 1380196971);
            }
          }
          else
          {
            spHolder.putVersion("launch_opt_settings_com.ss.android.application.app.settings.IPushLaunchSettings", 1380196971);
          }
        }
        catch (Throwable t)
        {
          // If the exposure check throws, data that did load still marks the version as current,
          // and the error is reported.
          if (settingsData != null) {
            spHolder.putVersion("launch_opt_settings_com.ss.android.application.app.settings.IPushLaunchSettings", 1380196971);
          }
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
      else if (spHolder.getBooleanFlag("launch_opt_settings_com.ss.android.application.app.settings.IPushLaunchSettings", ""))
      {
        // A set boolean flag forces a reload and is left set here, so every null call reloads for
        // as long as it stays set.
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.get()).load("");
      }
      else
      {
        try
        {
          // With exposure enabled, the cache is loaded once and putFlag records that. Later null
          // calls at a matching version then skip this reload.
          if ((settingsData == null) && (this.mExposedManager.isExposeEnabled())
              && (!spHolder.hasFlag("launch_opt_settings_com.ss.android.application.app.settings.IPushLaunchSettings")))
          {
            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.get()).load("");
            spHolder.putFlag("launch_opt_settings_com.ss.android.application.app.settings.IPushLaunchSettings");
          }
        }
        catch (Throwable t)
        {
          if (this.iEnsure != null) {
            this.iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
    }
    // Each key is copied only if present, so keys the JSON omits keep their previously stored
    // values. Booleans go through SettingsJsonReader.readBoolean; numbers go through optInt or
    // optLong, which give 0 for a value that is not a number.
    if ((settingsData != null) && (this.mStorage != null))
    {
      JSONObject json = settingsData.getJsonObject();
      if (json != null)
      {
        if (json.has("push_frontier_setting"))
        {
          // Example: after this runs, an instance that has never read push_frontier_setting parses
          // the new text on its next getter call, while an instance that already pinned it keeps
          // the old object.
          this.mStorage.putString("push_frontier_setting", json.optString("push_frontier_setting"));
          this.mCachedSettings.remove("push_frontier_setting");
        }
        if (json.has("push_enable_business_send_token")) {
          this.mStorage.putBoolean("push_enable_business_send_token", SettingsJsonReader.readBoolean(json, "push_enable_business_send_token"));
        }
        if (json.has("show_push_permission_guide")) {
          this.mStorage.putBoolean("show_push_permission_guide", SettingsJsonReader.readBoolean(json, "show_push_permission_guide"));
        }
        if (json.has("gcm_wake_job_interval")) {
          // Example: a payload with gcm_wake_job_interval set to "abc" is stored as 0, and
          // getGcmWakeJobIntervalSeconds then returns 0 instead of its -1 default.
          this.mStorage.putInt("gcm_wake_job_interval", json.optInt("gcm_wake_job_interval"));
        }
        if (json.has("refresh_token_job_interval")) {
          this.mStorage.putInt("refresh_token_job_interval", json.optInt("refresh_token_job_interval"));
        }
        if (json.has("enable_local_push")) {
          this.mStorage.putBoolean("enable_local_push", SettingsJsonReader.readBoolean(json, "enable_local_push"));
        }
        if (json.has("default_local_push_interval")) {
          this.mStorage.putLong("default_local_push_interval", json.optLong("default_local_push_interval"));
        }
        if (json.has("default_local_push_retry_interval")) {
          this.mStorage.putLong("default_local_push_retry_interval", json.optLong("default_local_push_retry_interval"));
        }
        if (json.has("enable_filter_muti_push_reach")) {
          this.mStorage.putBoolean("enable_filter_muti_push_reach", SettingsJsonReader.readBoolean(json, "enable_filter_muti_push_reach"));
        }
        if (json.has("muti_push_reach_filter_interval")) {
          this.mStorage.putLong("muti_push_reach_filter_interval", json.optLong("muti_push_reach_filter_interval"));
        }
        if (json.has("enable_not_disturb_user_at_night")) {
          this.mStorage.putBoolean("enable_not_disturb_user_at_night", SettingsJsonReader.readBoolean(json, "enable_not_disturb_user_at_night"));
        }
        if (json.has("push_normal_settings"))
        {
          this.mStorage.putString("push_normal_settings", json.optString("push_normal_settings"));
          this.mCachedSettings.remove("push_normal_settings");
        }
        if (json.has("push_dark_mode_control_type")) {
          this.mStorage.putInt("push_dark_mode_control_type", json.optInt("push_dark_mode_control_type"));
        }
        if (json.has("pull_badge_config"))
        {
          // The text is stored without validation. A parse failure surfaces only when
          // getPullBadgeConfig next reads it, as a default object and an iEnsure report.
          this.mStorage.putString("pull_badge_config", json.optString("pull_badge_config"));
          this.mCachedSettings.remove("pull_badge_config");
        }
        if (json.has("native_push_style_after_android_12_config"))
        {
          this.mStorage.putString("native_push_style_after_android_12_config", json.optString("native_push_style_after_android_12_config"));
          this.mCachedSettings.remove("native_push_style_after_android_12_config");
        }
        if (json.has("enable_push_domin_switch")) {
          this.mStorage.putBoolean("enable_push_domin_switch", SettingsJsonReader.readBoolean(json, "enable_push_domin_switch"));
        }
        if (json.has("enable_custom_push_style_above_android_12")) {
          this.mStorage.putBoolean("enable_custom_push_style_above_android_12", SettingsJsonReader.readBoolean(json, "enable_custom_push_style_above_android_12"));
        }
        if (json.has("enable_push_feature_collect")) {
          this.mStorage.putBoolean("enable_push_feature_collect", SettingsJsonReader.readBoolean(json, "enable_push_feature_collect"));
        }
        if (json.has("enable_vivo_push_group_split")) {
          this.mStorage.putBoolean("enable_vivo_push_group_split", SettingsJsonReader.readBoolean(json, "enable_vivo_push_group_split"));
        }
      }
      // apply() runs once after all the puts above, even when getJsonObject returned null. The raw
      // payload is then recorded in SettingsSpHolder under this interface's key.
      this.mStorage.apply();
      spHolder.putRawData("launch_opt_settings_com.ss.android.application.app.settings.IPushLaunchSettings", settingsData.getRawData());
    }
  }
}
