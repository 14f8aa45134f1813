// Stand-in for the maker's network stack: holds the dispatcher set-up.
package com.bytedance.frameworks.baselib.network.http.settings;

import com.bytedance.frameworks.baselib.network.dispatcher.DispatcherConfig;

public class NetworkDispatchSettings {
    private static volatile DispatcherConfig config;

    public static void setDispatcherConfig(DispatcherConfig value) {
        config = value;
    }

    public static DispatcherConfig getDispatcherConfig() {
        return config;
    }
}
