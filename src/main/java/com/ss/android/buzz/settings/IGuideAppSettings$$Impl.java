/*
 * Serves the guide settings from a key-value SettingsStorage. updateSettings copies the two known
 * keys from a settings JSON into storage, and each getter records an exposure, then reads its key
 * back or returns a default. The tab flag is read from storage on every call and defaults to
 * false. The guide setting is kept as a JSON string, parsed with Gson on a cache miss and memoized
 * in mCachedSettings, while mConfigGeneration keeps a getter that overlaps an update from caching
 * a parse of the old string.
 */
package com.ss.android.buzz.settings;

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
import com.ss.android.application.app.core.UgcMetabGuideSetting;

import java.lang.reflect.Type;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IGuideAppSettings$$Impl implements IGuideAppSettings {

  /**
   * Compared in updateSettings with the version stored under this class's key; a mismatch makes a
   * call with null data load the locally cached settings.
   */
  public static final int VERSION = -425966675;

  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mStickySettings= new ConcurrentHashMap<>();

  public final ConcurrentHashMap<String, Object> mTransientSettings= new ConcurrentHashMap<>();

  /**
   * ConcurrentHashMap rejects null values and the getter only puts non-null results, so a null
   * from get after containsKey means an update removed the entry in between; the map also serves
   * as the lock for generation bumps.
   */
  public final ConcurrentHashMap<String, Object> mCachedSettings= new ConcurrentHashMap<>();
  /**
   * The getter snapshots this before reading storage and caches only if it is unchanged. Example:
   * snapshot 7, an update raises it to 8 mid-parse, so the put is skipped.
   */
  private volatile int mConfigGeneration;

  /**
   * Returns a new UgcMetabGuideSettingDefault when SettingsMigrationFactory asks for that class;
   * any other class yields null.
   */
  public final InstanceCreator mInstanceCreator= new InstanceCreator() {
    @Override
    public <T> T create(Class<T> type) {
      if(type == UgcMetabGuideSettingDefault.class) {
        return (T)new UgcMetabGuideSettingDefault();
      }
      return null;
    }
  };

  public SettingsStorage mStorage;

  public IEnsure iEnsure;

  public ExposedManager mExposedManager;

  /**
   * Returns false when storage is null or the key was never written; the exposure is recorded
   * either way.
   */
  @Override
  public boolean getShowBottomTabUgc() {
    mExposedManager.recordExposure("show_ugc_tab");
    boolean value;
    if (mStorage != null && mStorage.contains("show_ugc_tab")) {
      value = mStorage.getBoolean("show_ugc_tab");
    } else {
      value = false;
    }
    return value;
  }

  /**
   * A cache hit returns the memoized object. On a miss the stored JSON is parsed, with
   * UgcMetabGuideSettingDefault's default used when the key is missing or parsing throws, and a
   * non-null result is cached only if no update intervened.
   */
  @Override
  public UgcMetabGuideSetting getUgcMetabGuideSetting() {
    int generation = mConfigGeneration;
    mExposedManager.recordExposure("me_tab_ugc_tips_guide");
    UgcMetabGuideSetting value;
    if (mCachedSettings.containsKey("me_tab_ugc_tips_guide")) {
      value = (UgcMetabGuideSetting) mCachedSettings.get("me_tab_ugc_tips_guide");
      // Reached only after an update removed the entry between containsKey and get; the default is
      // returned uncached.
      if (value == null) {
        value = SettingsMigrationFactory.create(UgcMetabGuideSettingDefault.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null " + "me_tab_ugc_tips_guide");
        }
      }
    } else {
      if (mStorage != null && mStorage.contains("me_tab_ugc_tips_guide")) {
        // 从Storage中取出配置项的值
        String str = mStorage.getString("me_tab_ugc_tips_guide");
        try {
          Type valueType = new TypeToken<UgcMetabGuideSetting>() {
          }.getType();
          value = (UgcMetabGuideSetting) GSON.fromJson(str, valueType);
        } catch (Exception e) {
          // For malformed JSON the default is returned and then cached below, so the bad string is
          // not parsed again until an update removes the entry.
          value = SettingsMigrationFactory.create(UgcMetabGuideSettingDefault.class, mInstanceCreator).createDefault();
          if (iEnsure != null) {
            iEnsure.ensureNotReachHere(e, "gson from json error" + str);
          }
          e.printStackTrace();
        }
      } else {
        value = SettingsMigrationFactory.create(UgcMetabGuideSettingDefault.class, mInstanceCreator).createDefault();
      }
      if (value != null) {
        synchronized (mCachedSettings) {
          if (generation == mConfigGeneration) {
            mCachedSettings.put("me_tab_ugc_tips_guide",value);
          }
        }
      } else {
        // A null parse result, such as JSON null, is replaced by the default but not cached, so
        // each later call reparses and reports.
        value = SettingsMigrationFactory.create(UgcMetabGuideSettingDefault.class, mInstanceCreator).createDefault();
        if(iEnsure != null) {
          iEnsure.ensureNotReachHere("value == null" + " key = " + "me_tab_ugc_tips_guide");
        }
      }
    }
    return value;
  }


  public IGuideAppSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
    mExposedManager =ExposedManager.create(SettingsContextHolder.get());
    iEnsure = ServiceManager.getService(IEnsure.class);
  }

    @Override
    public void updateSettings(SettingsData data) {
        SettingsSpHolder settingsSpHolder = SettingsSpHolder.create(SettingsContextHolder.get());
        // Without fresh data, fall back to the locally cached settings
        if(data == null) {
            int oldVersion = settingsSpHolder.getInt("_com.ss.android.buzz.settings.IGuideAppSettings");
            // With exposure enabled, the version is recorded only if the load returned data, so a
            // failed load is retried; otherwise it is recorded either way.
            if (VERSION != oldVersion) {
                data = SettingsCacheFactory.create(SettingsContextHolder.get()).load("");
                try {
                    if (mExposedManager.isEnabled()) {
                        if (data != null) {
                            settingsSpHolder.putInt("_com.ss.android.buzz.settings.IGuideAppSettings",VERSION);

                        }
                    } else {
                        settingsSpHolder.putInt("_com.ss.android.buzz.settings.IGuideAppSettings",VERSION);
                    }
                } catch (Throwable throwable) {
                    if (data != null) {
                        settingsSpHolder.putInt("_com.ss.android.buzz.settings.IGuideAppSettings",VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            } else if (settingsSpHolder.checkFlag("_com.ss.android.buzz.settings.IGuideAppSettings","")){
                data = SettingsCacheFactory.create(SettingsContextHolder.get()).load("");
            }else {
                try {
                    // The mark is set right after the load, so this fallback runs at most once
                    // while the mark stays set.
                    if(data == null && mExposedManager.isEnabled() && !settingsSpHolder.isMarked("_com.ss.android.buzz.settings.IGuideAppSettings")) {
                        data = SettingsCacheFactory.create(SettingsContextHolder.get()).load("");
                        settingsSpHolder.mark("_com.ss.android.buzz.settings.IGuideAppSettings");
                    }
                } catch (Throwable throwable) {
                    if(iEnsure != null) {
                        iEnsure.ensureNotReachHere(throwable, "isUseOneSpForAppSettings error");
                    }
                }
            }
        }
        // Storage and data are both required; keys absent from the JSON keep their stored values.
        if (data != null && mStorage != null) {
            JSONObject jSONObject = data.getJsonObject();
            if (jSONObject != null) {
                if (jSONObject.has("me_tab_ugc_tips_guide")) {
                    // The guide setting is stored as its raw JSON string and parsed lazily by the
                    // getter.
                    mStorage.put("me_tab_ugc_tips_guide", jSONObject.optString("me_tab_ugc_tips_guide"));
                    mCachedSettings.remove("me_tab_ugc_tips_guide");
                }
                if (jSONObject.has("show_ugc_tab")) {
                    mStorage.put("show_ugc_tab", SettingsJsonReader.readBoolean(jSONObject, "show_ugc_tab"));
                }
            }
            // Commits even when the JSON object is null; the generation is then left unchanged.
            mStorage.apply();
            if (jSONObject != null) {
              // Removing again after apply discards any parse of the old string cached between the
              // first removal and the commit, and the bump blocks puts from getters whose snapshot
              // predates it.
              synchronized (mCachedSettings) {
                mConfigGeneration++;
                if (jSONObject.has("me_tab_ugc_tips_guide")) {
                  mCachedSettings.remove("me_tab_ugc_tips_guide");
                }
              }
            }
            // Saves the raw settings under the class key once storage is committed.
            settingsSpHolder.putString("_com.ss.android.buzz.settings.IGuideAppSettings",data.getRawSettings());
        }
    }
}
