/*
 * All repeating monitor work shares one daemon thread, so a slow task delays every other task
 * scheduled here.
 */
package com.bytedance.apm;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The monitors' timer: runs a task every interval on one background thread.
 */
public class Scheduler {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "apm-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public static ScheduledFuture schedule(Runnable task, long intervalMs) {
        // The first run waits a full interval; runs never overlap, and a task that throws is not
        // run again.
        return EXECUTOR.scheduleAtFixedRate(task, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
    }
}
