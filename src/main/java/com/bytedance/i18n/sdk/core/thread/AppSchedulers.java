package com.bytedance.i18n.sdk.core.thread;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * rx schedulers over the app's shared pools.
 */
public final class AppSchedulers {
    private AppSchedulers() {
    }

    /** Runs rx work on the background pool. */
    public static Scheduler background() {
        return Schedulers.from(ExecutorHolder.getBackgroundExecutor());
    }
}
