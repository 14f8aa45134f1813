// Stand-in for the maker's system optimizer: a background handler for receivers, and unregistering.
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.HandlerThread;

import com.bytedance.news.common.settings.internal.SettingsContextHolder;

public class ReceiverRegisterLancet {
    public static Handler sReceiverHandler;

    public static synchronized void initHandler() {
        if (sReceiverHandler == null) {
            HandlerThread thread = new HandlerThread("receiver");
            thread.start();
            sReceiverHandler = new Handler(thread.getLooper());
        }
    }

    /** With register false, unregisters the receiver from the application context. */
    public static void loge(Object receiver, boolean register) {
        if (!register && receiver instanceof BroadcastReceiver) {
            try {
                SettingsContextHolder.getContext().unregisterReceiver((BroadcastReceiver) receiver);
            } catch (IllegalArgumentException ignored) {
                // was not registered
            }
        }
    }
}
