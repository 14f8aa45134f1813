// Stand-in for the maker's settings framework: per-interface bookkeeping of the settings (version,
// token, one-store migration flag, raw payload) in SharedPreferences.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsSpHolder {
    private static volatile SettingsSpHolder instance;
    private final SharedPreferences ints;
    private final SharedPreferences strings;
    private final SharedPreferences flags;

    private SettingsSpHolder(Context context) {
        ints = context.getSharedPreferences("__settings_sp_version", Context.MODE_PRIVATE);
        strings = context.getSharedPreferences("__settings_sp_token", Context.MODE_PRIVATE);
        flags = context.getSharedPreferences("__settings_sp_flag", Context.MODE_PRIVATE);
    }

    public static SettingsSpHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsSpHolder.class) {
                if (instance == null) {
                    instance = new SettingsSpHolder(context);
                }
            }
        }
        return instance;
    }

    public static SettingsSpHolder of(Context context) { return getInstance(context); }

    public static SettingsSpHolder get(Context context) { return getInstance(context); }

    public static SettingsSpHolder create(Context context) { return getInstance(context); }

    // numbers: the generated class's VERSION

    public int getInt(String key) { return ints.getInt(key, 0); }

    public void putInt(String key, int value) { ints.edit().putInt(key, value).apply(); }

    public int getVersion(String key) { return getInt(key); }

    public int getSettingsVersion(String key) { return getInt(key); }

    public void setVersion(String key, int value) { putInt(key, value); }

    public void putVersion(String key, int value) { putInt(key, value); }

    public void saveVersion(String key, int value) { putInt(key, value); }

    public void setSettingsVersion(String key, int value) { putInt(key, value); }

    // text: the token of the payload last written, or its raw values

    public String getString(String key) { return strings.getString(key, null); }

    public void putString(String key, String value) { strings.edit().putString(key, value).apply(); }

    public boolean contains(String key) { return strings.contains(key) || ints.contains(key) || flags.contains(key); }

    public void remove(String key) {
        strings.edit().remove(key).apply();
        ints.edit().remove(key).apply();
        flags.edit().remove(key).apply();
    }

    public void setToken(String key, String token) { putString(key, token); }

    public void saveToken(String key, String token) { putString(key, token); }

    public void putToken(String key, String token) { putString(key, token); }

    public void updateToken(String key, String token) { putString(key, token); }

    public void setSettingsToken(String key, String token) { putString(key, token); }

    public void saveSettingsId(String key, String id) { putString(key, id); }

    public void putVersionInfo(String key, org.json.JSONObject info) { putString(key, info == null ? null : info.toString()); }

    public void putRawData(String key, String raw) { putString(key, raw); }

    public boolean matchesString(String key, String value) { return value != null && value.equals(getString(key)); }

    public boolean isTokenEqual(String key, String token) { return matchesString(key, token); }

    public boolean matchesToken(String key, String token) { return matchesString(key, token); }

    public boolean containsStringValue(String key, String value) { return matchesString(key, value); }

    public boolean checkToken(String key, String token) { return matchesString(key, token); }

    /** True when the stored token is not the given one, so the cached payload is to be read again. */
    public boolean isTokenChanged(String key, String token) { return !matchesString(key, token); }

    public boolean hasTokenChanged(String key, String token) { return isTokenChanged(key, token); }

    public boolean shouldReload(String key, String token) { return isTokenChanged(key, token); }

    public boolean shouldReloadSettings(String key, String token) { return isTokenChanged(key, token); }

    public boolean shouldLoadCache(String key, String token) { return isTokenChanged(key, token); }

    public boolean shouldReadCache(String key, String token) { return isTokenChanged(key, token); }

    public boolean shouldUpdate(String key, String token) { return isTokenChanged(key, token); }

    public boolean needsUpdate(String key, String token) { return isTokenChanged(key, token); }

    public boolean needReload(String key, String token) { return isTokenChanged(key, token); }

    public boolean needFetchDefault(String key, String token) { return isTokenChanged(key, token); }

    public boolean isUpdated(String key, String token) { return isTokenChanged(key, token); }

    public boolean getString(String key, String token) { return isTokenChanged(key, token); }

    public boolean hasCachedSettings(String key, String token) { return isTokenChanged(key, token); }

    public boolean hasOneSpSettings(String key, String token) { return isTokenChanged(key, token); }

    public boolean checkFlag(String key, String token) { return isTokenChanged(key, token); }

    public boolean getBooleanFlag(String key, String token) { return isTokenChanged(key, token); }

    // flags: the payload was once copied into the shared store

    public boolean isMigrated(String key) { return flags.getBoolean(key, false); }

    public void markMigrated(String key) { flags.edit().putBoolean(key, true).apply(); }

    public boolean isOneSpMigrated(String key) { return isMigrated(key); }

    public boolean isMigratedToOneSp(String key) { return isMigrated(key); }

    public boolean hasMigratedToOneSp(String key) { return isMigrated(key); }

    public boolean hasMigrated(String key) { return isMigrated(key); }

    public boolean isMarked(String key) { return isMigrated(key); }

    public boolean hasFlag(String key) { return isMigrated(key); }

    public void markOneSpMigrated(String key) { markMigrated(key); }

    public void markMigratedToOneSp(String key) { markMigrated(key); }

    public void setMigrated(String key) { markMigrated(key); }

    public void setOneSpMigrated(String key) { markMigrated(key); }

    public void mark(String key) { markMigrated(key); }

    public void putFlag(String key) { markMigrated(key); }
}
