package com.ss.android.buzz.mine;

import android.content.Context;

import com.bytedance.i18n.sdk.context.AppContextHolder;

/**
 * Values that a page records at its start for the launch optimisations, such as the page that was
 * open last; they are kept across starts.
 */
public final class LaunchOptSettingImpl {
    private LaunchOptSettingImpl() {
    }

    public static void put(String key, String value) {
        AppContextHolder.getInstance().getApplication()
                .getSharedPreferences("launch_opt_setting", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}
