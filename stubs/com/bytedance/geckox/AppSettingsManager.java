// Stand-in for the maker's resource updater: the app's settings for the updater.
package com.bytedance.geckox;

public class AppSettingsManager {
    private static final AppSettingsManager INSTANCE = new AppSettingsManager();
    private volatile Object settings;

    public static AppSettingsManager inst() { return INSTANCE; }

    public void setSettings(Object value) { settings = value; }

    public Object getSettings() { return settings; }
}
