// Stand-in for the maker's router: starts building a route, and holds the scheme that routes
// ("//host/path") are opened under (default "sslocal").
package com.bytedance.router;

import android.content.Context;

public class Router {
    private static volatile String scheme = "sslocal";

    public static String scheme() {
        return scheme;
    }

    public static void init(Context context) {
    }

    /** The app's own scheme; further schemes it answers to are given with addSchemes. */
    public static Config config(String appScheme) {
        scheme = appScheme;
        return new Config();
    }

    public static g buildRoute(Context context, String url) { return new g(context, url); }

    public static g build(Context context, String url) { return new g(context, url); }

    public static g route(Context context, String url) { return new g(context, url); }

    public static g from(Context context, String url) { return new g(context, url); }

    public static class Config {
        public Config addSchemes(String[] schemes) {
            return this;
        }
    }
}
