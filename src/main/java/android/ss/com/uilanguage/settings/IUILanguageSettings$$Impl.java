/*
 * Holds one remotely delivered boolean flag, ui_language_update_enable, in a SettingsStorage and
 * serves it with exposure tracking. updateSettings is the write path. It takes the given data, or
 * cached data it loads itself when none is passed, copies the flag from the JSON into storage, and
 * records the raw payload in the shared preference holder under a model key. Reads only see what
 * updateSettings last stored.
 */
package android.ss.com.uilanguage.settings;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsCacheFactory;
import com.bytedance.news.common.settings.internal.SettingsContextHolder;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsSpHolder;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IUILanguageSettings$$Impl implements IUILanguageSettings {
  public static final Gson GSON = new Gson();

  public SettingsStorage mStorage;

  public final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();

  public final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> type) {
      return null;
    }
  };

  public ExposedManager mExposedManager;

  public IEnsure iEnsure;

  /**
   * Compared with the int stored under the model key to decide whether cached data must be
   * reloaded; after a mismatch the stored int is brought up to this value.
   */
  public static final int VERSION=567311133;

  public IUILanguageSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    // The exposure manager is built from the globally held context; iEnsure may be null, so every
    // use checks it.
    mExposedManager = ExposedManager.create(SettingsContextHolder.getContext());
    iEnsure = ServiceManager.get(IEnsure.class);
  }

  /**
   * Each call records an exposure before reading. An absent key, as before any update has stored
   * it, returns false.
   */
  @Override
  public boolean uiLanguageUpdateEnable() {
    boolean value;
    mExposedManager.track("ui_language_update_enable");
    if (mStorage != null && mStorage.contains("ui_language_update_enable")) {value=mStorage.getBoolean("ui_language_update_enable");}
    else {
      value = false;
    }
    return value;
  }

  @Override
  public void updateSettings(SettingsData data) {
    SettingsSpHolder sp=SettingsSpHolder.getInstance(SettingsContextHolder.getContext());
    // Null data means the caller has no fresh payload, so the method tries to recover one from the
    // settings cache.
    if(data==null){
      if (VERSION != sp.getInt("ui_language_settings_model_"+"android.ss.com.uilanguage.settings.IUILanguageSettings")) {
        data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
        try {
            if(mExposedManager.isExposed()){
              if(data!=null){
                // When exposed, the version is recorded only if the cache produced data, so an
                // empty load is tried again on the next call.
                sp.putInt("ui_language_settings_model_"+"android.ss.com.uilanguage.settings.IUILanguageSettings", VERSION);
              }
            }else{
              sp.putInt("ui_language_settings_model_"+"android.ss.com.uilanguage.settings.IUILanguageSettings", VERSION);
            }
        } catch(Throwable t){
          // If the exposure check throws, the version is still recorded when data was loaded, and
          // the error is reported.
          if(data!=null){
            sp.putInt("ui_language_settings_model_"+"android.ss.com.uilanguage.settings.IUILanguageSettings", VERSION);
          }
          if(iEnsure!=null){
            iEnsure.ensureNotReachHere(t,"isUseOneSpForAppSettings error");
          }
        }
      } else {
        // Version already matches: the cache is reloaded when the string stored under the model
        // key equals the empty string.
        if(sp.matchesString("ui_language_settings_model_"+"android.ss.com.uilanguage.settings.IUILanguageSettings", "")){
          data=SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
        }else{
          try {
              // data is still null here, so this reduces to being exposed with the model key
              // absent; the key is removed after loading.
              if(data==null&&mExposedManager.isExposed()&&!sp.contains("ui_language_settings_model_"+"android.ss.com.uilanguage.settings.IUILanguageSettings")){
                data = SettingsCacheFactory.getInstance(SettingsContextHolder.getContext()).load("");
                sp.remove("ui_language_settings_model_"+"android.ss.com.uilanguage.settings.IUILanguageSettings");
            }
          }catch(Throwable t){
            if(iEnsure!=null){
              iEnsure.ensureNotReachHere(t,"isUseOneSpForAppSettings error");
            }
          }

        }
      }
    }
    // Nothing is written without both data and storage. apply runs even when the JSON lacks the
    // flag, which leaves any earlier stored value in place.
    if(data!=null&&mStorage != null) {
      final JSONObject dataJson = data.getJson();
        if (dataJson!=null&&dataJson.has("ui_language_update_enable")) {
          mStorage.putBoolean("ui_language_update_enable", SettingsJsonReader.getBoolean(dataJson, "ui_language_update_enable"));
        }
      mStorage.apply();
      sp.putString("ui_language_settings_model_"+"android.ss.com.uilanguage.settings.IUILanguageSettings",data.getRawValue());
    }
  }
}
