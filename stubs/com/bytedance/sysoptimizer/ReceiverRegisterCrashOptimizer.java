// Stand-in for the maker's system crash optimizer for receiver registration: its fixes are off here.
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.news.common.settings.internal.SettingsContextHolder;

public class ReceiverRegisterCrashOptimizer {
    public static boolean fixedOpen() {
        return false;
    }

    public static boolean doRegisterHandler() {
        return false;
    }

    public static void doHWReceiverFix() {
    }

    /** Registers on the application context. */
    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return SettingsContextHolder.getContext().registerReceiver(receiver, filter);
    }
}
