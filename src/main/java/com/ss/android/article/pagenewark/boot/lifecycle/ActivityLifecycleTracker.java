/*
 * Tracks app foreground and background transitions from activity lifecycle callbacks and forwards
 * each callback to hooks fetched from ClassRegistry. A pause posts a delayed message and a resume
 * cancels it, so the app counts as backgrounded only when no activity resumes within the delay.
 * coldStart and paused are shared between those paths, and pendingResumeTimes records per-activity
 * resume times that are removed on pause. Callbacks skip their own work whenever
 * AppLogActivityMonitor.intercept returns true; only the started, stopped and save-state callbacks
 * ignore its result.
 */
package com.ss.android.article.pagenewark.boot.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.bytedance.i18n.applog.gate.ActivityTrackingGate;
import com.bytedance.i18n.applog.monitor.AppLogActivityMonitor;
import com.bytedance.i18n.business.services.app.boot.ActivityCreateHook;
import com.bytedance.i18n.business.services.feature.activity.destroy.ActivityDestroyHook;
import com.bytedance.i18n.business.services.feature.activity.passport.PassportActivityHook;
import com.bytedance.i18n.business.services.feature.activity.tracking.ActivityTrackingService;
import com.bytedance.i18n.business.services.runtime.resume.ResumeListener;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.sdk.activitystack.ActivityStack;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.thread.ThreadDispatcher;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.bytedance.i18n.sdk.core.utils.optimize.CallbackHandler;
import com.ss.android.application.app.core.util.slardar.alog.AlogFacade;
import com.ss.android.article.pagenewark.boot.main.MainProcessDelayedInitAction;
import com.ss.android.buzz.service.BuzzServiceCallback;
import com.ss.android.framework.page.visibility.AppVisibilityReporter;
import com.ss.activitybus.ActivityEventCleaner;
import com.ss.i18n.android.facebook.tracking.FacebookActivityTracker;

