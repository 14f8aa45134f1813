/*
 * Invokes the static callback with the application once, using double-checked locking on a
 * volatile flag.
 */
package com.ss.android.application.init;

import android.app.Application;

public class AppInitializer {
    public interface InitCallback {
        void onInit(Application app);
    }

    public static InitCallback callback;

    public static volatile boolean initialized = false;

    public static void initOnce(Application app) {
        if (initialized) {
            return;
        }
        synchronized (AppInitializer.class) {
            if (!initialized) {
                if (callback != null) {
                    callback.onInit(app);
                }
                // Set even when no callback is registered, so one assigned later never runs; a
                // throwing onInit leaves it false so a later call retries.
                initialized = true;
            }
        }
    }
}
