/*
 * Serves the video facade's remote settings: scalar getters read typed values from a key-value
 * SettingsStorage and fall back to hard-coded defaults, while the two object settings are parsed
 * from JSON with Gson and memoised in mCachedSettings. updateSettings is the single write path. It
 * may first pull data from the local settings cache, then copies each key present in the JSON into
 * storage, applies it, and evicts the memoised objects. A generation counter shared by
 * updateSettings and the object getters keeps a getter that raced with an update from caching a
 * value parsed from the old storage. Every getter reports its key to ExposedManager before
 * reading, even when it returns the default.
 */
package com.bytedance.i18n.business.video.facade.settings;

import com.bytedance.i18n.business.video.facade.service.model.DevicePerformanceOption;
import com.bytedance.i18n.business.video.facade.service.model.VideoWaterMarkStrategy;
import com.bytedance.i18n.business.video.facade.settings.defaults.DefaultDevicePerformanceOption;
import com.bytedance.i18n.business.video.facade.settings.defaults.DefaultVideoWaterMarkStrategy;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IVideoFacadeSettings$$Impl
  implements IVideoFacadeSettings
{
  public static final int VERSION = -1304490319;
  public static final Gson GSON = new Gson();
  /**
   * The sticky and transient maps are not read or written by any method here; only mCachedSettings
   * holds parsed objects, keyed by the same strings used in storage.
   */
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
  /**
   * Holds the parsed DevicePerformanceOption and VideoWaterMarkStrategy so Gson runs once per key
   * until updateSettings evicts the entry; being a ConcurrentHashMap it cannot store null, and it
   * doubles as the lock for generation-guarded puts.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  /**
   * Incremented by updateSettings under the mCachedSettings lock; object getters snapshot it on
   * entry and cache their result only if it is unchanged, so a value parsed from pre-update
   * storage is not stored after the update evicted it.
   */
  private volatile int mConfigGeneration;
  /**
   * Builds the default objects handed to SettingsMigrationFactory.obtain; only the two default
   * classes are recognised.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator()
  {
    public <T> T create(Class<T> clazz)
    {
      if (clazz == DefaultVideoWaterMarkStrategy.class) {
        return (T)new DefaultVideoWaterMarkStrategy();
      }
      if (clazz == DefaultDevicePerformanceOption.class) {
        return (T)new DefaultDevicePerformanceOption();
      }
      // Any other class yields null, so callers of obtain must pass one of the two default classes
      // above.
      return null;
    }
  };
  /**
   * May be null; every getter checks it and then returns its default, and updateSettings then
   * writes nothing.
   */
  public SettingsStorage mStorage;
  public ExposedManager mExposedManager;
  /**
   * Looked up once in the constructor and null-checked at each use, so error reporting is skipped
   * when no IEnsure service is registered.
   */
  public IEnsure iEnsure;
  
  public IVideoFacadeSettings$$Impl(SettingsStorage storage)
  {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }
  
  /**
   * Scalar getters all follow this shape: mark the key exposed, return the stored value if storage
   * has the key, otherwise the literal default (false here).
   */
  public boolean enableDeleteTempVideoWhenDownloadSuccess()
  {
    this.mExposedManager.markExposed("enable_delete_temp_video_when_download_success");
    if ((this.mStorage != null) && (this.mStorage.contains("enable_delete_temp_video_when_download_success"))) {
      return this.mStorage.getBoolean("enable_delete_temp_video_when_download_success");
    }
    return false;
  }
  
  public boolean getAlwaysShowVideoQualitySettingWindow()
  {
    this.mExposedManager.markExposed("always_show_video_quality_setting_window");
    if ((this.mStorage != null) && (this.mStorage.contains("always_show_video_quality_setting_window"))) {
      return this.mStorage.getBoolean("always_show_video_quality_setting_window");
    }
    return false;
  }
  
  public boolean getApplyBitrateDegradeImmediatelyEnable()
  {
    this.mExposedManager.markExposed("apply_bitrate_degrade_immediately_enable");
    if ((this.mStorage != null) && (this.mStorage.contains("apply_bitrate_degrade_immediately_enable"))) {
      return this.mStorage.getBoolean("apply_bitrate_degrade_immediately_enable");
    }
    // Unlike most boolean settings here, this one defaults to true when the key has never been
    // delivered.
    return true;
  }
  
  public int getDetailContentAutoPlayType()
  {
    this.mExposedManager.markExposed("enable_detail_content_autoplay");
    if ((this.mStorage != null) && (this.mStorage.contains("enable_detail_content_autoplay"))) {
      return this.mStorage.getInt("enable_detail_content_autoplay");
    }
    // Defaults to 1 rather than 0 when the key is absent.
    return 1;
  }
  
  /**
   * Returns a memoised object when cached; otherwise parses the stored JSON, falling back to the
   * default class on a missing key, a parse exception or a null parse result, and caches only
   * non-null results made under an unchanged generation.
   */
  public DevicePerformanceOption getDevicePerformanceOption()
  {
    // Read before any storage access so that an updateSettings finishing mid-call makes the later
    // generation check fail.
    int generation = this.mConfigGeneration;
    this.mExposedManager.markExposed("video_device_performance_option");
    DevicePerformanceOption option;
    if (this.mCachedSettings.containsKey("video_device_performance_option"))
    {
      option = (DevicePerformanceOption)this.mCachedSettings.get("video_device_performance_option");
      // Since the map cannot hold null, a null here means updateSettings removed the entry between
      // containsKey and get; the default is then returned instead of a null.
      if (option == null)
      {
        option = SettingsMigrationFactory.obtain(DefaultDevicePerformanceOption.class, this.mInstanceCreator).create();
        IEnsure ensure = this.iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null video_device_performance_option");
        }
      }
    }
    else
    {
      if ((this.mStorage != null) && (this.mStorage.contains("video_device_performance_option")))
      {
        String json = this.mStorage.getString("video_device_performance_option");
        try
        {
          // Gson returns null for a null or empty JSON string rather than throwing, which is why
          // the null check after this block is needed.
          option = (DevicePerformanceOption)GSON.fromJson(json, new TypeToken<DevicePerformanceOption>() {}.getType());
        }
        catch (Exception e)
        {
          // A malformed stored value never propagates: the default is returned and cached below,
          // and the raw JSON is reported through IEnsure.
          option = SettingsMigrationFactory.obtain(DefaultDevicePerformanceOption.class, this.mInstanceCreator).create();
          IEnsure ensure = this.iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      else
      {
        option = SettingsMigrationFactory.obtain(DefaultDevicePerformanceOption.class, this.mInstanceCreator).create();
      }
      if (option != null)
      {
        synchronized (this.mCachedSettings)
        {
          // If updateSettings bumped the generation while this call read the old storage string,
          // the result is returned but not cached, so the next call re-reads the new value.
          if (generation == this.mConfigGeneration)
          {
            this.mCachedSettings.put("video_device_performance_option", option);
          }
        }
      }
      else
      {
        // Reached when parsing produced null; the fallback default is returned but deliberately
        // not cached, so a later call tries storage again.
        option = SettingsMigrationFactory.obtain(DefaultDevicePerformanceOption.class, this.mInstanceCreator).create();
        IEnsure ensure = this.iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null key = video_device_performance_option");
        }
      }
    }
    return option;
  }
  
  public String getDownloadVideoQualitySetting()
  {
    this.mExposedManager.markExposed("download_video_quality_setting");
    if ((this.mStorage != null) && (this.mStorage.contains("download_video_quality_setting"))) {
      return this.mStorage.getString("download_video_quality_setting");
    }
    // An absent key yields an empty string, never null.
    return "";
  }
  
  public boolean getEnableVideoQualitySetting()
  {
    this.mExposedManager.markExposed("enable_user_video_quality_setting");
    if ((this.mStorage != null) && (this.mStorage.contains("enable_user_video_quality_setting"))) {
      return this.mStorage.getBoolean("enable_user_video_quality_setting");
    }
    return false;
  }
  
  public boolean getImmersiveVideoHardwareDecodeEnable()
  {
    this.mExposedManager.markExposed("immersive_video_hardware_decode_enable");
    if ((this.mStorage != null) && (this.mStorage.contains("immersive_video_hardware_decode_enable"))) {
      return this.mStorage.getBoolean("immersive_video_hardware_decode_enable");
    }
    return false;
  }
  
  public int getMediaLoaderThreadPoolSize()
  {
    this.mExposedManager.markExposed("media_loader_thread_pool_size");
    if ((this.mStorage != null) && (this.mStorage.contains("media_loader_thread_pool_size"))) {
      return this.mStorage.getInt("media_loader_thread_pool_size");
    }
    // Defaults to a pool size of 2 when the setting is missing.
    return 2;
  }
  
  public boolean getMediaLoaderThreadPoolSizeUseCpuCoreCount()
  {
    this.mExposedManager.markExposed("media_loader_thread_pool_size_use_cpu_core_count");
    if ((this.mStorage != null) && (this.mStorage.contains("media_loader_thread_pool_size_use_cpu_core_count"))) {
      return this.mStorage.getBoolean("media_loader_thread_pool_size_use_cpu_core_count");
    }
    return false;
  }
  
  public String getShareVideoQualitySetting()
  {
    this.mExposedManager.markExposed("share_video_quality_setting");
    if ((this.mStorage != null) && (this.mStorage.contains("share_video_quality_setting"))) {
      return this.mStorage.getString("share_video_quality_setting");
    }
    return "";
  }
  
  public boolean getShowVideoQualitySettingEntrance()
  {
    this.mExposedManager.markExposed("show_video_quality_setting_entrance");
    if ((this.mStorage != null) && (this.mStorage.contains("show_video_quality_setting_entrance"))) {
      return this.mStorage.getBoolean("show_video_quality_setting_entrance");
    }
    return false;
  }
  
  public boolean getVerticalImmersiveVideoHardwareDecodeEnable()
  {
    this.mExposedManager.markExposed("vertical_immersive_video_hardware_decode_enable");
    if ((this.mStorage != null) && (this.mStorage.contains("vertical_immersive_video_hardware_decode_enable"))) {
      return this.mStorage.getBoolean("vertical_immersive_video_hardware_decode_enable");
    }
    return false;
  }
  
  public int getVideoCacheMaxSize()
  {
    this.mExposedManager.markExposed("video_cache_max_size");
    if ((this.mStorage != null) && (this.mStorage.contains("video_cache_max_size"))) {
      return this.mStorage.getInt("video_cache_max_size");
    }
    // Returns 524288 when no value has been stored.
    return 524288;
  }
  
  /**
   * Same cache, parse, fallback and generation-check flow as getDevicePerformanceOption, using the
   * water-mark key and DefaultVideoWaterMarkStrategy.
   */
  public VideoWaterMarkStrategy getVideoWaterMarkStrategy()
  {
    // Snapshotted first; if it differs at the put below, the freshly parsed strategy is returned
    // but not memoised.
    int generation = this.mConfigGeneration;
    this.mExposedManager.markExposed("video_water_mark_config");
    VideoWaterMarkStrategy strategy;
    if (this.mCachedSettings.containsKey("video_water_mark_config"))
    {
      strategy = (VideoWaterMarkStrategy)this.mCachedSettings.get("video_water_mark_config");
      if (strategy == null)
      {
        strategy = SettingsMigrationFactory.obtain(DefaultVideoWaterMarkStrategy.class, this.mInstanceCreator).create();
        IEnsure ensure = this.iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null video_water_mark_config");
        }
      }
    }
    else
    {
      if ((this.mStorage != null) && (this.mStorage.contains("video_water_mark_config")))
      {
        String json = this.mStorage.getString("video_water_mark_config");
        try
        {
          strategy = (VideoWaterMarkStrategy)GSON.fromJson(json, new TypeToken<VideoWaterMarkStrategy>() {}.getType());
        }
        catch (Exception e)
        {
          strategy = SettingsMigrationFactory.obtain(DefaultVideoWaterMarkStrategy.class, this.mInstanceCreator).create();
          IEnsure ensure = this.iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(e, "gson from json error" + json);
          }
          e.printStackTrace();
        }
      }
      else
      {
        strategy = SettingsMigrationFactory.obtain(DefaultVideoWaterMarkStrategy.class, this.mInstanceCreator).create();
      }
      // A null from Gson is not cached; the default is returned and the null reported instead.
      if (strategy != null)
      {
        synchronized (this.mCachedSettings)
        {
          if (generation == this.mConfigGeneration)
          {
            this.mCachedSettings.put("video_water_mark_config", strategy);
          }
        }
      }
      else
      {
        strategy = SettingsMigrationFactory.obtain(DefaultVideoWaterMarkStrategy.class, this.mInstanceCreator).create();
        IEnsure ensure = this.iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null key = video_water_mark_config");
        }
      }
    }
    return strategy;
  }
  
  /**
   * The remaining boolean switches default to false when storage lacks the key.
   */
  public boolean is4GImmersiveVideoCacheEnable()
  {
    this.mExposedManager.markExposed("4g_immersive_video_cache_switch");
    if ((this.mStorage != null) && (this.mStorage.contains("4g_immersive_video_cache_switch"))) {
      return this.mStorage.getBoolean("4g_immersive_video_cache_switch");
    }
    return false;
  }
  
  public boolean isPreloadVideoUnder4G()
  {
    this.mExposedManager.markExposed("4g_video_cache_switch");
    if ((this.mStorage != null) && (this.mStorage.contains("4g_video_cache_switch"))) {
      return this.mStorage.getBoolean("4g_video_cache_switch");
    }
    return false;
  }
  
  public boolean isVideoCacheEnable()
  {
    this.mExposedManager.markExposed("video_cache_switch");
    if ((this.mStorage != null) && (this.mStorage.contains("video_cache_switch"))) {
      return this.mStorage.getBoolean("video_cache_switch");
    }
    return false;
  }
  
  /**
   * With non-null data, copies its JSON into storage directly; with null data, first decides from
   * SettingsSpHolder bookkeeping whether to load from the local settings cache, and does nothing
   * further if nothing is loaded.
   */
  public void updateSettings(SettingsData settingsData)
  {
    SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    if (settingsData == null)
    {
      // A changed version means the local cache has to be read again
      if (VERSION != spHolder.getSettingsVersion("video_facade_settings_v2_com.bytedance.i18n.business.video.facade.settings.IVideoFacadeSettings"))
      {
        // Loads the locally cached settings data with an empty-string argument, the same call used
        // by every reload branch in this method.
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettingsData("");
        try
        {
          // In one-SP mode the version is recorded only when data was actually loaded, so a failed
          // load is retried on the next call; otherwise it is recorded unconditionally.
          if (this.mExposedManager.isUseOneSpForAppSettings())
          {
            if (settingsData != null) {
              spHolder.setSettingsVersion("video_facade_settings_v2_com.bytedance.i18n.business.video.facade.settings.IVideoFacadeSettings", VERSION);
            }
          }
          else
          {
            spHolder.setSettingsVersion("video_facade_settings_v2_com.bytedance.i18n.business.video.facade.settings.IVideoFacadeSettings", VERSION);
          }
        }
        catch (Throwable t)
        {
          // If the mode check throws, the version is still recorded when data was loaded, and the
          // error is reported.
          if (settingsData != null) {
            spHolder.setSettingsVersion("video_facade_settings_v2_com.bytedance.i18n.business.video.facade.settings.IVideoFacadeSettings", VERSION);
          }
          IEnsure ensure = this.iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
      else if (spHolder.shouldReload("video_facade_settings_v2_com.bytedance.i18n.business.video.facade.settings.IVideoFacadeSettings", ""))
      {
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettingsData("");
      }
      else
      {
        try
        {
          // One-time migration: in one-SP mode, data is loaded once for this key and the key is
          // marked migrated so later calls skip this load.
          if ((settingsData == null) && (this.mExposedManager.isUseOneSpForAppSettings()) && (!spHolder.isOneSpMigrated("video_facade_settings_v2_com.bytedance.i18n.business.video.facade.settings.IVideoFacadeSettings")))
          {
            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).loadSettingsData("");
            spHolder.markOneSpMigrated("video_facade_settings_v2_com.bytedance.i18n.business.video.facade.settings.IVideoFacadeSettings");
          }
        }
        catch (Throwable t)
        {
          IEnsure ensure = this.iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(t, "isUseOneSpForAppSettings error");
          }
        }
      }
    }
    // Without storage there is nowhere to write, so even the settings id is not saved.
    if ((settingsData != null) && (this.mStorage != null))
    {
      // A null JSON still leads to apply and to saving the id, but skips the key copies and the
      // generation bump.
      JSONObject json = settingsData.getSettingsJson();
      if (json != null)
      {
        // Only keys present in the JSON are written; absent keys keep their previously stored
        // values rather than being reset to defaults.
        if (json.has("enable_delete_temp_video_when_download_success")) {
          this.mStorage.putBoolean("enable_delete_temp_video_when_download_success", SettingsJsonReader.optBoolean(json, "enable_delete_temp_video_when_download_success"));
        }
        if (json.has("enable_user_video_quality_setting")) {
          this.mStorage.putBoolean("enable_user_video_quality_setting", SettingsJsonReader.optBoolean(json, "enable_user_video_quality_setting"));
        }
        if (json.has("download_video_quality_setting")) {
          this.mStorage.putString("download_video_quality_setting", json.optString("download_video_quality_setting"));
        }
        if (json.has("share_video_quality_setting")) {
          this.mStorage.putString("share_video_quality_setting", json.optString("share_video_quality_setting"));
        }
        if (json.has("show_video_quality_setting_entrance")) {
          this.mStorage.putBoolean("show_video_quality_setting_entrance", SettingsJsonReader.optBoolean(json, "show_video_quality_setting_entrance"));
        }
        if (json.has("always_show_video_quality_setting_window")) {
          this.mStorage.putBoolean("always_show_video_quality_setting_window", SettingsJsonReader.optBoolean(json, "always_show_video_quality_setting_window"));
        }
        if (json.has("media_loader_thread_pool_size")) {
          this.mStorage.putInt("media_loader_thread_pool_size", json.optInt("media_loader_thread_pool_size"));
        }
        if (json.has("media_loader_thread_pool_size_use_cpu_core_count")) {
          this.mStorage.putBoolean("media_loader_thread_pool_size_use_cpu_core_count", SettingsJsonReader.optBoolean(json, "media_loader_thread_pool_size_use_cpu_core_count"));
        }
        if (json.has("apply_bitrate_degrade_immediately_enable")) {
          this.mStorage.putBoolean("apply_bitrate_degrade_immediately_enable", SettingsJsonReader.optBoolean(json, "apply_bitrate_degrade_immediately_enable"));
        }
        if (json.has("immersive_video_hardware_decode_enable")) {
          this.mStorage.putBoolean("immersive_video_hardware_decode_enable", SettingsJsonReader.optBoolean(json, "immersive_video_hardware_decode_enable"));
        }
        if (json.has("vertical_immersive_video_hardware_decode_enable")) {
          this.mStorage.putBoolean("vertical_immersive_video_hardware_decode_enable", SettingsJsonReader.optBoolean(json, "vertical_immersive_video_hardware_decode_enable"));
        }
        if (json.has("enable_detail_content_autoplay")) {
          this.mStorage.putInt("enable_detail_content_autoplay", json.optInt("enable_detail_content_autoplay"));
        }
        // Object settings are stored as their raw JSON string and parsed lazily by the getter; the
        // memoised object is evicted immediately so readers stop seeing the old value.
        if (json.has("video_water_mark_config"))
        {
          this.mStorage.putString("video_water_mark_config", json.optString("video_water_mark_config"));
          this.mCachedSettings.remove("video_water_mark_config");
        }
        if (json.has("video_device_performance_option"))
        {
          this.mStorage.putString("video_device_performance_option", json.optString("video_device_performance_option"));
          this.mCachedSettings.remove("video_device_performance_option");
        }
        if (json.has("4g_video_cache_switch")) {
          this.mStorage.putBoolean("4g_video_cache_switch", SettingsJsonReader.optBoolean(json, "4g_video_cache_switch"));
        }
        if (json.has("video_cache_max_size")) {
          this.mStorage.putInt("video_cache_max_size", json.optInt("video_cache_max_size"));
        }
        if (json.has("video_cache_switch")) {
          this.mStorage.putBoolean("video_cache_switch", SettingsJsonReader.optBoolean(json, "video_cache_switch"));
        }
        if (json.has("4g_immersive_video_cache_switch")) {
          this.mStorage.putBoolean("4g_immersive_video_cache_switch", SettingsJsonReader.optBoolean(json, "4g_immersive_video_cache_switch"));
        }
      }
      // Runs before the generation bump so that a getter snapshotting the new generation reads the
      // values just written.
      this.mStorage.apply();
      if (json != null)
      {
        synchronized (this.mCachedSettings)
        {
          // Bumping inside the lock orders it against the guarded puts in the getters: any getter
          // that began before this point cannot cache its result afterwards.
          this.mConfigGeneration++;
          if (json.has("video_water_mark_config"))
          {
            // Evicted again under the lock because a getter may have re-cached the old object
            // between the first removal and this point.
            this.mCachedSettings.remove("video_water_mark_config");
          }
          if (json.has("video_device_performance_option"))
          {
            this.mCachedSettings.remove("video_device_performance_option");
          }
        }
      }
      // Records the id of the data just applied for this settings key.
      spHolder.saveSettingsId("video_facade_settings_v2_com.bytedance.i18n.business.video.facade.settings.IVideoFacadeSettings", settingsData.getId());
    }
  }
}
