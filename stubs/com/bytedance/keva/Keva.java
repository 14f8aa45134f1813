// Stand-in for the maker's key-value store: one named repo of typed values, kept in SharedPreferences.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Keva {
    private static final Map<String, Keva> REPOS = new ConcurrentHashMap<>();
    private final String name;
    private final SharedPreferences prefs;

    private Keva(String name, SharedPreferences prefs) {
        this.name = name;
        this.prefs = prefs;
    }

    public static Keva getRepo(String name) {
        Keva repo = REPOS.get(name);
        if (repo == null) {
            Context context = KevaBuilder.getInstance().context;
            if (context == null) {
                context = com.bytedance.news.common.settings.internal.SettingsContextHolder.getContext();
            }
            repo = new Keva(name, context.getSharedPreferences("keva_" + name, Context.MODE_PRIVATE));
            REPOS.put(name, repo);
        }
        return repo;
    }

    private void failed(int action, String key, Object value, Throwable e) {
        KevaBuilder.getInstance().monitor.reportThrowable(action, name, key, value, e);
    }

    public void storeBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }

    public void storeInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }

    public void storeLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }

    public void storeFloat(String key, float value) { prefs.edit().putFloat(key, value).apply(); }

    public void storeString(String key, String value) { prefs.edit().putString(key, value).apply(); }

    public void storeStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            failed(1, key, null, e);
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            failed(1, key, null, e);
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        try {
            return prefs.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            failed(1, key, null, e);
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return prefs.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            failed(1, key, null, e);
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            return prefs.getString(key, defaultValue);
        } catch (ClassCastException e) {
            failed(1, key, null, e);
            return defaultValue;
        }
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        try {
            return prefs.getStringSet(key, defaultValue);
        } catch (ClassCastException e) {
            failed(1, key, null, e);
            return defaultValue;
        }
    }

    public boolean contains(String key) { return prefs.contains(key); }

    public void erase(String key) { prefs.edit().remove(key).apply(); }
}
