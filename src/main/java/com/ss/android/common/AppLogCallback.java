package com.ss.android.common;

import android.content.Context;

/** What the app log and the device register ask of the app: who it is, and its experiment groups. */
public interface AppLogCallback {
    Context getContext();

    String getAppName();

    String getVersion();

    String getChannel();

    String getTweakedChannel();

    int getVersionCode();

    int getUpdateVersionCode();

    int getManifestVersionCode();

    int getAid();

    String getAbClient();

    long getAbFlag();

    String getAbVersion();

    String getAbFeature();

    String getAbGroup();
}
