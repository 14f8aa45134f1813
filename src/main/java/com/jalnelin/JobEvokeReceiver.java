package com.jalnelin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnelin.screen.ScreenStateHolder;

/**
 * Hears the boot: the screen is on again after it.
 */
public class JobEvokeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            ScreenStateHolder.setScreenOn(true);
        }
    }
}
