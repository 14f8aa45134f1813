/*
 * Settings store for start-up init config that exposes two remote switches and a locally cached
 * jigsaw flag. The constructor opens the preferences file named by getPrefsName and records
 * whether it holds any entries. Only then is the jigsaw flag read; otherwise it stays false. The
 * two start checks read the registered init app settings on every call rather than the cache.
 */
package com.ss.android.buzz.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.i18n.business.framework.app.init.InitSettingsService;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.ss.android.buzz.settings.init.IInitAppSettings;
import com.ss.android.framework.prefs.SettingsStore;

@ServiceBinding(value = InitSettingsService.class)
public class InitSettingsCache extends SettingsStore implements InitSettingsService {
  public boolean hasCachedConfig;
  public boolean jigsawEnabled = false;

  @Override // com.ss.android.framework.prefs.SettingsStore
  public String getPrefsName() {
    // Must match the file name the constructor opens directly.
    return "code_start_init_config";
  }

  @Override // com.bytedance.i18n.business.framework.app.init.InitSettingsService
  public boolean isStartInitEnabled() {
    return SettingsRegistrar.get(IInitAppSettings.class).getInitActionSettings().isStartInitEnabled();
  }

  @Override // com.bytedance.i18n.business.framework.app.init.InitSettingsService
  public boolean onStart() {
    return SettingsRegistrar.get(IInitAppSettings.class).getInitActionSettings().isStartActionEnabled();
  }

  public InitSettingsCache() {
    // Reads the file directly at construction.
    SharedPreferences sharedPreferences = AppContextHolder.getInstance().getContext().getSharedPreferences("code_start_init_config", Context.MODE_PRIVATE);
    boolean hasEntries = false;
    // Any stored key counts, even one other than the jigsaw flag.
    if (sharedPreferences.getAll().size() > 0) {
      hasEntries = true;
    }
    this.hasCachedConfig = hasEntries;
    if (this.hasCachedConfig) {
      // Defaults to false when the file has entries but lacks this key.
      this.jigsawEnabled = sharedPreferences.getBoolean("enable_jigsaw_imageviewholder", false);
    }
  }
}
