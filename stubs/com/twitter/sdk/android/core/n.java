// Stand-in for the Twitter sign-in kit (not served; sign-in is not rebuilt): the kit's set-up, made by its builder a_2.
package com.twitter.sdk.android.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class n {
    TwitterAuthConfig authConfig;
    ExecutorService executor;
    boolean debug;

    public static class a_2 {
        private final n config = new n();

        public a_2(Context context) {}

        public a_2 a(TwitterAuthConfig value) { config.authConfig = value; return this; }

        public a_2 a(ExecutorService value) { config.executor = value; return this; }

        public a_2 a(boolean value) { config.debug = value; return this; }

        public n a() { return config; }
    }
}
