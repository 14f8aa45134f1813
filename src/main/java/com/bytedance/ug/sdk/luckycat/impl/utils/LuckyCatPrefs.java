/*
 * Keeps small boolean and string values for the reward pages in one private preferences file,
 * through a single instance made when the class loads.
 */
package com.bytedance.ug.sdk.luckycat.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;

/**
 * The reward pages' own preferences file, opened on the context that LuckyCatConfigManager holds.
 */
public final class LuckyCatPrefs {
    private static final String PREFS_NAME = "luckycat_prefs";
    private static final LuckyCatPrefs INSTANCE = new LuckyCatPrefs();

    private LuckyCatPrefs() {
    }

    public static LuckyCatPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * The file is looked up again on every call, and the context is used without a null check, so
     * LuckyCatConfigManager must hold a context before any get or put.
     */
    private SharedPreferences prefs() {
        Context context = LuckyCatConfigManager.getInstance().getContext();
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk later, so an immediate
        // read sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
