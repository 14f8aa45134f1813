// Stand-in for the maker's client A/B-test library: its set-up (application, server URL, setting readers, exposure reporter).
package com.bytedance.dataplatform;

import android.app.Application;

public class f {
    static volatile Application application;
    static volatile String url;
    static volatile m defaults;
    static volatile l parser;
    static volatile j exposure;
    static volatile k exposed;

    public static void a(Application app, String serverUrl, boolean enabled, m defaultFetcher, l settingParser, j reporter, k exposedValues) {
        application = app;
        url = serverUrl;
        defaults = defaultFetcher;
        parser = settingParser;
        exposure = reporter;
        exposed = exposedValues;
    }
}
