/*
 * Installs a crash callback on the shared ActivityInfo2 instance that routes each reported crash
 * to onCrash. onCrash builds a CrashEvent and tries to send it at once, and saves it as a
 * CrashRecord in CrashStore if that send fails or is switched off. uploadPendingCrashes later
 * reads that store on a background runnable, clears it, and rebuilds one event per record for the
 * async event dispatcher. CrashStore is the state both paths share: onCrash writes to it, and
 * uploadPendingCrashes reads and empties it.
 */
package com.ss.android.application.app.crash;

import android.app.Application;

import com.bytedance.i18n.business.service.crash.CrashRecord;
import com.bytedance.i18n.business.service.crash.CrashReporter;
import com.bytedance.i18n.business.service.crash.CrashStore;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.core.thread.runnable.BackgroundRunnable;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.monitor.PageMonitor;

import java.util.List;

@ServiceBinding(service = CrashReporter.class)
public class CrashReporterImpl implements CrashReporter {
    public static final String TAG = "c";

    @Override
    public void uploadPendingCrashes() {
        new BackgroundRunnable() {
            @Override
            public void run() {
                try {
                    CrashStore crashStore = ClassRegistry.lookup(CrashStore.class, 326, 1);
                    List<CrashRecord> records = crashStore.getPendingCrashes();
                    if (records != null && !records.isEmpty()) {
                        // The store is emptied before the loop dispatches anything, so the records
                        // in this list are not returned again by a later call.
                        crashStore.clear();
                        for (int i = 0; i < records.size(); i++) {
                            CrashRecord record = records.get(i);
                            CrashEvent crashEvent = new CrashEvent();
                            crashEvent.mTimeStamp = record.getTimestamp();
                            crashEvent.mStacktrace = record.getStacktrace();
                            crashEvent.mErrorMessage = record.getErrorMessage();
                            crashEvent.mContinueCount = record.getContinueCount();
                            crashEvent.mPageShown = record.getPageShown();
                            // These events go through the async dispatcher rather than
                            // reportCrash, so the report switch that reportCrash checks is not
                            // consulted on this path.
                            AsyncEventDispatcher.dispatch(crashEvent);
                        }
                    }
                } catch (Throwable th) {
                    // Any throwable is passed to the shared handler, so the background task ends
                    // without throwing.
                    CoreUtils.exceptionHandler.handle(th, true, "");
                }
            }
        }.execute();
    }

    @Override
    public void initCrashHandler(Application application) {
        final ActivityInfo2 activityInfo2 = ActivityInfo2.getInstance();
        // The lambda captures the same instance it is registered on, so onCrash reads the continue
        // count from the installed tracker.
        activityInfo2.setCrashCallback((th, str) -> onCrash(activityInfo2, th, str)).install(application);
    }

    public static void onCrash(ActivityInfo2 activityInfo2, Throwable th, String str) {
        try {
            CrashEvent crashEvent = new CrashEvent();
            crashEvent.mStacktrace = str;
            crashEvent.mTimeStamp = System.currentTimeMillis();
            crashEvent.mErrorMessage = String.valueOf(th);
            crashEvent.mContinueCount = activityInfo2.getContinueCount();
            // The page flag is stored as an int, for example 1 when PageMonitor reports that a
            // page has been shown and 0 otherwise.
            crashEvent.mPageShown = PageMonitor.hasPageShown() ? 1 : 0;
            // Crashes that cannot be reported right away are stored for a later upload
            if (!CrashEvent.reportCrash(crashEvent)) {
                // Both values go through String.valueOf, so a null throwable or stacktrace is
                // saved as the text "null". The record is built without the event's timestamp.
                ClassRegistry.lookup(CrashStore.class, 326, 1).save(new CrashRecord(String.valueOf(th), String.valueOf(str), crashEvent.mContinueCount, crashEvent.mPageShown));
            }
        } catch (Throwable th2) {
            // Any failure while handling the crash is passed to the shared handler and never
            // thrown back into the crash path.
            CoreUtils.exceptionHandler.handle(th2, true, "");
        }
    }
}
