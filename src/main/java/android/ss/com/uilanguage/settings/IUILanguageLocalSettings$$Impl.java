/*
 * Stores and reads two UI language strings, current and last, in a SettingsStorage under fixed
 * keys. Reads prefer the storage. When a key is absent, the registered migrations are asked in
 * list order, and the first one holding the key supplies the value. That value is copied into
 * storage, so later reads skip the migrations. Setters write and apply at once.
 */
package android.ss.com.uilanguage.settings;

import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.SettingsMigrationFactory;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.bytedance.news.common.settings.api.SettingsStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class IUILanguageLocalSettings$$Impl implements IUILanguageLocalSettings {
  public SettingsStorage mStorage;

  public static final Gson GSON = new Gson();

  public final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

  public final ArrayList<SettingsMigration> mMigrations = new ArrayList<SettingsMigration>();

  /**
   * Builds migration instances by exact class match for the factory, and yields null for any other
   * class.
   */
  public final InstanceCreator mInstanceCreator = new InstanceCreator() {
    @SuppressWarnings("unchecked")
    @Override
    public <T> T create(Class<T> type) {
      if (type == com.bytedance.i18n.common.settings.legacy.migrations.LegacyMigrationOne.class) {
        return (T) new com.bytedance.i18n.common.settings.legacy.migrations.LegacyMigrationOne();
      }
      if (type == com.bytedance.i18n.common.settings.legacy.migrations.LegacyMigrationTwo.class) {
        return (T) new com.bytedance.i18n.common.settings.legacy.migrations.LegacyMigrationTwo();
      }
      return null;
    }
  };

  /**
   * Migrations are added in this order, so LegacyMigrationOne is consulted before
   * LegacyMigrationTwo when a key is missing from storage.
   */
  public IUILanguageLocalSettings$$Impl(SettingsStorage storage) {
    this.mStorage = storage;
    mMigrations.add(SettingsMigrationFactory.create(com.bytedance.i18n.common.settings.legacy.migrations.LegacyMigrationOne.class, mInstanceCreator));
    mMigrations.add(SettingsMigrationFactory.create(com.bytedance.i18n.common.settings.legacy.migrations.LegacyMigrationTwo.class, mInstanceCreator));
  }

  /**
   * Returns the stored value, else the first migration's value (persisted before returning), else
   * the empty default. With null storage no migration value is read, so the default comes back.
   */
  @Override
  public String getCurrentUILanguage() {
    String result="";
    if (mStorage != null && mStorage.contains("key_current_ui_language")) {result=mStorage.getString("key_current_ui_language");}
    else { for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("key_current_ui_language")) {
        if (mStorage != null) {
          String value = migration.getValue("key_current_ui_language");
          mStorage.putString("key_current_ui_language", value);
          mStorage.apply();
          return value;
        }
      }
    }}
    return result;
  }

  /**
   * Same lookup as getCurrentUILanguage but for the last-language key; each key is migrated on its
   * own, on its first read.
   */
  @Override
  public String getLastUILanguage() {
    String result="";
    if (mStorage != null && mStorage.contains("key_last_ui_language")) {result=mStorage.getString("key_last_ui_language");}
    else { for (SettingsMigration migration : mMigrations) {
      if (migration.hasKey("key_last_ui_language")) {
        if (mStorage != null) {
          String value = migration.getValue("key_last_ui_language");
          mStorage.putString("key_last_ui_language", value);
          mStorage.apply();
          return value;
        }
      }
    }}
    return result;
  }

  /**
   * A null storage makes the write a silent no-op.
   */
  @Override
  public void setCurrentUILanguage(String value) {
    if (mStorage != null) {
      mStorage.putString("key_current_ui_language", value);
      mStorage.apply();
    }
  }

  @Override
  public void setLastUILanguage(String value) {
    if (mStorage != null) {
      mStorage.putString("key_last_ui_language", value);
      mStorage.apply();
    }
  }
}