public class ActivityLifecycleTracker extends ActivityStack.ActivityLifecycleAdapter
        implements CallbackHandler.MessageCallback {
    /**
     * The what code of the delayed pause message; onMessage ignores any other code.
     */
    public final int msgPause = 100;
    /**
     * Grace window: if activity A pauses at t=0 and B resumes at t=300 ms, the message is removed
     * before it fires and no background transition occurs.
     */
    public final long pauseDelayMs = 800L;
    public Handler handler = new CallbackHandler(this);
    /**
     * Keyed by the activity's hashCode as a string; the value is the elapsedRealtime of its last
     * resume.
     */
    public androidx.collection.ArrayMap<String, Long> pendingResumeTimes = new androidx.collection.ArrayMap<>();

    /**
     * Starts true so the first resume counts as entering the foreground; it is set back to true
     * when the app goes to the background.
     */
    public boolean coldStart = true;
    public boolean paused = true;
    public long lastResumeTime = 0;
    public int resumeCount = 0;

    @Override
    public void onMessage(Message msg) {
        if (msg.what == msgPause) {
            handleDelayedPause((String) msg.obj);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppLogActivityMonitor.getInstance().intercept(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppLogActivityMonitor.getInstance().intercept(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (AppLogActivityMonitor.getInstance().intercept(activity)) {
            return;
        }
        ActivityEventCleaner.cleanupActivity(activity);
        ActivityDestroyHook destroyHook = ClassRegistry.getOrNull(ActivityDestroyHook.class, 80, 1);
        destroyHook.onActivityDestroyed(activity);
    }

    private void handleDelayedPause(String pageName) {
        // Acts only if a resume happened since the last background transition and no resume has
        // cleared paused within the delay.
        if (!coldStart && paused) {
            coldStart = true;
            // Passes true when entering the background; onActivityResumed passes false when
            // returning to the foreground.
            AppVisibilityReporter.report(true, pageName, "");
            lastResumeTime = 0;
            BuzzServiceCallback buzzServiceCallback = ClassRegistry.require(BuzzServiceCallback.class, 762, 1);
            buzzServiceCallback.onEnterBackground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (AppLogActivityMonitor.getInstance().intercept(activity)) {
            return;
        }
        paused = true;
        // The simple class name of the paused activity travels in msg.obj to handleDelayedPause
        // for the visibility report.
        Message msg = handler.obtainMessage(msgPause);
        msg.obj = activity != null ? activity.getClass().getSimpleName() : "";
        handler.sendMessageDelayed(msg, pauseDelayMs);
        try {
            if (activity != null) {
                String key = String.valueOf(activity.hashCode());
                pendingResumeTimes.remove(key);
            }
        } catch (Exception exception) {
        }
        try {
            ActivityTrackingGate trackingGate = ClassRegistry.getOrNull(ActivityTrackingGate.class, 680, 2);
            if (!trackingGate.shouldSkip()) {
                ActivityTrackingService trackingService = ClassRegistry.getOrNull(ActivityTrackingService.class, 81, 1);
                trackingService.onActivityPaused(activity);
            }
        } catch (Exception exception) {
            ExceptionReporter.report(exception, false, "");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (AppLogActivityMonitor.getInstance().intercept(activity)) {
            return;
        }
        ++resumeCount;
        // Cancels any pending pause message so an activity switch inside the delay is not reported
        // as going to the background.
        handler.removeMessages(msgPause);
        paused = false;
        // The previous value is read before clearing, so only the first resume after a cold start
        // or background transition reports visibility.
        boolean cold = coldStart;
        coldStart = false;
        if (cold) {
            // A null enter_from extra is replaced by an empty string in the report.
            String enterFrom = activity != null ? activity.getIntent().getStringExtra("enter_from") : "";
            AppVisibilityReporter.report(false, activity != null ? activity.getClass().getSimpleName() : "", enterFrom != null ? enterFrom : "");
            lastResumeTime = SystemClock.elapsedRealtime();
        }
        try {
            if (activity != null) {
                String key = String.valueOf(activity.hashCode());
                pendingResumeTimes.put(key, SystemClock.elapsedRealtime());
            }
        } catch (Exception exception) {
        }
        FacebookActivityTracker.onResume(activity);
        MainProcessDelayedInitAction.tryInit(AppContextHolder.getInstance().getContext());
        ResumeListener resumeListener = ClassRegistry.getOrNull(ResumeListener.class, 468, 2);
        resumeListener.onAppResumed();
        // The passport hook runs later on the dispatcher's handler, after this callback returns.
        ThreadDispatcher.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AlogFacade.warn("Passport", "AppData.onActivityResumeCanDelay() -> postRunnable");
                PassportActivityHook passportHook = ClassRegistry.getOrNull(PassportActivityHook.class, 74, 1);
                passportHook.onActivityResumed(activity);
            }
        });
        try {
            ActivityTrackingGate trackingGate = ClassRegistry.getOrNull(ActivityTrackingGate.class, 680, 2);
            if (!trackingGate.shouldSkip()) {
                ActivityTrackingService trackingService = ClassRegistry.getOrNull(ActivityTrackingService.class, 81, 1);
                trackingService.onActivityResumed(activity);
            }
        } catch (Exception exception) {
            ExceptionReporter.report(exception, false, "");
        }
    }


    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
        // The intercept check and the hooks run inside the Runnable passed to
        // ThreadDispatcher.execute, not inline in this callback.
        ThreadDispatcher.execute(new Runnable() {
            @Override
            public void run() {
                if (AppLogActivityMonitor.getInstance().intercept(activity)) {
                    return;
                }
                ActivityCreateHook createHook = ClassRegistry.getOrNull(ActivityCreateHook.class, 63, 1);
                createHook.onActivityCreated(activity);
                ActivityTrackingGate trackingGate = ClassRegistry.getOrNull(ActivityTrackingGate.class, 680, 2);
                if (!trackingGate.shouldSkip()) {
                    ActivityTrackingService trackingService = ClassRegistry.getOrNull(ActivityTrackingService.class, 81, 1);
                    trackingService.onActivityCreated(activity);
                }
            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AppLogActivityMonitor.getInstance().intercept(activity);
    }
}
