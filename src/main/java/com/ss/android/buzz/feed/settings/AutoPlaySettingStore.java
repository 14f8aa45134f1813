package com.ss.android.buzz.feed.settings;

import com.bytedance.i18n.di.ServiceBinding;
import com.ss.android.framework.prefs.SettingsStore;

/** Keeps the auto-play choice in the app's preferences; videos play by themselves until the user says no. */
@ServiceBinding(AutoPlaySettingService.class)
public class AutoPlaySettingStore extends SettingsStore implements AutoPlaySettingService {
    public BooleanProperty autoPlayEnabled = new BooleanProperty("auto_play_enabled", true);

    @Override
    public String getPrefsName() {
        return "auto_play_settings";
    }

    @Override
    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled.getValue();
    }

    @Override
    public void setAutoPlayEnabled(boolean enabled) {
        autoPlayEnabled.setValue(enabled);
    }
}
