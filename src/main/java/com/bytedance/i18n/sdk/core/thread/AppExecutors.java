package com.bytedance.i18n.sdk.core.thread;

import java.util.concurrent.ExecutorService;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The app's shared pools (ExecutorHolder) for Java callers and rx chains.
 */
public final class AppExecutors {
    /** The background pool. */
    public static final ExecutorService DEFAULT_EXECUTOR = ExecutorHolder.getBackgroundExecutor();

    private AppExecutors() {
    }

    public static void execute(Runnable runnable) {
        DEFAULT_EXECUTOR.execute(runnable);
    }

    /** Runs rx work on the blocking I/O pool. */
    public static Scheduler ioScheduler() {
        return Schedulers.from(ExecutorHolder.getIoExecutor());
    }
}
