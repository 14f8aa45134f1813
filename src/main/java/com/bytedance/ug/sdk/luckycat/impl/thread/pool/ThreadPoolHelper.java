package com.bytedance.ug.sdk.luckycat.impl.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** LuckyCat's background pool for work off the main thread. */
public class ThreadPoolHelper {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
