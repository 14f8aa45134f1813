/*
 * Broadcast receiver that listens for ACTION_CLOSE_SYSTEM_DIALOGS, which is sent when the home key
 * or recent-apps key is pressed. It updates the shared home-key state and forwards the intent to
 * the receiving context when that context implements CloseSystemDialogsListener. The static
 * helpers register and unregister it, catch and log failures, and pick a handler or fallback path
 * according to ReceiverRegisterCrashOptimizer.
 */
package com.ss.android.application.app.notify.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;
import com.bytedance.sysoptimizer.ReceiverRegisterLancet;

public class HomeKeyPressedListener extends BroadcastReceiver {
    public static final String TAG = "HomeKeyPressedListener";

    public interface CloseSystemDialogsListener {
        void onCloseSystemDialogs(Intent intent);
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. The exception reaches the
     * caller, which in unregisterHomeKeyListener catches and logs it.
     */
    public static void unregisterSafely(Context context, BroadcastReceiver receiver) {
        ReceiverRegisterLancet.loge(receiver, false);
        context.unregisterReceiver(receiver);
    }

    /**
     * Acts only when the context implements CloseSystemDialogsListener, as
     * AbsNotifyPopupWindowActivity does. The home-key state is updated before the listener is
     * called.
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        try {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                    && (context instanceof CloseSystemDialogsListener)) {
                CoreUtils.HomeKeyState.update(intent);
                ((CloseSystemDialogsListener)context).onCloseSystemDialogs(intent);
            }
        } catch (final Exception e) {
            ExceptionReporter.logException(e, true, "");
        }
    }

    public static void registerHomeKeyListener(final Context context, final HomeKeyPressedListener receiver) {
        if (context == null || receiver == null) {
            return;
        }

        try {
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiverSafely(context, receiver, filter);
        } catch (final Throwable t) {
            ExceptionReporter.logException(t, true, "");
        }
    }

    public static void unregisterHomeKeyListener(final Context context, final HomeKeyPressedListener receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            unregisterSafely(context, receiver);
        } catch (final Throwable t) {
            ExceptionReporter.logException(t, true, "");
        }
    }

    /**
     * When the optimizer asks for a handler, onReceive runs on ReceiverRegisterLancet's handler
     * thread instead of the main thread. Returns whatever registerReceiver returns.
     */
    public static Intent registerReceiverSafely(Context context,
                                                BroadcastReceiver receiver,
                                                IntentFilter filter) {
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix();
        }
        try {
            if (ReceiverRegisterCrashOptimizer.doRegisterHandler()) {
                ReceiverRegisterLancet.initHandler();
                return context.registerReceiver(receiver, filter, null, ReceiverRegisterLancet.sReceiverHandler);
            } else {
                return context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            // If registration fails, the optimizer's own registerReceiver is used only while its
            // fix is enabled. Otherwise the exception is rethrown to the caller.
            if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
                return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
            } else {
                throw e;
            }
        }
    }
}
