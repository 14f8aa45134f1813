package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.app.Activity;

import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatLoginCallback;

/** The host's login state, and the login page that LuckyCat opens. */
public interface AppInfoDelegate {
    boolean isLogin();

    String getUserId();

    void login(Activity activity, String tip, String scene, LuckyCatLoginCallback callback);

    default String getAppKey() {
        return "";
    }

    default boolean isDefaultFlag() {
        return false;
    }

    /** A page that LuckyCat opens through the host is its login page, for the given scene. */
    default void openPage(Activity activity, String schema, String type, LuckyCatLoginCallback callback) {
        login(activity, schema, type, callback);
    }
}
