/*
 * Registered as the PushJobController binding and forwards every call to a JobSchedulerManager
 * built from the current application. The delegate is assigned once in the constructor;
 * cancelDelayedJob, scheduleDelayedJob and refreshLocalPull check it for null before forwarding,
 * the other methods call it directly.
 */
package com.jalnelin.scheduler;

import android.app.Application;

import com.bytedance.i18n.business.features.core.api.PushJobController;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;

@ServiceBinding(service = PushJobController.class)
public class SchedulerDelegate implements PushJobController {
    /**
     * Final and set only in the constructor, so every call goes to the same JobSchedulerManager
     * and shares its in-memory job flags.
     */
    public final PushJobController delegate;

    @Override
    public void scheduleGcmWakeJob() {
        delegate.scheduleGcmWakeJob();
    }

    @Override
    public void cancelDelayedJob() {
        if (delegate != null) {
            delegate.cancelDelayedJob();
        }
    }

    @Override
    public void cancelWakeJob() {
        delegate.cancelWakeJob();
    }

    @Override
    public void scheduleRefreshTokenJob() {
        delegate.scheduleRefreshTokenJob();
    }

    @Override
    public void scheduleDelayedJob(long j2) {
        if (delegate != null) {
            delegate.scheduleDelayedJob(j2);
        }
    }

    @Override
    public void scheduleRouseJob() {
        delegate.scheduleRouseJob();
    }

    @Override
    public void cancelRouseJob() {
        delegate.cancelRouseJob();
    }

    @Override
    public void resetRouseJobFlag() {
        delegate.resetRouseJobFlag();
    }

    @Override
    public void scheduleAll() {
        delegate.scheduleAll();
    }

    @Override
    public void scheduleLocalPushJob() {
        delegate.scheduleLocalPushJob();
    }

    @Override
    public void cancelLocalPushJob() {
        delegate.cancelLocalPushJob();
    }

    @Override
    public void scheduleWakeJob() {
        delegate.scheduleWakeJob();
    }

    @Override
    public void resetWakeJobFlag() {
        delegate.resetWakeJobFlag();
    }

    @Override
    public void refreshLocalPull() {
        if (delegate != null) {
            delegate.refreshLocalPull();
        }
    }

    @Override
    public void resetLocalPushJobFlag() {
        delegate.resetLocalPushJobFlag();
    }

    /**
     * Requires AppContextHolder to already hold the application when this binding is first
     * created, since the manager is built here.
     */
    public SchedulerDelegate() {
        Application app = AppContextHolder.getInstance().getApplication();
        delegate = new JobSchedulerManager(app);
    }
}
