// Stand-in for Google's Play Core library (not served; no store here): app updates from the store: there is no store, so no update is offered.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    public Task<AppUpdateInfo> getAppUpdateInfo() { return Task.done(new AppUpdateInfo()); }

    public void registerListener(InstallStateUpdatedListener listener) {}

    public void unregisterListener(InstallStateUpdatedListener listener) {}

    /** Starts no flow, since no update is offered. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) { return false; }

    public Task<Void> completeUpdate() { return Task.done(null); }
}
