package com.bytedance.ug.sdk.luckycat.impl.manager;

import com.bytedance.ug.sdk.luckycat.api.callback.SettingsFetchListener;
import com.bytedance.ug.sdk.luckycat.api.listener.LuckyCatNavListener;
import com.bytedance.ug.sdk.luckycat.impl.fetch.task.SettingsTask;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatPrefs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The reward settings (kvs) and the invite code. A refresh fetches the settings through
 * SettingsTask, which caches them under "init_settings"; each listener registered before it hears
 * the outcome once, and the settings listener gets the new settings.
 */
public class LuckyCatInviteManager {
    private static final LuckyCatInviteManager INSTANCE = new LuckyCatInviteManager();

    private final List<SettingsFetchListener> fetchListeners = new ArrayList<>();
    private LuckyCatNavListener settingsListener;

    public static LuckyCatInviteManager getInstance() {
        return INSTANCE;
    }

    public void setSettingsListener(LuckyCatNavListener listener) {
        settingsListener = listener;
    }

    public synchronized void registerFetchListener(SettingsFetchListener listener) {
        if (!fetchListeners.contains(listener)) {
            fetchListeners.add(listener);
        }
    }

    public void refreshSettings() {
        new Thread(new SettingsTask(new SettingsTask.SettingsListener() {
            @Override
            public void onSuccess(String initSettings) {
                if (settingsListener != null) {
                    settingsListener.onSettingsUpdated(initSettings);
                }
                for (SettingsFetchListener listener : takeListeners()) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                for (SettingsFetchListener listener : takeListeners()) {
                    listener.onFailure();
                }
            }
        })).start();
    }

    private synchronized List<SettingsFetchListener> takeListeners() {
        List<SettingsFetchListener> listeners = new ArrayList<>(fetchListeners);
        fetchListeners.clear();
        return listeners;
    }

    /** A value of the cached settings, as text; defValue when it is not there. */
    public String getSettingValue(String key, String defValue) {
        try {
            return new JSONObject(LuckyCatPrefs.getInstance().getString("init_settings", "{}")).optString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public String getInviteCode() {
        return getSettingValue("invite_code", "");
    }
}
