/*
 * Backs IFacebookLocalSettings with a SettingsStorage under the key need_fetch_facebook_deeplink.
 * The getter reads storage first; if the key is missing, it checks the registered migrations,
 * copies the first value it finds into storage and returns it, and otherwise returns true. The
 * setter writes and applies only when storage is non-null. The constructor registers one
 * LegacySettingsMigration, built through the instance creator.
 */
package com.ss.android.buzz.settings.facebook;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsJsonReader;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IFacebookLocalSettings$$Impl implements IFacebookLocalSettings {
  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  public final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();

  public SettingsStorage mStorage;

  /**
   * Builds migration instances on request; only LegacySettingsMigration is recognised, and any
   * other class yields null.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @Override
    public <T> T create(Class<T> type) {
      if (type == com.bytedance.i18n.common.settings.legacy.migrations.LegacySettingsMigration.class) {
        return (T)new com.bytedance.i18n.common.settings.legacy.migrations.LegacySettingsMigration();
      }
      return null;
    }
  };

  @Override
  public boolean getNeedFetchFacebookDeepLink() {
    boolean value;
    // With null storage, control still enters the migration loop, but no migration can be used, so
    // the getter returns true.
    if (mStorage != null && mStorage.contains("need_fetch_facebook_deeplink")) {
      value = mStorage.getBoolean("need_fetch_facebook_deeplink");
    } else {
      // A legacy value is only migrated when there is storage to persist it into
      for (SettingsMigration migration : mMigrations) {
        if (migration.contains("need_fetch_facebook_deeplink") && mStorage != null) {
          boolean migrated = SettingsJsonReader.readBoolean(migration, "need_fetch_facebook_deeplink");
          mStorage.putBoolean("need_fetch_facebook_deeplink", migrated);
          mStorage.apply();
          // Returns the migrated value at once, so later migrations are not consulted; the next
          // call finds the value in storage.
          return migrated;
        }
      }
      // Default used when neither storage nor a usable migration holds the key.
      value = true;
    }
    return value;
  }

  @Override
  public void setNeedFetchFacebookDeepLink(boolean needFetchFacebookDeepLink) {
    // With no storage the new value is dropped, so a later get still returns the default or a
    // migrated value.
    if (mStorage != null) {
      mStorage.putBoolean("need_fetch_facebook_deeplink", needFetchFacebookDeepLink);
      mStorage.apply();
    }
  }

  public IFacebookLocalSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
    mMigrations.add(SettingsMigrationFactory.create(com.bytedance.i18n.common.settings.legacy.migrations.LegacySettingsMigration.class, mInstanceCreator));
  }
}
