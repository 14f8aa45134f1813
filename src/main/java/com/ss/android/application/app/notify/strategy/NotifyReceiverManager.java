/*
 * Registers two broadcast receivers on the application context. One is a screen-state receiver for
 * screen on, screen off and user-present broadcasts; the other is a job-evoke receiver for the
 * boot-completed broadcast. Callers take the lazily created singleton and call register(), which
 * runs screen registration before boot registration. Each action goes into its filter only if
 * BlockedActionFilter does not list it. Both registrations pass through one static helper, which
 * can deliver broadcasts on a dedicated handler or fall back to an optimizer's own registration
 * when the platform call throws.
 */
package com.ss.android.application.app.notify.strategy;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.i18n.business.framework.base.app.device.PolarisFeatureFlags;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.sysoptimizer.ReceiverRegisterCrashOptimizer;
import com.bytedance.sysoptimizer.ReceiverRegisterLancet;
import com.jalnelin.JobEvokeReceiver;
import com.ss.android.application.app.notify.utils.BlockedActionFilter;

public class NotifyReceiverManager {
    public static final String TAG = "a";
    public ScreenStateReceiver screenStateReceiver;
    public JobEvokeReceiver jobEvokeReceiver;
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile NotifyReceiverManager instance;

    /**
     * Only the screen receiver is created here; the job-evoke receiver is created in
     * registerBootReceiver, so it stays null while the boot receiver is disabled.
     */
    public NotifyReceiverManager() {
        ensureScreenStateReceiver();
    }

    public void register() {
        registerScreenReceivers();
        registerBootReceiver();
    }

    private void ensureScreenStateReceiver() {
        if (screenStateReceiver == null) {
            screenStateReceiver = new ScreenStateReceiver();
        }
    }


    private void ensureJobEvokeReceiver() {
        if (jobEvokeReceiver == null) {
            jobEvokeReceiver = new JobEvokeReceiver();
        }
    }


    public static NotifyReceiverManager getInstance() {
        if (instance == null) {
            synchronized (NotifyReceiverManager.class) {
                if (instance == null) {
                    instance = new NotifyReceiverManager();
                }
            }
        }
        return instance;
    }

    private void registerBootReceiver() {

        // With the flag set, the job-evoke receiver is neither created nor registered.
        if (PolarisFeatureFlags.disableBootReceiver) {
            return;
        }

        ensureJobEvokeReceiver();

        // If BOOT_COMPLETED is blocked, the filter has no actions but is still registered.
        IntentFilter filter = new IntentFilter();
        BlockedActionFilter.addActionIfAllowed(filter, Intent.ACTION_BOOT_COMPLETED);
        Application application = AppContextHolder.getInstance().getContext();
        registerReceiverSafely(application, jobEvokeReceiver, filter);
    }

    private void registerScreenReceivers() {
        ensureScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        BlockedActionFilter.addActionIfAllowed(filter, Intent.ACTION_SCREEN_ON);
        BlockedActionFilter.addActionIfAllowed(filter, Intent.ACTION_SCREEN_OFF);
        BlockedActionFilter.addActionIfAllowed(filter, Intent.ACTION_USER_PRESENT);
        // Unlike the boot path, a failure here goes to the crash reporter instead of propagating
        // out of register().
        try {
            Application application = AppContextHolder.getInstance().getContext();
            registerReceiverSafely(application, screenStateReceiver, filter);
        } catch (Exception e) {
            CoreUtils.CrashReporter.report(e, false, "");
        }
    }

    public static Intent registerReceiverSafely(Application app, BroadcastReceiver receiver,
                                                IntentFilter filter) {
        // The same optimizer switch decides below whether a failed registration is rethrown or
        // retried.
        if (ReceiverRegisterCrashOptimizer.fixedOpen()) {
            ReceiverRegisterCrashOptimizer.doHWReceiverFix();
        }
        try {
            if (ReceiverRegisterCrashOptimizer.doRegisterHandler()) {
                ReceiverRegisterLancet.initHandler();
                // With a handler, onReceive runs on that handler's thread instead of the main
                // thread; the null permission lets any sender deliver.
                return app.registerReceiver(receiver, filter, null, ReceiverRegisterLancet.sReceiverHandler);
            } else {
                return app.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            // When the fix switch is off, the platform exception reaches the caller; otherwise the
            // optimizer retries the registration and its result is returned.
            if (!ReceiverRegisterCrashOptimizer.fixedOpen()) {
                throw e;
            }
            return ReceiverRegisterCrashOptimizer.registerReceiver(receiver, filter);
        }
    }

}
