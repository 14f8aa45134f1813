/*
 * Sleeps for CrashTriggerFactory.sleepTime in onCreate, which runs on the main thread.
 */
package com.bytedance.crashtrigger.factory.crash.anr;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.bytedance.crashtrigger.factory.CrashTriggerFactory;

/**
 * @desc: ANR service
 */
public class ANRService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Blocks the main thread, so nothing else on it runs until the sleep ends.
        SystemClock.sleep(CrashTriggerFactory.sleepTime);
    }
}
