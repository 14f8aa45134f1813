/*
 * Supplies the app log setup with the app context, the shared async coroutine dispatcher and a
 * stop flag, bound as the IAppLogDependencies service.
 */
package com.bytedance.i18n.init_applog.sdk;

import android.content.Context;

import com.bytedance.i18n.applog.initialize.IAppLogDependencies;
import com.bytedance.i18n.di.ServiceBinding;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.thread.ThreadPools;

import kotlinx.coroutines.CoroutineDispatcher;

@ServiceBinding(service = IAppLogDependencies.class)
public final class AppLogDependenciesImpl implements IAppLogDependencies {
    @Override
    public Context getContext() {
        return (Context) AppContextHolder.getInstance().getContext();
    }

    @Override
    public CoroutineDispatcher getAsyncCtx() {
        return (CoroutineDispatcher) ThreadPools.getAsyncScope();
    }

    @Override
    public boolean isStopServices() {
        // True when stopping services was either requested or forced; both flags are read fresh on
        // each call.
        return AppContextHolder.getInstance().isStopServicesRequested() || AppContextHolder.getInstance().isStopServicesForced();
    }
}
