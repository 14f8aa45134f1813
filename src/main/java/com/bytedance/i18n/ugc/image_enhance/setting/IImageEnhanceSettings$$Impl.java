/*
 * Serves the image enhance config and refreshes it from incoming settings data. The getter tries
 * the in-memory cache, then the stored JSON decoded with Gson, then a fresh
 * ImageEnhanceDefaultConfig made through mInstanceCreator, and caches non-null results.
 * updateSettings writes new JSON into storage, drops the cached object and raises
 * mConfigGeneration. The getter reads that counter before its lookup and rechecks it under the
 * cache lock, so a read that overlapped an update does not cache the older value.
 */
package com.bytedance.i18n.ugc.image_enhance.setting;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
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

public class IImageEnhanceSettings$$Impl implements IImageEnhanceSettings
{
  public static final Gson GSON = new Gson();
  
  public SettingsStorage mStorage;
  
  @Override
  public ImageEnhanceConfig getImageEnhanceConfig()
  {
    // Captured before any lookup so the write-back below can tell whether updateSettings ran
    // meanwhile.
    int generation = this.mConfigGeneration;
    this.mExposedManager.markExposed("ugc_image_enhance_config");
    ImageEnhanceConfig config;
    if (this.mCachedSettings.containsKey("ugc_image_enhance_config"))
    {
      config = (ImageEnhanceConfig)this.mCachedSettings.get("ugc_image_enhance_config");
      // A cached null is replaced by a default and reported, but that default is not cached.
      if (config == null)
      {
        config = SettingsMigrationFactory.create(ImageEnhanceDefaultConfig.class, this.mInstanceCreator).createDefaultConfig();
        IEnsure ensure = this.iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere("value == null ugc_image_enhance_config");
        }
      }
      return config;
    }
    SettingsStorage storage = this.mStorage;
    if ((storage != null) && (storage.contains("ugc_image_enhance_config")))
    {
      String json = this.mStorage.getString("ugc_image_enhance_config");
      try
      {
        // Malformed JSON throws here; the catch swaps in the default config and reports the raw
        // string.
        config = (ImageEnhanceConfig)GSON.fromJson(json, new TypeToken<ImageEnhanceConfig>() {}.getType());
      }
      catch (Exception exception)
      {
        config = SettingsMigrationFactory.create(ImageEnhanceDefaultConfig.class, this.mInstanceCreator).createDefaultConfig();
        IEnsure ensure = this.iEnsure;
        if (ensure != null) {
          ensure.ensureNotReachHere(exception, "gson from json error" + json);
        }
        exception.printStackTrace();
      }
    }
    else
    {
      // No storage, or no stored key: use the default, which is still cached below.
      config = SettingsMigrationFactory.create(ImageEnhanceDefaultConfig.class, this.mInstanceCreator).createDefaultConfig();
    }
    if (config != null)
    {
      synchronized (this.mCachedSettings)
      {
        // A changed generation means an update ran during this lookup, so the value is returned
        // but not cached. Example: read captures 3, update raises it to 4, the check fails.
        if (generation == this.mConfigGeneration)
        {
          this.mCachedSettings.put("ugc_image_enhance_config", config);
        }
      }
      return config;
    }
    // Reached when decoding yields null, as Gson does for a null or empty string; the default is
    // returned uncached.
    config = SettingsMigrationFactory.create(ImageEnhanceDefaultConfig.class, this.mInstanceCreator).createDefaultConfig();
    IEnsure ensure = this.iEnsure;
    if (ensure != null) {
      ensure.ensureNotReachHere("value == null key = ugc_image_enhance_config");
    }
    return config;
  }
  
  /**
   * With null input, uses the stored version, token and migration state to decide whether to load
   * cached settings data; then, given data and storage, copies the config JSON into storage and
   * invalidates the cache.
   */
  @Override
  public void updateSettings(SettingsData settingsData)
  {
    SettingsSpHolder spHolder = SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    if (settingsData == null) {
      // When the stored version differs from VERSION, cached data is loaded and VERSION recorded,
      // so later calls skip this branch.
      if (1356184773 != spHolder.getVersion("ugc_image_enhance_remote_settings_com.bytedance.i18n.ugc.image_enhance.setting.IImageEnhanceSettings")) {
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
        try
        {
          // In single-store mode the version is recorded only if data loaded; otherwise it is
          // always recorded.
          if (this.mExposedManager.isUseOneSpForAppSettings()) {
            if (settingsData != null) {
              spHolder.setVersion("ugc_image_enhance_remote_settings_com.bytedance.i18n.ugc.image_enhance.setting.IImageEnhanceSettings", 1356184773);
            }
          } else {
            spHolder.setVersion("ugc_image_enhance_remote_settings_com.bytedance.i18n.ugc.image_enhance.setting.IImageEnhanceSettings", 1356184773);
          }
        }
        catch (Throwable throwable)
        {
          // If the mode check throws, the version is still recorded once data exists, and the
          // error is reported.
          if (settingsData != null) {
            spHolder.setVersion("ugc_image_enhance_remote_settings_com.bytedance.i18n.ugc.image_enhance.setting.IImageEnhanceSettings", 1356184773);
          }
          IEnsure ensure = this.iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      } else if (spHolder.checkToken("ugc_image_enhance_remote_settings_com.bytedance.i18n.ugc.image_enhance.setting.IImageEnhanceSettings", ""))
      {
        settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
      }
      else
      {
        try
        {
          // Single-store mode with this key not yet migrated: load cached data once and mark the
          // key migrated.
          if ((settingsData == null) && (this.mExposedManager.isUseOneSpForAppSettings()) && (!spHolder.isMigrated("ugc_image_enhance_remote_settings_com.bytedance.i18n.ugc.image_enhance.setting.IImageEnhanceSettings")))
          {
            settingsData = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
            spHolder.markMigrated("ugc_image_enhance_remote_settings_com.bytedance.i18n.ugc.image_enhance.setting.IImageEnhanceSettings");
          }
        }
        catch (Throwable throwable)
        {
          IEnsure ensure = this.iEnsure;
          if (ensure != null) {
            ensure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
          }
        }
      }
    }
    if ((settingsData != null) && (this.mStorage != null))
    {
      JSONObject appSettings = settingsData.getAppSettings();
      if ((appSettings != null) && (appSettings.has("ugc_image_enhance_config")))
      {
        // Only a present key overwrites storage; data without it leaves the stored JSON and cached
        // object in place.
        this.mStorage.putString("ugc_image_enhance_config", appSettings.optString("ugc_image_enhance_config"));
        this.mCachedSettings.remove("ugc_image_enhance_config");
      }
      this.mStorage.apply();
      synchronized (this.mCachedSettings)
      {
        // Raised on every applied update under the same lock as the getter's check-and-put, so an
        // in-flight read cannot re-cache the old value after this removal.
        this.mConfigGeneration++;
        if ((appSettings != null) && (appSettings.has("ugc_image_enhance_config")))
        {
          this.mCachedSettings.remove("ugc_image_enhance_config");
        }
      }
      spHolder.putToken("ugc_image_enhance_remote_settings_com.bytedance.i18n.ugc.image_enhance.setting.IImageEnhanceSettings", settingsData.getToken());
    }
  }
  
  public static final int VERSION = 1356184773;
  public IEnsure iEnsure;
  public ExposedManager mExposedManager;
  /**
   * Factory handed to SettingsMigrationFactory; builds only ImageEnhanceDefaultConfig and returns
   * null for other classes.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator()
  {
    @Override
    public <T> T create(Class<T> clazz)
    {
      if (clazz == ImageEnhanceDefaultConfig.class) {
        return (T) new ImageEnhanceDefaultConfig();
      }
      return null;
    }
  };
  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
  private volatile int mConfigGeneration;
  
  /**
   * Storage may be null; the getter then returns defaults and updateSettings writes nothing.
   */
  public IImageEnhanceSettings$$Impl(SettingsStorage storage)
  {
    this.mStorage = storage;
    this.mExposedManager = ExposedManager.getInstance(SettingsContextHolder.getContext());
    this.iEnsure = ServiceManager.getService(IEnsure.class);
  }
}
