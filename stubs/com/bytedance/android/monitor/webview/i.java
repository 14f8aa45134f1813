// Stand-in for the maker's hybrid (web) page monitor (nothing is measured or sent here): its web view monitor: the set-up of each monitored kind of web view, and page events.
package com.bytedance.android.monitor.webview;

import android.webkit.WebView;

public class i {
    /** The set-up of one monitoring (its receiver, hooks, web view classes and switches). */
    public static class Config {
        a_2 receiver;
        d_2 hooks;
        String[] webViewClasses = new String[0];
        String url;
        boolean[] switches = new boolean[4];

        public Config a(a_2 value) { receiver = value; return this; }

        public Config a(d_2 value) { hooks = value; return this; }

        public Config a(String[] value) { webViewClasses = value; return this; }

        public Config a(String value) { url = value; return this; }

        public Config a(boolean value) { switches[0] = value; return this; }

        public Config b(boolean value) { switches[1] = value; return this; }

        public Config c(boolean value) { switches[2] = value; return this; }

        public Config d(boolean value) { switches[3] = value; return this; }
    }

    private static final i INSTANCE = new i();

    public static i a() { return INSTANCE; }

    public Config c() { return new Config(); }

    public void a(Config config) {}

    public void b(WebView view, String url) {}

    public void d(WebView view, String url) {}

    public void a(WebView view, int progress) {}
}
