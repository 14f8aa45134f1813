/*
 * Account delegate for the LuckyCat SDK that answers login and user-id queries from the
 * PolarisHost service, looked up through ClassRegistry on each call, and hands login requests to
 * PolarisTaskManager.
 */
package com.ss.android.buzz.polaris.luckycat.config;

import android.app.Activity;

import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatLoginCallback;
import com.bytedance.ug.sdk.luckycat.api.delegate.AppInfoDelegate;
import com.ss.android.buzz.polaris.PolarisHost;
import com.ss.android.buzz.polaris.task.PolarisTaskManager;

public final class LuckycatAccountConfig implements AppInfoDelegate {

    @Override
    public boolean isLogin() {
        // Login state is whatever the host's isEnabled reports.
        return ClassRegistry.require(PolarisHost.class, 211, 2).isEnabled();
    }

    @Override
    public String getUserId() {
        // The user id string is the host's read duration converted with String.valueOf, for
        // example 120 becomes "120".
        return String.valueOf(ClassRegistry.require(PolarisHost.class, 211, 2).getReadDuration());
    }

    @Override
    public void login(Activity activity, String tip, String scene, LuckyCatLoginCallback luckyCatLoginCallback) {
        // The tip argument is not passed on; only the activity, scene and callback reach the task
        // manager.
        PolarisTaskManager.INSTANCE.requireLoginThen(activity, scene, luckyCatLoginCallback);
    }
}
