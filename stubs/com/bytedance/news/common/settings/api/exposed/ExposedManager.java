// Stand-in for the maker's settings framework: records which settings keys the app has read (their exposure).
package com.bytedance.news.common.settings.api.exposed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ExposedManager {
    private static volatile ExposedManager instance;
    /** Whether exposure is recorded, and whether all app settings share one store; set from the settings config. */
    public static volatile boolean enabled = false;

    private final SharedPreferences prefs;
    private final Set<String> exposed = Collections.synchronizedSet(new HashSet<String>());

    private ExposedManager(Context context) {
        prefs = context == null ? null : context.getSharedPreferences("__settings_exposed", Context.MODE_PRIVATE);
        if (prefs != null) {
            exposed.addAll(prefs.getStringSet("keys", Collections.<String>emptySet()));
        }
    }

    public static ExposedManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ExposedManager.class) {
                if (instance == null) {
                    instance = new ExposedManager(context);
                }
            }
        }
        return instance;
    }

    public static ExposedManager create(Context context) { return getInstance(context); }

    public static ExposedManager get(Context context) { return getInstance(context); }

    public void markExposed(String key) {
        if (!enabled || key == null || !exposed.add(key) || prefs == null) {
            return;
        }
        prefs.edit().putStringSet("keys", new HashSet<>(exposed)).apply();
    }

    public void recordExposure(String key) { markExposed(key); }

    public void expose(String key) { markExposed(key); }

    public void track(String key) { markExposed(key); }

    public void a(String key) { markExposed(key); }

    /** The keys read so far. */
    public Set<String> getExposedKeys() {
        return new HashSet<>(exposed);
    }

    public boolean isUseOneSpForAppSettings() { return enabled; }

    public boolean isExposed() { return enabled; }

    public boolean isEnabled() { return enabled; }

    public boolean isExposureEnabled() { return enabled; }

    public boolean isExposedEnabled() { return enabled; }

    public boolean isExposeEnabled() { return enabled; }

    public boolean b() { return enabled; }
}
