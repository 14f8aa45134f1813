// Stand-in for the maker's resource updater: a client's set-up, built by its builder.
package com.bytedance.geckox;

import android.content.Context;

import java.io.File;

public class GeckoConfig extends e_2 {
    public static class Builder {
        private final GeckoConfig config = new GeckoConfig();

        public Builder(Context context) { config.context = context; }

        public Builder setAccessKey(String value) { config.accessKey = value; return this; }

        public Builder setChannels(String[] value) { config.channels = value; return this; }

        public Builder setLocalChannels(String[] value) { config.localChannels = value; return this; }

        public Builder setVersionName(String value) { config.versionName = value; return this; }

        public Builder setVersionCode(long value) { config.versionCode = value; return this; }

        public Builder setDeviceChannel(String value) { config.deviceChannel = value; return this; }

        public Builder setDeviceId(String value) { config.deviceId = value; return this; }

        public Builder setRootDir(File value) { config.rootDir = value; return this; }

        public GeckoConfig build() { return config; }
    }
}
