/*
 * Keeps the top activity and a count of started activities, fed by the application's lifecycle
 * callbacks through the single shared instance. The current activity is replaced on create and
 * resume, and it is cleared on destroy only when it is the one destroyed. The started count rises
 * on start and falls on stop, and isForeground is true while the count is above zero.
 */
package com.bytedance.ug.sdk.luckycat.impl.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities: the one on top and whether any is started. LuckyCatConfigManager
 * registers it with the application on init.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /**
     * Starts as an empty reference, so getCurrentActivity returns null rather than throwing before
     * any callback arrives.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);
    /**
     * For example, starting A and B gives 2; stopping A leaves 1, so the app still counts as
     * foreground.
     */
    private int startedCount;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return current.get();
    }

    public String getCurrentPageName() {
        Activity activity = current.get();
        // Returns an empty string when no activity is held or the held one has been collected.
        return activity == null ? "" : activity.getClass().getName();
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying a background activity leaves the current one in place.
        if (current.get() == activity) {
            current.clear();
        }
    }
}
