package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.content.Context;

import com.bytedance.ug.sdk.luckycat.api.model.AppConfig;

/** The host's account and device for LuckyCat, and its own handling of schemas. */
public interface AccountDelegate {
    int getAid();

    String getDeviceId();

    String getToken();

    AppConfig getAppConfig();

    /** True when the host opened the schema itself. */
    boolean openSchema(Context context, String schema);
}
