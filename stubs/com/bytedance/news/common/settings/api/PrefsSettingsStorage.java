// Stand-in for the maker's settings framework: a settings store kept in one SharedPreferences file,
// usable under both the named and the minified storage interface.
package com.bytedance.news.common.settings.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class PrefsSettingsStorage implements SettingsStorage, i {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsSettingsStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private synchronized SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    @Override public void putBoolean(String key, boolean value) { edit().putBoolean(key, value); }
    @Override public void putInt(String key, int value) { edit().putInt(key, value); }
    @Override public void putLong(String key, long value) { edit().putLong(key, value); }
    @Override public void putFloat(String key, float value) { edit().putFloat(key, value); }
    @Override public void putString(String key, String value) { edit().putString(key, value); }
    @Override public void putStringSet(String key, Set<String> value) { edit().putStringSet(key, value == null ? null : new HashSet<>(value)); }
    @Override public boolean getBoolean(String key) { return prefs.getBoolean(key, false); }
    @Override public int getInt(String key) { return prefs.getInt(key, 0); }
    @Override public long getLong(String key) { return prefs.getLong(key, 0L); }
    @Override public float getFloat(String key) { return prefs.getFloat(key, 0f); }
    @Override public String getString(String key) { return prefs.getString(key, null); }
    @Override public Set<String> getStringSet(String key) { return prefs.getStringSet(key, Collections.<String>emptySet()); }
    @Override public boolean contains(String key) { return prefs.contains(key); }
    @Override public void remove(String key) { edit().remove(key); }

    @Override
    public synchronized void apply() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    @Override public void a(String key, boolean value) { putBoolean(key, value); }
    @Override public void a(String key, int value) { putInt(key, value); }
    @Override public void a(String key, long value) { putLong(key, value); }
    @Override public void a(String key, float value) { putFloat(key, value); }
    @Override public void a(String key, String value) { putString(key, value); }
    @Override public void a(String key, Set<String> value) { putStringSet(key, value); }
    @Override public void d(String key) { remove(key); }
    @Override public boolean b(String key) { return getBoolean(key); }
    @Override public int c(String key) { return getInt(key); }
    @Override public long e(String key) { return getLong(key); }
    @Override public float f(String key) { return getFloat(key); }
    @Override public Set<String> g(String key) { return getStringSet(key); }
    @Override public String h(String key) { return getString(key); }
    @Override public void a() { apply(); }
    @Override public boolean a(String key) { return contains(key); }

    /** Shows a minified store under the named interface. */
    public static SettingsStorage wrap(final i store) {
        if (store instanceof SettingsStorage) {
            return (SettingsStorage) store;
        }
        return new SettingsStorage() {
            @Override public void putBoolean(String key, boolean value) { store.a(key, value); }
            @Override public void putInt(String key, int value) { store.a(key, value); }
            @Override public void putLong(String key, long value) { store.a(key, value); }
            @Override public void putFloat(String key, float value) { store.a(key, value); }
            @Override public void putString(String key, String value) { store.a(key, value); }
            @Override public void putStringSet(String key, Set<String> value) { store.a(key, value); }
            @Override public boolean getBoolean(String key) { return store.b(key); }
            @Override public int getInt(String key) { return store.c(key); }
            @Override public long getLong(String key) { return store.e(key); }
            @Override public float getFloat(String key) { return store.f(key); }
            @Override public String getString(String key) { return store.h(key); }
            @Override public Set<String> getStringSet(String key) { return store.g(key); }
            @Override public boolean contains(String key) { return store.a(key); }
            @Override public void remove(String key) { store.d(key); }
            @Override public void apply() { store.a(); }
        };
    }
}
