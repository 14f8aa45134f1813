// Stand-in for the maker's resource updater: one client's set-up (context, folder, access key, channels, app and device).
package com.bytedance.geckox;

import android.content.Context;

import java.io.File;

public class e_2 {
    Context context;
    File rootDir;
    String accessKey;
    String[] channels = new String[0];
    String[] localChannels = new String[0];
    String versionName;
    long versionCode;
    String deviceChannel;
    String deviceId;

    /** The folder the channels are kept in. */
    public File k() { return rootDir; }
}
